/*
 * Renders one game row for a new-game list. bindGame fills the icon, name and genre text, an
 * optional suffix name, and a server-open time that replaces the genre text when the next server
 * time is today. It also shows a first-release tag and a FlexboxLayout of tag chips: a coupon
 * badge plus labels, or a summary chip when there are no labels. The chips are TextViews with
 * GradientDrawable backgrounds built by createCouponBadge, createLabelView and createSummaryView.
 * Clicks on the row and on its root view both go to the inherited fragment's goGameDetail.
 * NewGameTopAdapter extends this class and reuses bindGame.
 */
package com.quavizo.app.core.view.main.newgame2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

import java.util.List;

public class NewGameStartingGameAdapter extends LayoutItemBinder {

    /**
     * False with the one-argument constructor; when true, bindGame sets detailView to GONE.
     */
    private boolean hideDetail;

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // The casts rely on createViewHolder producing a GameHolder (or a subclass) and on items
        // being GameInfoVo; otherwise a ClassCastException is thrown.
        bindGame((GameHolder) holder, (GameInfoVo) item);
    }



    @Override
    public ItemViewHolder createViewHolder(View root) {

        return createHolder(root);
    }

    public NewGameStartingGameAdapter(Context context) {
        super(context);
    }

    public NewGameStartingGameAdapter(Context context, boolean hideDetail) {
        super(context);
        this.hideDetail = hideDetail;
    }

    public GameHolder createHolder(View root) {

        return new GameHolder(root);
    }

    protected void bindGame(GameHolder holder, GameInfoVo gameListVo) {

        // Read once here and captured by the itemView click listener, so a later click reports the
        // type the item had at bind time.
        int gameType = gameListVo.getGame_type();

        ImageLoader.loadGameIcon(context, gameListVo.getGameicon(), holder.icon);

        holder.gameName.setText(gameListVo.getGamename());
        holder.gameSize.setText(gameListVo.getGenre_str());

        // TextUtils.isEmpty treats null like an empty name, so the suffix view is hidden in both
        // cases.
        if (!TextUtils.isEmpty(gameListVo.getOtherGameName())) {
            holder.suffixView.setVisibility(View.VISIBLE);
            holder.suffixView.setText(gameListVo.getOtherGameName());
        } else {
            holder.suffixView.setVisibility(View.GONE);
        }
        // onlineTime and gameSize share one slot and each branch shows exactly one of them. Both
        // are set every time because holders are recycled and would otherwise keep the previous
        // item's state.
        if (!TextUtils.isEmpty(gameListVo.getServer_str())) {
            holder.onlineTime.setText(gameListVo.getServer_str());
            // The server time is in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic, so a value such as 1,700,000,000 does not overflow int.
            if (DateUtils.isToday(gameListVo.getNext_server_time() * 1000L)) {
                holder.onlineTime.setVisibility(View.VISIBLE);
                holder.gameSize.setVisibility(View.GONE);
            } else {
                holder.onlineTime.setVisibility(View.GONE);
                holder.gameSize.setVisibility(View.VISIBLE);
            }
        } else {
            holder.onlineTime.setVisibility(View.GONE);
            holder.gameSize.setVisibility(View.VISIBLE);
        }

        // Only the value 1 shows the tag; any other value hides it.
        if (gameListVo.getIs_first() == 1) {
            //首发
            holder.firstTagView.setVisibility(View.VISIBLE);
            holder.firstTagView.setText("");

            //设置圆角、颜色
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // The 2 dp corner radius is converted to pixels, e.g. 6 px at density 3.
            gradientDrawable.setCornerRadius(ScreenUtils.dp2px(context, 2));
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.firstTagView.setBackground(gradientDrawable);
        } else {
            holder.firstTagView.setVisibility(View.GONE);
        }

        // Removes any view with id tv from the title row before the child count is checked further
        // down, where it decides the name's maximum width.
        if (holder.topTitleLayout.findViewById(R.id.tv) != null) {
            View groupView = holder.topTitleLayout.findViewById(R.id.tv);
            holder.topTitleLayout.removeView(groupView);
        }




        // Recycled holders still hold the previous item's chips, so the box is emptied before new
        // chips are added.
        holder.tagFlexBox.removeAllViews();
        // At most three chips follow, or two when the coupon badge takes a slot. Example: coupon
        // amount 5 with four labels gives the badge plus the first two labels, three chips in all.
        int labelSize = 3;
        if (gameListVo.getCoupon_amount() > 0){
            labelSize = 2;
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // density × 4 gives a 4 dp gap in pixels, e.g. 12 px at density 3.
            params.rightMargin = (int) (ScreenUtils.getScreenDensity(context) * 4);
            params.topMargin = (int) (ScreenUtils.getScreenDensity(context) * 4);

            // The numeric amount is turned into text by string concatenation.
            View label = createCouponBadge(""+gameListVo.getCoupon_amount()+"");
            holder.tagFlexBox.addView(label, params);
        }
        //游戏标签
        List<GameInfoVo.GameLabelsBean> gameLabelsList = gameListVo.getGame_labels();
        if (gameLabelsList != null && !gameLabelsList.isEmpty()) {
            List<GameInfoVo.GameLabelsBean> subList = gameLabelsList;
            // subList is a view of the first labelSize labels, not a copy, and is only read here.
            if (gameLabelsList.size() > labelSize) {
                subList = gameLabelsList.subList(0, labelSize);
            }

            for (GameInfoVo.GameLabelsBean label : subList) {

                // Each label is wrapped on its own, so one failing chip is logged and skipped
                // while the rest are still added.
                try {
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    params.rightMargin = (int) (ScreenUtils.getScreenDensity(context) * 4);
                    params.topMargin = (int) (ScreenUtils.getScreenDensity(context) * 4);

                    View labelView  = createLabelView(label);

                    holder.tagFlexBox.addView(labelView, params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without labels the game summary is shown as a single chip inside the flex box;
            // introView only gets the text while staying hidden.
            holder.introView.setVisibility(View.GONE);
            holder.introView.setText(gameListVo.getGame_summary());

            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.rightMargin = (int) (ScreenUtils.getScreenDensity(context) * 4);
            params.topMargin = (int) (ScreenUtils.getScreenDensity(context) * 4);

            View summaryView  = createSummaryView(gameListVo.getGame_summary());

            holder.tagFlexBox.addView(summaryView, params);
        }



        // Whichever branch ran, the flex box ends up visible and introView hidden.
        holder.tagFlexBox.setVisibility(View.VISIBLE);
        holder.introView.setVisibility(View.GONE);

        holder.detailView.setText("");

        switch (gameType) {
            case 3:
                holder.detailView.setText("");
                break;
        }

        {//设置圆角、颜色
            GradientDrawable mDrawable = new GradientDrawable();
            mDrawable.setShape(GradientDrawable.RECTANGLE);
            mDrawable.setColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));

            float v = ScreenUtils.getScreenDensity(context);

            mDrawable.setCornerRadius(5 * v);
            mDrawable.setColor(ContextCompat.getColor(context, R.color.color_efecec));
            mDrawable.setStroke((int) (0 * v), ContextCompat.getColor(context, R.color.color_3478f6));
            // A showDiscount value of 1 or 2 turns the detail text white; other values leave its
            // colour unchanged.
            int showType = gameListVo.showDiscount();
            if (showType == 1 || showType == 2) {
                mDrawable.setColor(ContextCompat.getColor(context, R.color.color_ff0000));
                holder.detailView.setTextColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
            }
            // This only ever sets GONE; with hideDetail false, the visibility is left as the
            // layout or the previous bind set it.
            if (hideDetail) {
                holder.detailView.setVisibility(View.GONE);
            }
        }

        // The gameType captured at bind time is passed on with the item.
        holder.itemView.setOnClickListener(v -> {

            onGameStartClicked(gameListVo,gameType,v);

        });

        // More than one child means the title row holds something besides the name, so the name is
        // capped at 180 dp instead of 220 dp; at density 2 that is 360 px versus 440 px.
        if (holder.topTitleLayout.getChildCount() > 1) {
            holder.gameName.setMaxWidth((int) (ScreenUtils.getScreenDensity(context) * 180));
        } else {
            holder.gameName.setMaxWidth((int) (ScreenUtils.getScreenDensity(context) * 220));
        }


        // Both listeners end in goGameDetail with the same id. Taps that land inside rootView
        // reach this listener, because the innermost clickable view takes the touch.
        holder.rootView.setOnClickListener(v->{

            onGameDetailClicked(gameListVo,v);

        });


    }


    /**
     * Without a bound fragment the click is ignored; the view argument is not read.
     */
    private void onGameStartClicked(GameInfoVo gameInfoVo,int gameType, View view) {

        if (fragment != null){
            fragment.goGameDetail(gameInfoVo.getGameid(),gameType);
        }




    }
    /**
     * Unlike onGameStartClicked, this reads the game type from the item at click time.
     */
    private void onGameDetailClicked(GameInfoVo gameInfoVo, View view) {

        if (fragment != null){
            fragment.goGameDetail(gameInfoVo.getGameid(),gameInfoVo.getGame_type());
        }

    }

    /**
     * Builds a plain 11 sp text chip that holds the summary.
     */
    private View createSummaryView(String gameSummary) {

        TextView textView = new TextView(context);
            textView.setText(gameSummary);

        textView.setIncludeFontPadding(false);
        textView.setTextColor(Color.parseColor(""));
        textView.setTextSize(11);

        return textView;
    }
    /**
     * A coupon chip: 9.5 sp text on a fill with 4 dp rounded corners, padded 4 dp horizontally and
     * 2 dp vertically, matching createLabelView's sizing.
     */
    private View createCouponBadge(String label) {

        TextView textView = new TextView(context);
        textView.setText(label);

        textView.setIncludeFontPadding(false);
        textView.setTextColor(Color.parseColor(""));
        textView.setTextSize(9.5f);


        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dp2px(context, 4));
        drawable.setColor(Color.parseColor("#FFBE00"));

        textView.setBackground(drawable);
        textView.setPadding(
                ScreenUtils.dp2px(context, 4),
                ScreenUtils.dp2px(context, 2),
                ScreenUtils.dp2px(context, 4),
                ScreenUtils.dp2px(context, 2)
        );

        return textView;
    }
    /**
     * The label's text_color string sets both the text colour and a 1 dp outline. Color.parseColor
     * throws IllegalArgumentException on a malformed or null-derived string; each call is caught
     * on its own, so the chip keeps the default text colour or no outline and still renders.
     */
    private View createLabelView(GameInfoVo.GameLabelsBean gameLabelsBean) {
        TextView textView = new TextView(context);

        textView.setText(gameLabelsBean.getLabel_name());
        textView.setIncludeFontPadding(false);
        try {
            textView.setTextColor(Color.parseColor(gameLabelsBean.getText_color()));
        }catch (Exception e){
            e.printStackTrace();
        }
        textView.setTextSize(9.5f);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dp2px(context, 4));
        try {
            drawable.setStroke(ScreenUtils.dp2px(context, 1),Color.parseColor(gameLabelsBean.getText_color()));

        }catch (Exception e){
            e.printStackTrace();
        }

        textView.setBackground(drawable);
        textView.setPadding(
                ScreenUtils.dp2px(context, 4),
                ScreenUtils.dp2px(context, 2),
                ScreenUtils.dp2px(context, 4),
                ScreenUtils.dp2px(context, 2)
        );


        return textView;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_new_game_starting_game;
    }

    /**
     * Every view except suffixView is looked up by field initializers when the holder is
     * constructed; topTitleLayout's child count feeds the width rule in bindGame.
     */
    public class GameHolder extends com.quavizo.app.base.adapter.ItemViewHolder {

        private LinearLayout rootView = findView(R.id.ll_rootview);
        private ImageView icon = findView(R.id.gameIconIV);

        private LinearLayout topTitleLayout = findView(R.id.ll_top_title);

        private TextView gameName = findView(R.id.tv_game_name);
        /**
         * 游戏类型
         */
        public TextView gameSize = findView(R.id.tv_game_size);
        /**
         * 游戏开服时间
         */
        private TextView onlineTime = findView(R.id.tv_game_online_time);
        private FlexboxLayout tagFlexBox = findView(R.id.flex_box_layout);
        private TextView introView = findView(R.id.tv_game_intro);
        private TextView detailView = findView(R.id.tv_game_detail);

        private TextView firstTagView = findView(R.id.tv_game_first_tag);

        public TextView suffixView;

        private ImageView bigImage = findView(R.id.big_image);

        private View lineView = findView(R.id.view_line);

        public GameHolder(View itemView) {
            super(itemView);
            // Assigned in the constructor body, after the field initializers have run.
            suffixView = itemView.findViewById(R.id.tv_game_suffix);
        }
    }

}
