/*
 * Renders a game row through GameItemAdapter with the item_game_normal_tag layout and a holder
 * that also holds an iv_tag image. That image is shown or hidden on every bind according to the
 * hasTag flag fixed in the constructor.
 */
package com.quavizo.app.core.view.main.item2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.douqugflsy.game.R;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.view.main.item.GameItemAdapter;

public class TagGameItem extends GameItemAdapter {

    boolean hasTag;

    public TagGameItem(Context context, boolean hasTag) {
        // hasTag also picks the second superclass argument: 38 when tagged, 0 otherwise.
        super(context, hasTag ? 38 : 0);
        this.hasTag = hasTag;
    }

    @Override
    public GameItemViewHolder newHolder(View itemView) {
        // Must return a TagGameHolder, because bind casts the holder to that type to reach
        // tagView.
        return newHolder2(itemView);
    }

    public TagGameHolder newHolder2(View itemView) {
        return new TagGameHolder(itemView);
    }

    @Override
    public void bind(GameItemViewHolder holder, GameInfoVo data) {
        // The base binding runs first; the tag visibility is then set on every call, so a recycled
        // holder never keeps the previous row's tag state.
        super.bind(holder, data);
        ((TagGameHolder) holder).tagView.setVisibility(hasTag ? View.VISIBLE : View.GONE);
    }

    public class TagGameHolder extends GameItemViewHolder {
        private ImageView tagView;

        public TagGameHolder(View itemView) {
            super(itemView);
            tagView = findView(R.id.iv_tag);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_normal_tag;
    }
}
