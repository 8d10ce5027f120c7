/*
 * Binds a GameInfoVo to one row of a game ranking list through the LayoutItemBinder base, which
 * supplies context and fragment and calls newViewHolder, getLayoutRes and bindItem. On each call,
 * bindItem rewrites the row's views: the rank badge or number, labels or summary, the middle info
 * line, the discount badge, coupon tips and an optional large picture sized to the screen. The
 * name width budget is kept in the shared field maxNameWidth. It is reset at the start of each
 * bind and reduced when a discount badge is added. Tapping the row opens game detail through the
 * fragment and reports the item's events.
 */
package com.quavizo.app.core.view.game.holder;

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

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.network.statistics.ActionReporter;
import com.quavizo.app.utils.DateUtils;

import java.util.Arrays;
import java.util.List;

public class GameRankingItem extends LayoutItemBinder<GameInfoVo, GameRankingItem.GameRankingViewHolder> {
    /**
     * Fixed at construction. When false, the large picture is hidden whatever bg_pic holds.
     */
    private boolean showBigImage;

    private float density;

    /**
     * Public and read on every bind, so a new value applies to rows bound after the change.
     */
    public int leftOffset;

    /**
     * Scratch value in dp, shared by all rows of this binder. It is recomputed at the top of
     * bindItem and read at the end of the same bind.
     */
    private int maxNameWidth;

    protected List<String> colorList;

    /**
     * Delegates with showBigImage set to false.
     */
    public GameRankingItem(Context context) {
        this(context, false);
    }

    public GameRankingItem(Context context, boolean showBigImage) {
        super(context);
        this.showBigImage = showBigImage;
        this.density = ScreenUtils.getDensity(context);
        this.colorList = Arrays.asList(context.getResources().getStringArray(R.array.color_list));
    }

    @Override
    public GameRankingViewHolder newViewHolder(View rootView) {
        return new GameRankingViewHolder(rootView);
    }

