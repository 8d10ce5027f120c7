/*
 * Draws an AmwayWallVo as a row of game cards. bindItem inflates one card per DataBean into the
 * holder's LinearLayout container and sizes each card from the screen width and density. Each card
 * shows the game icon, name, genre text and content on a rounded light-grey background. Tapping a
 * card passes its game id and game type to openCategory from the base adapter.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.recommended.AmwayWallVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;

public class AmwayWallAdapter extends AuditBaseAdapter<AmwayWallVo, AmwayWallAdapter.AmwayWallViewHolder> {

    public AmwayWallAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(@NonNull AmwayWallViewHolder holder, @NonNull AmwayWallVo item) {
        // Holders are reused, so the old cards are removed first. Without this, cards from an
        // earlier item would stay in front of the new ones.
        holder.container.removeAllViews();

        for (int i = 0; i < item.getData().size(); i++) {
            AmwayWallVo.DataBean dataBean = item.getData().get(i);
            View itemView = buildGameCard(dataBean);
            holder.container.addView(itemView);
        }
    }

    @NonNull
    @Override
    public AmwayWallViewHolder createViewHolder(View itemView) {
        return new AmwayWallViewHolder(itemView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_amway_wall;
    }

    private View buildGameCard(AmwayWallVo.DataBean data) {
        float density = ScreenUtils.getDensity(context);

        // 加载布局
        View cardView = LayoutInflater.from(context).inflate(R.layout.item_sub_amway_wall, null);

        // 初始化控件
        LinearLayout rootView = cardView.findViewById(R.id.ll_rootview);
        ImageView gameIcon = cardView.findViewById(R.id.iv_game_icon);
        TextView gameName = cardView.findViewById(R.id.tv_game_name);
        TextView gameType = cardView.findViewById(R.id.tv_game_type);
        TextView gameDetail = cardView.findViewById(R.id.tv_game_detail);

        // 设置卡片尺寸
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Card width is 0.5333 of the screen width and height is 0.74 of that width, both
        // truncated: a 1080 px screen gives 575 × 425 px. The card was inflated with no parent, so
        // these params are its only sizing.
        int cardWidth = (int) (screenWidth * 0.5333);
        int cardHeight = (int) (cardWidth * 0.74);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(cardWidth, cardHeight);
        // A 10 dp gap before the next card, for example 30 px at density 3.
        cardParams.rightMargin = (int) (10 * density);
        cardView.setLayoutParams(cardParams);

        // 加载图片
        ImageLoader.displayImage(context, data.getGameicon(), gameIcon);

        // 设置文本
        gameName.setText(data.getGamename());
        gameType.setText(data.getGenre_name_str());
        gameDetail.setText(data.getContent());

        // 圆角背景
        GradientDrawable containerBg = new GradientDrawable();
        // Each card gets its own drawable, with a 4 dp corner radius (12 px at density 3) and the
        // f5f5f5 colour resource.
        containerBg.setCornerRadius(4 * density);
        containerBg.setColor(ContextCompat.getColor(context, R.color.color_f5f5f5));
        rootView.setBackground(containerBg);

        // 点击事件
        rootView.setOnClickListener(v -> onItemClick(data, v));

        return cardView;
    }

    private void onItemClick(AmwayWallVo.DataBean data, View view) {
        // Navigation is left to openCategory in the base adapter, which receives the game id and
        // game type.
        openCategory(data.getGameid(), data.getGame_type());
    }

    public class AmwayWallViewHolder extends ItemViewHolder {
        private LinearLayout container;

        public AmwayWallViewHolder(View itemView) {
            super(itemView);
            container = findView(R.id.ll_item_container);
        }
    }
}
