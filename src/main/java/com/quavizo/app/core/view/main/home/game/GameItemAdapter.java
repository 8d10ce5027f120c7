/*
 * Binds one game entry of the home feed into a reused list row: icon, name, up to three label
 * chips or a summary line, a genre/server line, reservation and top markers, a discount badge,
 * coupon and subsidy texts, and an optional wide banner image. bindViewHolder casts the row and
 * item and hands them to bindGameItem, which clears or re-sets the views it fills because holders
 * are recycled. bindTags copies tag values onto the row view and reads the fragment back from
 * those tags. The click handlers navigate through that fragment, and the row click also reports
 * the item's event ids through ActionReporter. titleMaxWidth is adapter-wide state that is
 * recomputed on every bind.
 */
package com.quavizo.app.core.view.main.home.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.network.statistics.ActionReporter;
import com.quavizo.app.utils.DateUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GameItemAdapter extends LayoutItemBinder {
    protected List<String> colorList;
    private float density;
    /**
     * When true and the item has a bg_pic, bindGameItem loads the wide banner into bigImage;
     * otherwise the banner is hidden.
     */
    private boolean showBigImage;

    /**
     * Width in dp taken off the 240dp name budget; it is set only by the int constructor, so a
     * value of 40 leaves 200dp for the name.
     */
    public int reservedWidth;

    private BaseFragment subFragment;

    //名字的最大宽度
    private int titleMaxWidth;

    /**
     * Uses the defaults of no banner image and no reserved width.
     */
    public GameItemAdapter(Context context) {
        this(context, false);
    }

    public GameItemAdapter(Context context, boolean showBigImage) {
        super(context);
        this.showBigImage = showBigImage;
        this.density = ScreenUtils.getDensity(context);
        colorList = Arrays.asList(context.getResources().getStringArray(R.array.color_list));
    }

    /**
     * Chains to the two-argument constructor first, so showBigImage is false for this variant.
     */
    public GameItemAdapter(Context context, int reservedWidth) {
        this(context, false);
        this.reservedWidth = reservedWidth;
    }


    @Override
    public ItemViewHolder createViewHolder(View view) {
        return newHolder(view);
    }

    /**
     * Returns the concrete holder type that bindGameItem expects; createViewHolder delegates here.
     */
    public GameItemViewHolder newHolder(View view) {
        return new GameItemViewHolder(view);
    }


    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Unchecked casts: the holder must come from createViewHolder and the item must be an
        // ImageDataBean, or a ClassCastException is thrown.
        bindGameItem((GameItemViewHolder) holder, (MainHomePageDataVo.ImageDataBean) item);
    }

    public void bindGameItem(GameItemViewHolder holder, MainHomePageDataVo.ImageDataBean mainGameInfo) {
        // Reset from the base on every bind because the discount branch below subtracts 60;
        // without the reset, each rebind would shrink the name further. Example: reservedWidth 40
        // gives 200dp, or 140dp with a discount badge.
        titleMaxWidth = 240 - reservedWidth;
        ImageLoader.loadGameIcon(context, mainGameInfo.getGameicon(), holder.iconImage);
        int gameMode = mainGameInfo.getGame_type();
        holder.rootLayout.setVisibility(View.VISIBLE);
        // The listener captures this item and its game_type, and it replaces any listener left by
        // a previous bind.
        holder.rootLayout.setOnClickListener(v -> reportGameClick(mainGameInfo, gameMode, v));
        final String gameNameStr = mainGameInfo.getGamename();
        holder.nameText.setText(gameNameStr);
        //标签
        holder.tagsLayout.removeAllViews();
        holder.tagsLayout.setVisibility(View.VISIBLE);
        holder.infoBottomText.setVisibility(View.GONE);
        boolean isTagVisibility = false;
        // With labels, chips are shown and the summary line stays hidden; with null or empty
        // labels, the summary is shown and the chip row is hidden.
        if (mainGameInfo.getLabels() != null && !mainGameInfo.getLabels().isEmpty()) {
            isTagVisibility = true;
            List<String> labels = mainGameInfo.getLabels();
            // Only the first three labels become chips, so five labels yield three chips.
            if(labels.size()>3){
                labels = labels.subList(0,3);
            }
            for (String labelStr : labels) {
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // Each chip gets 4dp right and top margins so that wrapped rows in the flex layout
                // stay spaced.
                int value = (int) (ScreenUtils.getDensity(context) * 4);
                layoutParams.rightMargin = value;
                layoutParams.topMargin = (int) (ScreenUtils.getDensity(context) * 4);
                holder.tagsLayout.addView(createTagView(labelStr), layoutParams);
            }
        } else {
            holder.infoBottomText.setVisibility(View.VISIBLE);
            holder.infoBottomText.setText(mainGameInfo.getGame_summary());
        }
        if (!isTagVisibility) {
            holder.tagsLayout.setVisibility(View.GONE);
        }
        // Both start hidden. The reserve layout is shown again below only for reservation items,
        // and firstTagText is never shown by this method.
        holder.firstTagText.setVisibility(View.GONE);
        holder.reserveTagLayout.setVisibility(View.GONE);

        // A fixed baseline style is restored on every bind, so the branches below only need to
        // change text and color.
        holder.infoMiddleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.infoMiddleText.setTextSize(12);
        holder.infoMiddleText.setTextColor(Color.parseColor("#ACACAC"));
        holder.infoMiddleText.setBackgroundColor(Color.parseColor("#00000000"));
        holder.infoMiddleText.setGravity(Gravity.CENTER_VERTICAL);
        holder.infoMiddleText.setPadding(0, 0, 0, 0);
        holder.infoMiddleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // otherGameName drives this suffix label and, further down, whether the middle line shows
        // genre or server alone or both combined.
        if (!TextUtils.isEmpty(mainGameInfo.getOtherGameName())) {
            holder.suffixText.setVisibility(View.VISIBLE);
            holder.suffixText.setText(mainGameInfo.getOtherGameName());
        } else {
            holder.suffixText.setVisibility(View.GONE);
        }
        // An is_first value of 1 shows the top marker image; any other value hides it.
        if (mainGameInfo.getIs_first() == 1) {
            holder.topTagImage.setVisibility(View.VISIBLE);
        } else {
            holder.topTagImage.setVisibility(View.GONE);
        }

        //处理预定
        if (mainGameInfo.isIs_reserve_status()) {
            // Reservation items show the reserve tag. The middle line stays hidden when an
            // alternative name exists; otherwise it shows the genre.
            holder.reserveTagLayout.setVisibility(View.VISIBLE);
            holder.infoMiddleText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mainGameInfo.getOtherGameName())) {
                holder.infoMiddleText.setVisibility(View.VISIBLE);
                holder.infoMiddleText.setText(mainGameInfo.getGenre_str());
                holder.infoMiddleText.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            holder.reserveTagLayout.setVisibility(View.GONE);
            holder.infoMiddleText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mainGameInfo.getOtherGameName())) {
                // next_server_time is treated as seconds and scaled to milliseconds for
                // DateUtils.isToday. A server opening today shows the server name, and any other
                // day shows the genre.
                boolean isSameDay = DateUtils.isToday(mainGameInfo.getNext_server_time() * 1000L);
                if (isSameDay) {//同一天
                    //服务器名称
                    holder.infoMiddleText.setText(mainGameInfo.getServer_str());
                    holder.infoMiddleText.setTextColor(Color.parseColor("#59BAF6"));
                } else {
                    holder.infoMiddleText.setText(mainGameInfo.getGenre_str());
                    holder.infoMiddleText.setTextColor(Color.parseColor("#999999"));
                }

            } else {
                holder.infoMiddleText.setTextColor(Color.parseColor("#999999"));
                // Two spaces separate genre and server, and the span starts after the genre plus
                // those two characters. For genre "RPG" and server "S1", the string "RPG  S1" is
                // colored from index 5 to 7, which covers only "S1".
                String string = mainGameInfo.getGenre_str() + "  " + mainGameInfo.getServer_str();
                SpannableString ss = new SpannableString(string);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#56BAF6")), mainGameInfo.getGenre_str().length() + 2, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.infoMiddleText.setText(ss);
            }

        }


        // Cleared on each bind so that at most one discount badge is present.
        holder.titleContainer.removeAllViews();
        int showDiscount = mainGameInfo.showDiscount();
        // Mode 1 shows the discount and mode 2 the flash discount, but both require getDiscount to
        // be strictly between 0 and 10. A discount of 0 or 10 shows no badge and keeps the full
        // name width.
        if ((showDiscount == 1 || showDiscount == 2) && mainGameInfo.getDiscount() > 0 && mainGameInfo.getDiscount() < 10) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Leaves an 8dp gap to the right of the badge inside the title container.
            layoutParams.rightMargin = (int) (ScreenUtils.getDensity(context) * 8);

            if (showDiscount == 1) {
                holder.titleContainer.addView(createDiscountView(String.valueOf(mainGameInfo.getDiscount())), layoutParams);
            } else if (showDiscount == 2) {
                holder.titleContainer.addView(createDiscountView(String.valueOf(mainGameInfo.getFlash_discount())), layoutParams);
            }
            //给折扣标签留出宽度
            titleMaxWidth = titleMaxWidth - 60;
        }
        // titleMaxWidth is held in dp and converted to pixels only here.
        holder.nameText.setMaxWidth(ScreenUtils.dp2px(context, titleMaxWidth));

        // There are four cases on the subsidy ratio and coupon amount. If both are positive, both
        // texts are shown. If only the ratio is positive with a zero amount, only the subsidy text
        // is shown. If only the amount is positive, only the coupon text is shown. Otherwise the
        // whole row is hidden, which includes a positive ratio paired with a negative amount.
        if (mainGameInfo.getSubsidy_ratio() > 0 && mainGameInfo.getCoupon_amount() > 0) {
            holder.couponLayout.setVisibility(View.VISIBLE);
            holder.couponCountText.setVisibility(View.VISIBLE);
            holder.couponSubsidyText.setVisibility(View.VISIBLE);
            holder.couponCountText.setText("送" + mainGameInfo.getCoupon_amount() + "元券");
            holder.couponSubsidyText.setText("百亿补贴·立减" + mainGameInfo.getSubsidy_ratio() + "%");
        } else if (mainGameInfo.getSubsidy_ratio() > 0 && mainGameInfo.getCoupon_amount() == 0) {
            holder.couponLayout.setVisibility(View.VISIBLE);
            holder.couponCountText.setVisibility(View.GONE);
            holder.couponSubsidyText.setVisibility(View.VISIBLE);
            holder.couponSubsidyText.setText("百亿补贴·立减" + mainGameInfo.getSubsidy_ratio() + "%");
        } else if (mainGameInfo.getSubsidy_ratio() <= 0 && mainGameInfo.getCoupon_amount() > 0) {
            holder.couponLayout.setVisibility(View.VISIBLE);
            holder.couponCountText.setVisibility(View.VISIBLE);
            holder.couponSubsidyText.setVisibility(View.GONE);
            holder.couponCountText.setText("送" + mainGameInfo.getCoupon_amount() + "元券");
        } else {
            holder.couponLayout.setVisibility(View.GONE);
            holder.couponCountText.setVisibility(View.GONE);
            holder.couponSubsidyText.setVisibility(View.GONE);
        }

        // The title font asset is loaded on each bind and applied only to the subsidy text.
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/title.TTF");
        holder.couponSubsidyText.setTypeface(mTypeface);

        // A recycled holder may still have a banner request in flight for its previous item;
        // clearing that target keeps the old bitmap from landing in this row.
        if (holder.bigImageTarget != null) {
            Glide.clear(holder.bigImageTarget);
            holder.bigImageTarget = null;
        }
        // The banner needs both the adapter-wide flag and a non-empty bg_pic.
        if (showBigImage && !TextUtils.isEmpty(mainGameInfo.getBg_pic())) {
            holder.bigImage.setVisibility(View.VISIBLE);
            // The returned target is stored on the holder so that the next bind can clear it.
            holder.bigImageTarget = Glide.with(context)
                    .load(mainGameInfo.getBg_pic())
                    .asBitmap()
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .transform(new RoundedCornersTransform2(context, 6))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                            // Resizing happens only when layout params exist, and the cast
                            // requires bigImage to sit in a RelativeLayout.
                            if (bitmap != null) {
                                if (holder.bigImage.getLayoutParams() != null) {
                                    holder.bigImage.setImageBitmap(bitmap);
                                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bigImage.getLayoutParams();
                                    // The banner spans the screen width minus 12dp on each side
                                    // and keeps the bitmap's aspect ratio. On a 1080px-wide screen
                                    // at density 3, that is 1080 - 72 = 1008px wide, and a 600x300
                                    // bitmap becomes 1008*300/600 = 504px high.
                                    int screenWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 12f) * 2;
                                    int itemHeight = (screenWidth * bitmap.getHeight() / bitmap.getWidth());
                                    layoutParams.width = screenWidth;
                                    layoutParams.height = itemHeight;
                                    holder.bigImage.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    });
            // Tapping the banner opens the same game detail as the row, but it reports no events.
            holder.bigImage.setOnClickListener(v -> reportGameTypeClick(mainGameInfo, v));
        } else {
            holder.bigImage.setVisibility(View.GONE);
        }

    }

    /**
     * Navigates first, then reports each of the item's event ids with gameMode as the first
     * argument and the item's eventPosition. Modes other than 1 to 4 match no case and report
     * nothing. Navigation is skipped while fragment is null, but reporting still runs.
     */
    private void reportGameClick(MainHomePageDataVo.ImageDataBean mainGameInfo, int gameMode, View v) {
        if (fragment != null) {
            fragment.goGameDetail(mainGameInfo.getGameid(), gameMode);
        }

        final int eventPosition = mainGameInfo.getEventPosition();
        final List<Integer> eventList = mainGameInfo.getEventList();
        if (eventList != null && eventList.size() > 0) {
            for (Integer eventId : eventList) {
                switch (gameMode) {
                    case 1:
                        ActionReporter.getInstance().reportEvent(1, eventId, eventPosition);
                        break;
                    case 2:
                        ActionReporter.getInstance().reportEvent(2, eventId, eventPosition);
                        break;
                    case 3:
                        ActionReporter.getInstance().reportEvent(3, eventId, eventPosition);
                        break;
                    case 4:
                        ActionReporter.getInstance().reportEvent(4, eventId, eventPosition);
                        break;
                }
            }
        }

    }

    /**
     * Only navigates, reading game_type from the item at click time.
     */
    private void reportGameTypeClick(MainHomePageDataVo.ImageDataBean mainGameInfo, View v) {
        if (fragment != null) {
            fragment.goGameDetail(mainGameInfo.getGameid(), mainGameInfo.getGame_type());
        }
    }


    @Override
    public int getLayoutRes() {
        // Every row of this binder is inflated from this layout, which must contain each id the
        // holder looks up.
        return R.layout.item_game_normal;
    }

    /**
     * Copies each entry of tags onto the row view under its resource key, then reads both
     * fragments back from the view's tags, so tags set earlier on that view still apply when tags
     * is null or empty. Since fragment and subFragment are fields, the latest call decides them
     * for every row this adapter binds.
     */
    public void bindTags(GameItemViewHolder holder, HashMap<Integer, Object> tags) {
        if (tags != null && tags.size() > 0) {
            for (int resKey : tags.keySet()) {
                holder.itemView.setTag(resKey, tags.get(resKey));
            }
        }
        // A tag under this key that is not a BaseFragment throws a ClassCastException here.
        fragment = (BaseFragment) holder.itemView.getTag(R.id.tag_fragment);
        subFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_sub_fragment);
    }

    /**
     * Looks up the row's views once per inflated view; bindGameItem then works only through these
     * references.
     */
    public static class GameItemViewHolder extends ItemViewHolder {
        public LinearLayout rootLayout;
        public ImageView iconImage;
        public TextView nameText;
        public LinearLayout titleContainer;
        public TextView infoMiddleText;
        public FlexboxLayout tagsLayout;
        public LinearLayout reserveTagLayout;
        private RelativeLayout itemContainer;
        private TextView firstTagText;
        public TextView infoBottomText;
        public ImageView bigImage;
        private LinearLayout couponLayout;
        private TextView couponCountText;
        private TextView couponSubsidyText;
        private ImageView topTagImage;
        private TextView suffixText;
        /**
         * Pending banner request for this row, kept so that the next bind can clear it.
         */
        private SimpleTarget<Bitmap> bigImageTarget;

        public GameItemViewHolder(View itemView) {
            super(itemView);
            rootLayout = findView(R.id.ll_rootview);
            iconImage = findView(R.id.gameIconIV);
            nameText = findView(R.id.tv_game_name);
            //折扣
            titleContainer = (LinearLayout) findView(R.id.fl_game_title_container);
            //游戏类型、服务区
            infoMiddleText = (TextView) findView(R.id.tv_info_middle);
            //标签布局
            tagsLayout = (FlexboxLayout) findView(R.id.flex_box_layout);
            //预定
            reserveTagLayout = (LinearLayout) itemView.findViewById(R.id.ll_game_reserve_tag);
            itemContainer = findView(R.id.item_view);
            firstTagText = findView(R.id.tv_game_first_tag);

            //简介
            infoBottomText = (TextView) findView(R.id.tv_info_bottom);
            bigImage = findView(R.id.big_image);
            couponLayout = itemView.findViewById(R.id.ll_coupon_tips);
            couponCountText = itemView.findViewById(R.id.tv_coupon_count);
            couponSubsidyText = itemView.findViewById(R.id.ll_coupon_subsidy);
            topTagImage = findView(R.id.iv_top_tips);

            suffixText = itemView.findViewById(R.id.tv_game_suffix);

        }
    }

    /**
     * Builds one label chip with 9.5sp text on a background with 2dp rounded corners, 4dp
     * horizontal and 2dp vertical padding; a new view is created per label on every bind.
     */
    private View createTagView(String lableStr) {
        TextView textView = new TextView(context);
        textView.setText(lableStr);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(Color.parseColor("#1B9DFE"));
        textView.setTextSize(9.5f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dp2px(context, 2f));
        drawable.setColor(Color.parseColor("#1A1B9DFE"));
        textView.setBackground(drawable);
        textView.setPadding(ScreenUtils.dp2px(context, 4f), ScreenUtils.dp2px(context, 2f), ScreenUtils.dp2px(context, 4f), ScreenUtils.dp2px(context, 2f));
        return textView;
    }

    /**
     * Builds a fixed 44x36dp badge with an 8sp base text size on the discount background image.
     */
    private View createDiscountView(String discountStr) {
        TextView discountView = new TextView(context);
        discountView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dp2px(context, 44f), ScreenUtils.dp2px(context, 36f)));
        discountView.setTextSize(8);
        discountView.setIncludeFontPadding(false);
        discountView.setTextColor(androidx.core.content.ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
        discountView.setGravity(Gravity.CENTER);
        discountView.setBackground(context.getDrawable(R.mipmap.ic_item_discount_bg));
        //数字部分加粗放大，"折"字保持原样
        SpannableString ss = new SpannableString(discountStr + "折");
        // The span covers every character but the last, so "8" plus the suffix gives a span from 0
        // to 1. updateDrawState is what bolds that range and enlarges it to 14sp.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ds.setTextSize(ScreenUtils.sp2px(context, 14f));
            }
        }, 0, ss.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        discountView.setText(ss);
        discountView.setMovementMethod(LinkMovementMethod.getInstance());
        return discountView;
    }
}
