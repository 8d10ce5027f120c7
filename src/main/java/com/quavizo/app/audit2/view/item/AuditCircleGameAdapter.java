/*
 * Binds one game row of a list. bindItem casts the generic holder and item, then bind fills the
 * icon, name and summary from an AuditCircleGameVo and wires a click on the row container. That
 * click opens a QaListFragment for the game's id through the host fragment, and does nothing while
 * that fragment is null.
 */
package com.quavizo.app.audit2.view.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.aprajna.view.community.QaListFragment;
import com.quavizo.app.audit2.data.circle.AuditCircleGameVo;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.glide.ImageLoader;

public class AuditCircleGameAdapter extends LayoutItemBinder {

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object o) {
        bind((GameHolder) holder, (AuditCircleGameVo) o);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return buildHolder(view);
    }

    public AuditCircleGameAdapter(Context context) {
        super(context);
    }

    public GameHolder buildHolder(View view) {
        return new GameHolder(view);
    }

    protected void bind(GameHolder holder, AuditCircleGameVo data) {
        ImageLoader.loadIcon(context, data.getGameicon(), holder.icon);
        holder.name.setText(data.getGamename());
        holder.detail.setText(data.getGame_summary());
        // The lambda captures this row's data, so rebinding a recycled holder replaces it with a
        // listener for the new item.
        holder.container.setOnClickListener(view -> onItemClick(data, view));
    }

    private void onItemClick(AuditCircleGameVo data, View view) {
        if (fragment != null) {
            fragment.startFragment(QaListFragment.newInstance(data.getGameid()));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.audit_item_circle_game;
    }

    public class GameHolder extends ItemViewHolder {

        /**
         * Field initializers run only after super(view) has returned, so each findView works on a
         * holder already built around this row's view.
         */
        private LinearLayout container = findView(R.id.ll_circle_game);

        private ImageView icon = findView(R.id.iv_game_icon);

        private TextView name = findView(R.id.tv_game_name);

        private TextView detail = findView(R.id.tv_game_detail);

        public GameHolder(View view) {
            super(view);
        }
    }
}
