/*
 * Binds a single "more games" row in a RecyclerView. createViewHolder builds a MoreGameHolder that
 * looks up the row's LinearLayout. bindItem casts the item and attaches a click listener that
 * starts MainActivity with a tab_id extra, provided the inherited fragment reference is non-null;
 * the NewGameMoreVo itself is never read.
 */
package com.quavizo.app.core.view.main.newgame2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.new_game.NewGameMoreVo;
import com.quavizo.app.core.view.main.MainActivity;

public class NewGameMoreAdapter extends LayoutItemBinder {

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // Both casts assume this binder only receives holders from its own createViewHolder and
        // NewGameMoreVo items; anything else throws ClassCastException.
        bindMoreGame((MoreGameHolder) holder, (NewGameMoreVo) item);
    }



    @Override
    public ItemViewHolder createViewHolder(View root) {

        return createHolder(root);
    }

    public NewGameMoreAdapter(Context context) {
        super(context);
    }

    public MoreGameHolder createHolder(View root) {

        return new MoreGameHolder(root);
    }

    protected void bindMoreGame(MoreGameHolder holder, NewGameMoreVo newGameMoreVo) {

        holder.moreGameLayout.setOnClickListener(v->{

            openMainTab(v);

        });

    }

    private void openMainTab(View view) {

        // With no fragment bound, a click does nothing, although the Intent uses context rather
        // than the fragment.
        if (fragment != null){

            Intent intent = new Intent(context, MainActivity.class);


            // The extra tab_id = 1 is the only data passed on; the clicked view argument is not
            // used.
            intent.putExtra("tab_id", 1);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_more_game;
    }

    public class MoreGameHolder extends com.quavizo.app.base.adapter.ItemViewHolder {
        /**
         * Field initializers run right after the ItemViewHolder constructor returns, so findView
         * runs before the rest of this constructor's body.
         */
        private LinearLayout moreGameLayout = findView(R.id.ll_more_game);

        public MoreGameHolder(View itemView) {
            super(itemView);

        }
    }

}