    @Override
    public void bindItem(GameRankingViewHolder holder, GameInfoVo vo) {

        // Example: leftOffset 20 gives 220 dp, and a discount badge added below lowers it to 160
        // dp.
        maxNameWidth = 240 - leftOffset;

        ImageLoader.loadImage(context, vo.getGameicon(), holder.gameIcon);

        // the first three places show a badge instead of the number
        if (vo.getIndexPosition() <= 3) {
            switch (vo.getIndexPosition()) {
                case 1:
                    holder.indexText.setText("");
                    holder.indexText.setBackgroundResource(R.mipmap.ic_game_ranking_2);
                    break;
                case 2:
                    holder.indexText.setText("");
                    holder.indexText.setBackgroundResource(R.mipmap.ic_game_ranking_3);
                    break;
                case 3:
                    holder.indexText.setText("");
                    holder.indexText.setBackgroundResource(R.mipmap.ic_game_ranking_4);
                    break;
            }
        } else {
            // Clearing the background matters for a recycled row that last showed one of the
            // badges.
            holder.indexText.setBackground(null);
            holder.indexText.setText(vo.getIndexPosition() + "");

        }

        int game_type = vo.getGame_type();

        holder.rootLayout.setVisibility(View.VISIBLE);

        final int finalGame_type = game_type;
        // The listener is replaced on every bind and captures this vo. Detail opens only when a
        // fragment is attached, but the events are reported either way.
        holder.rootLayout.setOnClickListener(view -> {
            if (fragment != null) {
                fragment.goGameDetail(vo.getGameid(), finalGame_type);
            }

            int eventPosition = vo.getEventPosition();
            List<Integer> eventList = vo.getEventList();

            if (eventList != null && eventList.size() > 0) {
                for (Integer event : eventList) {
                    // Each event is reported with the game type as its first argument for types 1
                    // to 4. Any other type reports nothing, although the loop still runs.
                    switch (finalGame_type) {
                        case 1:
                            ActionReporter.getInstance().report(1, event, eventPosition);
                            break;
                        case 2:
                            ActionReporter.getInstance().report(2, event, eventPosition);
                            break;
                        case 3:
                            ActionReporter.getInstance().report(3, event, eventPosition);
                            break;
                        case 4:
                            ActionReporter.getInstance().report(4, event, eventPosition);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        String gameName = vo.getGamename();

        holder.gameName.setText(gameName);

        // Rows are recycled, so the old label chips are removed before new ones are added.
        holder.labelLayout.removeAllViews();

        boolean hasLabel = false;

        holder.labelLayout.setVisibility(View.VISIBLE);

        holder.infoBottom.setVisibility(View.GONE);

        // With labels, at most the first three become chips and the summary line stays hidden.
        // Without labels, the summary is shown and the label box is hidden below.
        if (vo.getLabels() != null && !vo.getLabels().isEmpty()) {
            List<String> labels = vo.getLabels();
            if (labels.size() > 3) {
                labels = labels.subList(0, 3);
            }

            for (String label : labels) {
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Each chip gets 4 dp of right and top margin so that chips stay apart when the
                // flexbox wraps them.
                layoutParams.rightMargin = (int) (ScreenUtils.getDensity(context) * 4);
                layoutParams.topMargin = (int) (ScreenUtils.getDensity(context) * 4);
                holder.labelLayout.addView(createLabelView(label), layoutParams);
            }

            hasLabel = true;
        } else {
            holder.infoBottom.setVisibility(View.VISIBLE);
            holder.infoBottom.setText(vo.getGame_summary());
        }

        if (!hasLabel) {
            holder.labelLayout.setVisibility(View.GONE);
        }

        // Resets the middle line's style before the branches below, which set only its text, color
        // and visibility, so no earlier row's style carries over.
        holder.reserveTag.setVisibility(View.GONE);
        holder.infoMiddle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.infoMiddle.setTextSize(12);
        holder.infoMiddle.setTextColor(Color.parseColor("#ACACAC"));
        holder.infoMiddle.setBackgroundColor(Color.parseColor("#00000000"));
        holder.infoMiddle.setGravity(Gravity.CENTER_VERTICAL);
        holder.infoMiddle.setPadding(0, 0, 0, 0);
        holder.infoMiddle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        if (!TextUtils.isEmpty(vo.getOtherGameName())) {
            holder.gameSuffix.setVisibility(View.VISIBLE);
            holder.gameSuffix.setText(vo.getOtherGameName());
        } else {
            holder.gameSuffix.setVisibility(View.GONE);
        }

        //new tag
        if (vo.getListed_soon() == 1) {
            holder.newTag.setVisibility(View.VISIBLE);
        } else {
            holder.newTag.setVisibility(View.GONE);
        }

        //top tips
        if (vo.getIs_first() == 1) {
            holder.topTips.setVisibility(View.VISIBLE);
        } else {
            holder.topTips.setVisibility(View.GONE);
        }

        // Reserved games show the reserve tag. The middle line then appears only when there is no
        // other name, and it holds the genre.
        if (vo.isIs_reserve_status()) {
            holder.reserveTag.setVisibility(View.VISIBLE);
            holder.infoMiddle.setVisibility(View.GONE);
            if (TextUtils.isEmpty(vo.getOtherGameName())) {
                holder.infoMiddle.setVisibility(View.VISIBLE);
                holder.infoMiddle.setText(vo.getGenre_str());
                holder.infoMiddle.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            holder.reserveTag.setVisibility(View.GONE);
            holder.infoMiddle.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(vo.getOtherGameName())) {
                // next_server_time is multiplied by 1000 before isToday, so it is taken as seconds
                // and passed on as milliseconds. The long literal keeps the product in long range.
                if (DateUtils.isToday(vo.getNext_server_time() * 1000L)) {
                    holder.infoMiddle.setText(vo.getServer_str());
                    holder.infoMiddle.setTextColor(Color.parseColor("#59BAF6"));
                } else {
                    holder.infoMiddle.setText(vo.getGenre_str());
                    holder.infoMiddle.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                holder.infoMiddle.setTextColor(Color.parseColor("#999999"));

                String content = vo.getGenre_str() + "  " + vo.getServer_str();
                // Example: genre "RPG" gives a start index of 3 + 2 = 5, so the color runs from
                // the first character of the server text to the end. The genre string is
                // dereferenced here, so it must not be null.
                int length = vo.getGenre_str().length() + 2;

                SpannableString spannableString = new SpannableString(content);

                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#56BAF6"));

                spannableString.setSpan(colorSpan2, length, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                holder.infoMiddle.setText(spannableString);
            }
        }

        // The container is cleared on each bind, so at most one discount badge is present.
        holder.titleContainer.removeAllViews();
        int discount_type = vo.showDiscount();
        // A badge is added only for discount types 1 and 2 with a discount strictly between 0 and
        // 10. Type 2 shows the flash discount value, although the range check reads getDiscount.
        if ((discount_type == 1 || discount_type == 2) && vo.getDiscount() > 0 && vo.getDiscount() < 10) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = (int) (ScreenUtils.getDensity(context) * 8);
            if (discount_type == 1) {
                holder.titleContainer.addView(createDiscountView(String.valueOf(vo.getDiscount())), layoutParams);
            } else if (discount_type == 2) {
                holder.titleContainer.addView(createDiscountView(String.valueOf(vo.getFlash_discount())), layoutParams);
            }
            // The badge takes room in the title row, so the name gets 60 dp less.
            maxNameWidth -= 60;
        }
        // maxNameWidth is in dp and is converted to pixels only here.
        holder.gameName.setMaxWidth(ScreenUtils.dip2px(context, maxNameWidth));

        // Four cases: subsidy and coupon, subsidy only, coupon only, or neither. The container
        // shows whenever either text does. A negative coupon amount always lands in the last case.
        if (vo.getSubsidy_ratio() > 0 && vo.getCoupon_amount() > 0) {
            holder.couponTips.setVisibility(View.VISIBLE);
            holder.couponCount.setVisibility(View.VISIBLE);
            holder.couponSubsidy.setVisibility(View.VISIBLE);
            holder.couponCount.setText("送" + vo.getCoupon_amount() + "元券");
            holder.couponSubsidy.setText("百亿补贴·立减" + vo.getSubsidy_ratio() + "%");
        } else if (vo.getSubsidy_ratio() > 0 && vo.getCoupon_amount() == 0) {
            holder.couponTips.setVisibility(View.VISIBLE);
            holder.couponCount.setVisibility(View.GONE);
            holder.couponSubsidy.setVisibility(View.VISIBLE);
            holder.couponSubsidy.setText("百亿补贴·立减" + vo.getSubsidy_ratio() + "%");
        } else if (vo.getSubsidy_ratio() <= 0 && vo.getCoupon_amount() > 0) {
            holder.couponTips.setVisibility(View.VISIBLE);
            holder.couponCount.setVisibility(View.VISIBLE);
            holder.couponSubsidy.setVisibility(View.GONE);
            holder.couponCount.setText("送" + vo.getCoupon_amount() + "元券");
        } else {
            holder.couponTips.setVisibility(View.GONE);
            holder.couponCount.setVisibility(View.GONE);
            holder.couponSubsidy.setVisibility(View.GONE);
        }
        // The font is loaded from assets on each bind and applied only to the subsidy text.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/title.TTF");
        holder.couponSubsidy.setTypeface(typeFace);

        // The large picture needs both the constructor flag and a non-empty bg_pic.
        if (showBigImage && !TextUtils.isEmpty(vo.getBg_pic())) {
            holder.bigImage.setVisibility(View.VISIBLE);
            // SIZE_ORIGINAL makes Glide deliver the bitmap at its source size, so the aspect ratio
            // used below comes from the real picture dimensions.
            Glide.with(context).load(vo.getBg_pic())
                    .asBitmap()
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .transform(new RoundedCornersTransform2(context, 6))
                    .override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.bigImage) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                            // This override does not call the superclass, so the bitmap is set
                            // here. The cast requires the big image to sit in a RelativeLayout.
                            if (bitmap != null && holder.bigImage.getLayoutParams() != null) {
                                holder.bigImage.setImageBitmap(bitmap);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bigImage.getLayoutParams();
                                // full screen width minus 12dp margins, height keeps the bitmap's aspect ratio
                                int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 12) * 2;
                                int h = bitmap.getHeight();
                                int w = bitmap.getWidth();
                                // Example: a 1080 px screen at density 3 gives 1080 - 36 * 2 =
                                // 1008 px wide. A 750 x 300 bitmap then gets 1008 * 300 / 750 =
                                // 403 px high, because integer division rounds down.
                                int height = width * h / w;
                                params.width = width;
                                params.height = height;
                                holder.bigImage.setLayoutParams(params);
                            }

                        }
                    });
            // Tapping the large picture opens detail just as the row does, but reports no events.
            holder.bigImage.setOnClickListener(view -> onGameClick(vo, view));
        } else {
            // Clearing cancels any pending load for this view, so a late bitmap from a previous
            // item cannot appear on a recycled row.
            Glide.clear(holder.bigImage);
            holder.bigImage.setVisibility(View.GONE);
        }

    }


    private void onGameClick(GameInfoVo vo, View view) {
        if (fragment != null) {
            fragment.goGameDetail(vo.getGameid(), vo.getGame_type());
        }
    }

    /**
     * Builds one label chip: small blue text on a background of the same blue at low alpha, with 2
     * dp rounded corners, 4 dp horizontal padding and 2 dp vertical padding.
     */
    private View createLabelView(String labelText) {
        TextView tvLabel = new TextView(context);
        tvLabel.setText(labelText);
        tvLabel.setIncludeFontPadding(false);
        tvLabel.setTextColor(Color.parseColor("#1B9DFE"));
        tvLabel.setTextSize(9.5f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtils.dip2px(context, 2));
        gradientDrawable.setColor(Color.parseColor("#1A1B9DFE"));
        tvLabel.setBackground(gradientDrawable);
        tvLabel.setPadding(ScreenUtils.dip2px(context, 4), ScreenUtils.dip2px(context, 2), ScreenUtils.dip2px(context, 4), ScreenUtils.dip2px(context, 2));
        return tvLabel;
    }

    /**
     * Builds the discount badge: the value followed by a one-character suffix, drawn in 8 sp white
     * text on an image background.
     */
    private View createDiscountView(String discountText) {
        TextView tvDiscount = new TextView(context);

        tvDiscount.setTextSize(8);
        tvDiscount.setIncludeFontPadding(false);
        tvDiscount.setTextColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
        tvDiscount.setGravity(Gravity.CENTER);
        tvDiscount.setBackground(context.getDrawable(R.mipmap.ic_item_discount_bg));
        SpannableString spannableString = new SpannableString(discountText + "折");
        // enlarges and bolds the number, the trailing character keeps the small size
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // TextPaint sizes are in pixels, hence the sp2px conversion.
                ds.setTextSize(ScreenUtils.sp2px(context, 14));
            }

            // Left empty: the span is used only for its updateDrawState hook. It ends one
            // character before the end, so the suffix keeps the 8 sp size. Example: "8.5" plus the
            // suffix gives a span over indices 0 to 3, covering just "8.5".
            @Override
            public void onClick(View widget) {

            }
        }, 0, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDiscount.setText(spannableString);
        tvDiscount.setMovementMethod(LinkMovementMethod.getInstance());

