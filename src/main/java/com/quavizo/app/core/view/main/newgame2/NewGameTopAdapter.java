/*
 * Adds a rank marker to the starting-game row. createHolder returns a TopHolder that also finds a
 * rank icon and a rank text. bindGame runs the full parent binding, then shows an image for ranks
 * 1 to 3 and a number for later ranks, using the item's indexPosition plus one.
 */
package com.quavizo.app.core.view.main.newgame2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;

/**
 * @Description: 新游 - 顶部 游戏展示
 */
public class NewGameTopAdapter extends NewGameStartingGameAdapter {


    /**
     * Returns createHolder, which dispatches to this class's override and so yields a TopHolder.
     */
    @Override
    public ItemViewHolder createViewHolder(View root) {

        return createHolder(root);
    }


    public NewGameTopAdapter(Context context, boolean hideDetail) {
        super(context, hideDetail);
    }

    @Override
    public NewGameStartingGameAdapter.GameHolder createHolder(View root) {

        // TopHolder extends GameHolder, so the parent's bindItem cast and bindGame still work on
        // it.
        return new TopHolder(root);
    }


    @Override
    protected void bindGame(GameHolder holder, GameInfoVo gameListVo) {
        super.bindGame(holder, gameListVo);

        // This cast holds because every holder this adapter creates comes from createHolder above.
        TopHolder topHolder = (TopHolder) holder;

        // indexPosition is zero-based: 0 becomes rank 1 and shows the first icon, while 4 becomes
        // rank 5 and is shown as the text 5. A rank of 0 or less also takes the icon branch but
        // matches no case, so the recycled image stays.
        int indexPosition = gameListVo.getIndexPosition() + 1;

        if (indexPosition <= 3) {
            topHolder.rankIcon.setVisibility(View.VISIBLE);
            topHolder.rankText.setVisibility(View.GONE);
            switch (indexPosition) {
                case 1:
                    topHolder.rankIcon.setImageResource(R.mipmap.ic_new_game_top_ranking_1);
                    break;
                case 2:
                    topHolder.rankIcon.setImageResource(R.mipmap.ic_new_game_top_ranking_2);
                    break;
                case 3:
                    topHolder.rankIcon.setImageResource(R.mipmap.ic_new_game_top_ranking_3);
                    break;
            }
        } else {
            topHolder.rankIcon.setVisibility(View.GONE);
            topHolder.rankText.setVisibility(View.VISIBLE);

            topHolder.rankText.setText(String.valueOf(indexPosition));
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_new_game_top;
    }

    class TopHolder extends NewGameStartingGameAdapter.GameHolder {
        private ImageView rankIcon = findView(R.id.iv_ranking);
        private TextView rankText = findView(R.id.tv_ranking);

        public TopHolder(View itemView) {
            super(itemView);
        }
    }

}
