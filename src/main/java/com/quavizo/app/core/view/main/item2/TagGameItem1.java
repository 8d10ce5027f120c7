package com.quavizo.app.core.view.main.item2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.douqugflsy.game.R;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.view.main.item.GameItemAdapter;

/**
 * Renders a game row through GameItemAdapter using item_game_normal_tag1, a holder with an extra
 * iv_tag image, and an inherited widthReduction set to 50. The hasTag flag passed to the
 * constructor decides both the second superclass argument and whether the tag image is visible on
 * each bind.
 */
public class TagGameItem1 extends GameItemAdapter {

    boolean hasTag;

    public TagGameItem1(Context context, boolean hasTag) {
        super(context, hasTag ? 38 : 0);
        // Assigned after the superclass constructor returns, so any use of widthReduction inside
        // that constructor still sees the earlier value.
        widthReduction = 50;
        this.hasTag = hasTag;
    }

    @Override
    public GameItemViewHolder newHolder(View itemView) {
        // Returns a TagGameHolder1 because bind casts to that type to reach tagView.
        return newHolder3(itemView);
    }

    public TagGameHolder1 newHolder3(View itemView) {
        return new TagGameHolder1(itemView);
    }

    @Override
    public void bind(GameItemViewHolder holder, GameInfoVo data) {
        // Tag visibility is set after the base binding on every call, so a reused holder always
        // matches hasTag.
        super.bind(holder, data);
        ((TagGameHolder1) holder).tagView.setVisibility(hasTag ? View.VISIBLE : View.GONE);
    }

    public class TagGameHolder1 extends GameItemViewHolder {
        private ImageView tagView;

        public TagGameHolder1(View itemView) {
            super(itemView);
            tagView = findView(R.id.iv_tag);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_normal_tag1;
    }
}