        return tvDiscount;
    }

    /**
     * Holds the row's child views, looked up once per inflated row. Field initializers run after
     * super(itemView) returns, so their findView calls see the same item view as the lookups in
     * the constructor body.
     */
    public static class GameRankingViewHolder extends ItemViewHolder {

        public LinearLayout reserveTag;

        public LinearLayout rootLayout = findView(R.id.ll_rootview);

        public ImageView gameIcon = findView(R.id.gameIconIV);

        public TextView gameName = findView(R.id.tv_game_name);

        public LinearLayout titleContainer = findView(R.id.fl_game_title_container);

        public TextView infoMiddle = findView(R.id.tv_info_middle);

        public FlexboxLayout labelLayout = findView(R.id.flex_box_layout);

        public TextView infoBottom = findView(R.id.tv_info_bottom);

        private RelativeLayout itemView2 = findView(R.id.item_view);

        private TextView indexText;

        public ImageView topTips;

        private TextView newTag;

        private LinearLayout couponTips;

        private TextView couponCount;

        private TextView couponSubsidy;

        private TextView gameSuffix;

        public ImageView bigImage = findView(R.id.big_image);

        public GameRankingViewHolder(View itemView) {
            super(itemView);
            reserveTag = (LinearLayout) itemView.findViewById(R.id.ll_game_reserve_tag);
            indexText = findView(R.id.tv_index);
            topTips = findView(R.id.iv_top_tips);
            newTag = findView(R.id.tv_new);
            couponTips = (LinearLayout) itemView.findViewById(R.id.ll_coupon_tips);
            couponCount = (TextView) itemView.findViewById(R.id.tv_coupon_count);
            couponSubsidy = (TextView) itemView.findViewById(R.id.ll_coupon_subsidy);
            gameSuffix = (TextView) itemView.findViewById(R.id.tv_game_suffix);
        }

    }

    @Override
    public int getLayoutRes() {
        // The inflated layout must provide every id that the holder looks up.
        return R.layout.item_game_ranking;
    }
}
