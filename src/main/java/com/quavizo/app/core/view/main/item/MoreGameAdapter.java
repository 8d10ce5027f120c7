/*
 * Binds the "more games" row, whose one wired view is a clickable layout. For game type 1 the
 * click asks a hosting MainListFragment to send action 0. Any other type opens a game list screen
 * for that type through FragmentHolderActivity. The base binder supplies context and fragment.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.nodata.MoreGameDataVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.game.GameListArgs;
import com.quavizo.app.core.view.main.MainListFragment;

public class MoreGameAdapter extends LayoutItemBinder {

    public MoreGameAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public MoreGameHolder createHolder(View view) {
        return new MoreGameHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_more_game;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        bindMoreGame((MoreGameHolder) holder, (MoreGameDataVo) data);
    }


    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter instance.
     */
    public class MoreGameHolder extends ItemViewHolder {

        private LinearLayout moreGameLayout;

        public MoreGameHolder(View root) {
            super(root);
            moreGameLayout = findView(R.id.ll_more_game);
        }
    }

    protected void bindMoreGame(MoreGameHolder holder, final MoreGameDataVo data) {
        // The listener captures this item's data, so each rebinding replaces the target of the
        // click.
        holder.moreGameLayout.setOnClickListener(v -> onItemClick(data,v));
    }

    private void onItemClick(MoreGameDataVo data, View view) {
        // Clicks do nothing until a fragment is attached to the binder.
        if (fragment == null) {
            return;
        }
        int game_type = data.getGame_type();
        if (game_type == 1) {
            // A type-1 click does nothing when the host fragment is not a MainListFragment.
            if (fragment instanceof MainListFragment) {
                ((MainListFragment) fragment).sendAction(0);
            }
        } else {
            // The numeric type is passed as a string in the list arguments.
            FragmentHolderActivity.startFragmentFromContext(context, GameListArgs.newInstance(String.valueOf(game_type)));
        }
    }

}
