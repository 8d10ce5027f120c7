/*
 * Binds a section title row. createViewHolder builds a TitleHolder that finds the title TextView
 * once. bindItem casts the item to NewGameTitleVo and sets its title text.
 */
package com.quavizo.app.core.view.main.newgame2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.new_game.NewGameTitleVo;

public class NewGameTitleAdapter extends LayoutItemBinder {

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // Items passed to this binder must be NewGameTitleVo, or the cast throws
        // ClassCastException.
        bindTitle((TitleHolder) holder, (NewGameTitleVo) item);
    }



    @Override
    public ItemViewHolder createViewHolder(View root) {

        return createHolder(root);
    }

    public NewGameTitleAdapter(Context context) {
        super(context);
    }

    public TitleHolder createHolder(View root) {

        return new TitleHolder(root);
    }

    protected void bindTitle(TitleHolder holder, NewGameTitleVo newGameTitleVo) {


        // The text is set on every bind, so a recycled holder never shows an older title.
        holder.titleView.setText(newGameTitleVo.getTitle());

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_new_game_starting_title;
    }

    public class TitleHolder extends com.quavizo.app.base.adapter.ItemViewHolder {
        /**
         * The id comes from com.quavizo.app.core.R, not from the app's R used for the layout.
         */
        private TextView titleView = findView(com.quavizo.app.core.R.id.tv_title);

        public TitleHolder(View itemView) {
            super(itemView);

        }
    }

}
