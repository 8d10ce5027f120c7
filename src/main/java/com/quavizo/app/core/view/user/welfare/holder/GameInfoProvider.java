/*
 * Binds one favourite game row with its icon, name and genre, and wires the cancel button to the
 * owning favourites fragment. The fragment is read from a tag on the item view, so removal only
 * works where the list has set that tag.
 */
package com.quavizo.app.core.view.user.welfare.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.view.welfare.FavouriteGameFragment;
import com.quavizo.app.glide.ImageLoader;

/**
 * 收藏的游戏: 图标, 名称, 类型, 取消收藏
 */
public class GameInfoProvider extends LayoutItemBinder<GameInfoVo, GameInfoProvider.ViewHolder> {

    public GameInfoProvider(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_favourite_game;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void bindItem(ViewHolder holder, GameInfoVo item) {
        ImageLoader.loadGameIcon(context, item.getGameicon(), holder.ivIcon);
        holder.tvName.setText(item.getGamename());
        holder.tvGenre.setText(item.getGenre_str());
        // The tag is read once at bind time and captured by the listener. A missing tag, or a
        // fragment of another type, makes the cancel tap do nothing.
        Object subFragment = holder.itemView.getTag(R.id.tag_sub_fragment);
        // Cancellation is keyed by game id rather than by row position.
        holder.tvCancel.setOnClickListener(v -> {
            if (subFragment instanceof FavouriteGameFragment) {
                ((FavouriteGameFragment) subFragment).cancelFavourite(item.getGameid());
            }
        });
    }

    public class ViewHolder extends ItemViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvGenre;
        private TextView tvCancel;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_game_icon);
            tvName = itemView.findViewById(R.id.tv_game_name);
            // The genre text goes into the view with id tv_content.
            tvGenre = itemView.findViewById(R.id.tv_content);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
        }
    }
}
