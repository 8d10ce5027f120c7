/*
 * Binds a GameMainPageTodayVo into a titled section with a nested RecyclerView of games and an
 * optional "more" button. Each bind builds a new ItemAdapter that renders GameInfoVo rows through
 * GameItemAdapter, with the host fragment stored as an extra under tag_fragment, and fills it with
 * the item's games. A "more" tap first uses the model's custom route listener if one is set;
 * otherwise, if the host is a MainListFragment, it selects that fragment's sub tab by game type
 * and genre id.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameMainPageTodayVo;
import com.quavizo.app.core.view.main.MainListFragment;
import com.quavizo.app.widget.TitleTextView;

public class TodayGamesItem extends LayoutItemBinder<GameMainPageTodayVo, TodayGamesItem.TodayGamesViewHolder> {


    public TodayGamesItem(Context context) {
        super(context);
    }

    /**
     * Replaced on every bind and shared by all holders this binder serves, so it always refers to
     * the most recently bound adapter.
     */
    ItemAdapter adapter;

    @Override
    public TodayGamesViewHolder newViewHolder(View view) {
        return new TodayGamesViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_bt_today_new;
    }

    @Override
    protected void bindItem(TodayGamesViewHolder viewHolder, GameMainPageTodayVo item) {
        viewHolder.titleView.setText(item.getMainTitle());
        // A new LinearLayoutManager, vertical by default, is set on every bind.
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The fragment is stored as an adapter extra under tag_fragment, so it can be read by the
        // game rows.
        adapter = new ItemAdapter.Builder<>()
                .register(GameInfoVo.class, new GameItemAdapter(context, true))
                .build()
                .putExtra(R.id.tag_fragment, fragment);

        viewHolder.recyclerView.setAdapter(adapter);

        adapter.clearItems();
        adapter.addItems(item.getGameInfoVoList());

        // Visibility is set both ways because holders are recycled; a hidden button gets no new
        // listener.
        if (item.isShowMore()) {
            viewHolder.moreButton.setVisibility(View.VISIBLE);
            viewHolder.moreButton.setOnClickListener(v -> onMoreClick(item, v));
        } else {
            viewHolder.moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * A custom route listener on the model takes priority over sub-tab selection.
     */
    private void onMoreClick(final GameMainPageTodayVo model, View view) {
        if (model.mCustomRouteListener != null) {
            model.mCustomRouteListener.onRoute();
        } else {
            // If the host is any other fragment type, or is absent, the tap does nothing.
            if (fragment != null && fragment instanceof MainListFragment) {
                ((MainListFragment) fragment).selectMainSubTab(model.getGame_type(), model.getGenre_id());
            }
        }
    }


    /**
     * Caches the title, list and "more" views so each bind reuses them without a new lookup.
     */
    public class TodayGamesViewHolder extends ItemViewHolder {
        private TitleTextView titleView;
        private RecyclerView recyclerView;
        private TextView moreButton;

        public TodayGamesViewHolder(View itemView) {
            super(itemView);
            titleView = findView(R.id.title_text_view);
            recyclerView = findView(R.id.recycler_view);
            moreButton = findView(R.id.tv_more);
        }
    }
}
