/*
 * Fills a two-line text block from a GameCollectionTextVo: sub_title goes into the view found by
 * tv_title and description into the view found by tv_sub_title, and each view is hidden with GONE
 * when its field is empty. The holder finds both views once when it is created, so a bind only
 * sets text and visibility.
 */
package com.quavizo.app.core.view.main.item2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.data.model.game.new0809.GameCollectionTextVo;

public class GameCollectionTextItem extends JumpItemBinder<GameCollectionTextVo, GameCollectionTextItem.GameCollectionTextHolder> {
    public GameCollectionTextItem(Context context) {
        super(context);
    }

    protected void bindItem(GameCollectionTextHolder holder, GameCollectionTextVo data) {

        // TextUtils.isEmpty treats null and "" alike. Both branches set visibility, so a recycled
        // holder never keeps the previous item's shown or hidden state.
        if (!TextUtils.isEmpty(data.sub_title)) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(data.sub_title);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.description)) {
            holder.subTitleView.setVisibility(View.VISIBLE);
            holder.subTitleView.setText(data.description);
        } else {
            holder.subTitleView.setVisibility(View.GONE);
        }
    }

    public GameCollectionTextHolder newHolder(View itemView) {
        return new GameCollectionTextHolder(itemView);
    }

    public class GameCollectionTextHolder extends ItemViewHolder {

        private TextView titleView;
        private TextView subTitleView;

        public GameCollectionTextHolder(View itemView) {
            super(itemView);
            // The title id comes from the core module's R class, while the other id and the layout
            // come from the app's R class.
            titleView = findView(com.quavizo.app.core.R.id.tv_title);
            subTitleView = findView(R.id.tv_sub_title);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pager_game_collection_text;
    }
}
