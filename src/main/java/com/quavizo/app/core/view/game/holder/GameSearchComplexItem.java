/*
 * Reuses GameItemAdapter's binding for search results and then adds two changes. Offline games get
 * a fixed red notice in place of the title area, and a row tap opens game detail and then hides
 * the soft keyboard. The holder subclass adds no views, so this layout must provide every view the
 * base holder looks up.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.douqugflsy.game.R;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.view.main.item.GameItemAdapter;
import com.quavizo.app.core.utils.keyboard.KeyboardUtils;
import com.quavizo.app.core.util.ScreenUtils;

public class GameSearchComplexItem extends GameItemAdapter {

    private float density2;

    public GameSearchComplexItem(Context context) {
        super(context);
        density2 = ScreenUtils.getDensity(context);
    }

    @Override
    public GameSearchComplexViewHolder newViewHolder(View rootView) {
        return new GameSearchComplexItem.GameSearchComplexViewHolder(rootView);
    }

    @Override
    public void bind(GameItemViewHolder holder, GameInfoVo vo) {
        super.bind(holder, vo);
        // Offline games hide the title area and show the fixed offline text in the bottom info view
        // in red.
        if (vo.isOffline()) {
            holder.titleContainer.setVisibility(View.GONE);
            holder.bottomInfo.setVisibility(View.VISIBLE);
            holder.bottomInfo.setText("即将下架");
            holder.bottomInfo.setTextColor(ContextCompat.getColor(context, R.color.color_ff5400));
        }

        // This replaces any root click listener set by the base bind, since it runs after
        // super.bind.
        holder.rootLayout.setOnClickListener(view -> {
            onCoverClick(vo, view);
        });
    }

    /**
     * Both steps run only when a fragment is attached. The keyboard is hidden for the fragment's
     * activity after the detail request is made.
     */
    private void onCoverClick(GameInfoVo vo, View view) {
        if (fragment != null) {
            fragment.goGameDetail(vo.getGameid(), vo.getGame_type());
            KeyboardUtils.hideSoftInput(fragment.getActivity());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_search_complex;
    }


    /**
     * Adds nothing to the base holder. It exists so newViewHolder returns this type.
     */
    public class GameSearchComplexViewHolder extends GameItemViewHolder {

        public GameSearchComplexViewHolder(View itemView) {
            super(itemView);
        }

    }
}
