/*
 * Draws an EveryBodyWatchingVo as a row of image cards. bindItem clears the holder's container and
 * inflates one card per DataBean into it. Each card is sized from the screen width, loads the
 * item's picture, sets the game name and builds one orange pill tag per genre string. Tapping a
 * card hands its page type and param to jumpWithParam in the base adapter.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.recommended.EveryBodyWatchingVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;

public class EveryBodyWatchingAdapter extends AuditBaseAdapter<EveryBodyWatchingVo, EveryBodyWatchingAdapter.EveryBodyWatchingViewHolder> {

    public EveryBodyWatchingAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(@NonNull EveryBodyWatchingViewHolder holder, @NonNull EveryBodyWatchingVo item) {
        // 清空容器
        holder.container.removeAllViews();

        // 遍历数据列表，添加到容器中
        for (int i = 0; i < item.getData().size(); i++) {
            // Cards are added in list order, so the first DataBean is leftmost.
            EveryBodyWatchingVo.DataBean bean = item.getData().get(i);

            // 创建子项视图
            View itemView = buildWatchingCard(bean);

            holder.container.addView(itemView);
        }
    }

    @NonNull
    @Override
    public EveryBodyWatchingViewHolder createViewHolder(View itemView) {
        return new EveryBodyWatchingViewHolder(itemView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_everybody_watching;
    }

    private View buildWatchingCard(EveryBodyWatchingVo.DataBean data) {
        float density = ScreenUtils.getDensity(context);
        // 加载布局
        View cardView = LayoutInflater.from(context).inflate(R.layout.item_sub_everybody_watchjing, null);

        // 初始化控件
        ImageView gameImage = cardView.findViewById(R.id.iv_game_image);
        LinearLayout llTagCollection = cardView.findViewById(R.id.ll_tag_collection);
        TextView tvGameTag = cardView.findViewById(R.id.tv_game_tag);
        TextView tvGameName = cardView.findViewById(R.id.tv_game_name);

        // 设置卡片尺寸
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Width is 0.5333 of the screen width and height is half of that, both truncated: a 1080
        // px screen gives a 575 × 287 px card. The card was inflated with no parent, so these
        // params are its only sizing.
        int cardWidth = (int) (screenWidth * 0.5333);
        int cardHeight = (int) (cardWidth * 0.5);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(cardWidth, cardHeight);
        // A 10 dp gap before the next card, for example 30 px at density 3.
        cardParams.rightMargin = (int) (10 * density);
        cardView.setLayoutParams(cardParams);

        // 加载图片
        ImageLoader.displayImage(context, data.getPic(), gameImage);

        // 设置游戏名称
        tvGameName.setText(data.getGamename());

        // 添加游戏标签（genre_list中的每个标签）
        llTagCollection.removeAllViews();

        // A null genre list leaves the tag strip empty. An empty string in the list still gets a
        // tag.
        if (data.getGenre_list() != null) {
            for (int i = 0; i < data.getGenre_list().size(); i++) {
                String genreName = data.getGenre_list().get(i);

                // 创建标签文本View
                TextView tagView = new TextView(context);
                tagView.setText(genreName);
                tagView.setTextColor(ContextCompat.getColor(context, com.allen.library.R.color.white));
                // A plain float is taken as sp, so the tags scale with the user's font size
                // setting.
                tagView.setTextSize(11); // 保持小字号
                tagView.setIncludeFontPadding(false);

                // 设置标签内边距
                int paddingHorizontal = (int) (6 * density); // 水平内边距
                // At density 3 the tag gets 18 px padding left and right and 6 px top and bottom.
                // At other densities the truncating cast can drop fractions.
                int paddingVertical = (int) (2 * density); // 垂直内边距
                tagView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

                // 设置背景
                GradientDrawable tagBg = new GradientDrawable();
                tagBg.setColor(Color.parseColor("#FF5B02"));
                // The 24 dp radius is larger than half the short tag height, so the ends of the
                // tag are drawn fully round.
                tagBg.setCornerRadius(24 * density);
                tagView.setBackground(tagBg);

                // 设置布局参数
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // The right margin reuses the horizontal padding, so tags sit 6 dp apart and the
                // last tag also has a trailing gap.
                tagParams.setMargins(0, 0, paddingHorizontal, 0);

                llTagCollection.addView(tagView, tagParams);
            }
        }

        // 点击事件
        cardView.setOnClickListener(v -> onItemClick(data, v));

        return cardView;
    }

    private void onItemClick(EveryBodyWatchingVo.DataBean data, View view) {
        // Where the tap leads is decided by jumpWithParam in the base adapter, from the item's
        // page type and param.
        jumpWithParam(data.getPage_type(), data.getParam());
    }

    public class EveryBodyWatchingViewHolder extends ItemViewHolder {
        private LinearLayout container;

        public EveryBodyWatchingViewHolder(View itemView) {
            super(itemView);
            container = findView(R.id.ll_item_container);
        }
    }
}
