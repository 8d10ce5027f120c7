/*
 * Binds one game row of a recycler list from a GameInfoVo. bind resets the recycled child views
 * first, then fills the icon, the title, the labels or the summary, the reserve and first-release
 * tags, and the genre and server line. It also adds a discount badge that narrows the title, the
 * coupon hints, and an optional large cover image. Every constructor ends in the boolean one,
 * which reads the screen density and the color array. bindExtras copies the holder's extras onto
 * the item view and reads the fragment back from those tags. Both click handlers navigate only
 * when that fragment is set, and a row click also reports one event per page number.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.base.BaseFragment;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GameItemAdapter extends LayoutItemBinder {

    /**
     * Dp taken off the 240 dp title width in bind; it stays zero unless the int constructor sets
     * it.
     */
    public int widthReduction;
    /**
     * Set only through the constructors; when false, bind hides the big image even if the game has
     * a background picture.
     */
    private boolean showBigImage;
    private BaseFragment subFragment;
    /**
     * Filled once from the color_list string array resource in the boolean constructor.
     */
    protected List<String> colorList;
    private float density;
    /**
     * Recomputed at the start of every bind, so the 60 dp cut for one row's discount badge never
     * carries over to the next row.
     */
    private int maxTitleWidth;

    /**
     * Delegates with showBigImage false, so the big cover always stays hidden for this binder.
     */
    public GameItemAdapter(Context context) {
        this(context, false);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bind((GameItemViewHolder) holder, (GameInfoVo) data);
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return newHolder(rootView);
    }


    /**
     * Chains to the boolean constructor with false, then stores the reduction; a reduction of 40
     * later gives a 200 dp title limit.
     */
    public GameItemAdapter(Context context, int widthReduction) {
        this(context, false);
        this.widthReduction = widthReduction;

    }

    public GameItemAdapter(Context context, boolean showBigImage) {
        super(context);
        this.showBigImage = showBigImage;
        density = ScreenUtils.getDensity(context);
        colorList = Arrays.asList(context.getResources().getStringArray(R.array.color_list));
    }


    public GameItemViewHolder newHolder(View itemView) {
        return new GameItemViewHolder(itemView);
    }

    /**
     * Each view touched here is either set on every branch or reset first, because a recycled
     * holder still shows the previous row's state.
     */
    public void bind(GameItemViewHolder holder, GameInfoVo data) {
        // Example: a widthReduction of 20 gives 220 dp, which drops to 160 dp if a discount badge
        // is added below.
        maxTitleWidth = 240 - widthReduction;
        ImageLoader.loadGameIcon(context, data.getGameicon(), holder.iconView);//图标
        int game_type = data.getGame_type();
        holder.rootLayout.setVisibility(View.VISIBLE);
        // The lambda captures this row's data, so each rebind replaces the listener with one for
        // the new game.
        holder.rootLayout.setOnClickListener(view -> onItemClick(data, game_type, view));

        String gameTitle = data.getGamename();
        holder.nameView.setText(gameTitle);
        // Cleared first because a recycled row still holds the chips added for its previous game.
        holder.tagBox.removeAllViews();
        holder.tagBox.setVisibility(View.VISIBLE);
        holder.bottomInfo.setVisibility(View.GONE);
        //动态标签处理
        boolean hasValidLabels = false;
        if (data.getLabels() != null && !data.getLabels().isEmpty()) {
            hasValidLabels = true;
            // subList returns a view of the first three entries; with five labels, only indices 0
            // to 2 become chips.
            List<String> validLabels = data.getLabels().size() > 3 ? data.getLabels().subList(0, 3) : data.getLabels();
            //只显示前3个标签
            for (String label : validLabels) {
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The margins are in pixels: 4 times the density, truncated, so a density of 2.75
                // gives 11 px.
                lp.rightMargin = (int) (4 * ScreenUtils.getDensity(context));
                lp.topMargin = (int) (4 * ScreenUtils.getDensity(context));
                holder.tagBox.addView(buildLabelView(label), lp);
            }
        } else {
            // With no labels, the summary line takes the place of the chip box.
            holder.bottomInfo.setVisibility(View.VISIBLE);
            holder.bottomInfo.setText(data.getGame_summary());
        }
        if (!hasValidLabels) {
            holder.tagBox.setVisibility(View.GONE);
        }
        // Both tags are hidden up front, and the branches below turn them back on when needed.
        holder.firstTag.setVisibility(View.GONE);
        holder.reserveTag.setVisibility(View.GONE);

        // The middle line is fully restyled because an earlier bind of this holder may have
        // changed its color or text.
        holder.middleInfo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.middleInfo.setTextSize(12f);
        holder.middleInfo.setTextColor(Color.parseColor("#ACACAC"));
        holder.middleInfo.setBackgroundColor(Color.parseColor("#00000000"));
        holder.middleInfo.setGravity(Gravity.CENTER_VERTICAL);
        holder.middleInfo.setPadding(0, 0, 0, 0);
        holder.middleInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        //双游名展示
        if (!TextUtils.isEmpty(data.getOtherGameName())) {
            holder.suffixView.setVisibility(View.VISIBLE);
            holder.suffixView.setText(data.getOtherGameName());
        } else {
            holder.suffixView.setVisibility(View.GONE);
        }

        //首发
        if (data.getIs_first() == 1) {
            holder.firstTag.setVisibility(View.VISIBLE);
        }else {
            holder.firstTag.setVisibility(View.GONE);
        }

        //显示预约tag
        if (data.isIs_reserve_status()) {
            holder.reserveTag.setVisibility(View.VISIBLE);
            holder.middleInfo.setVisibility(View.GONE);

            if(TextUtils.isEmpty(data.getOtherGameName())){
                holder.middleInfo.setVisibility(View.VISIBLE);
                holder.middleInfo.setText(data.getGenre_str());
                holder.middleInfo.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            holder.reserveTag.setVisibility(View.GONE);
            holder.middleInfo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getOtherGameName())) {
                // next_server_time is in seconds and is scaled to milliseconds for DateUtils; the
                // server text shows only when that time falls on the current day.
                if(DateUtils.isToday(data.getNext_server_time()*1000L)){
                    holder.middleInfo.setText(data.getServer_str());
                    holder.middleInfo.setTextColor(Color.parseColor("#59BAF6"));
                }else {
                    holder.middleInfo.setText(data.getGenre_str());
                    holder.middleInfo.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                holder.middleInfo.setTextColor(Color.parseColor("#999999"));
                // Example: genre "RPG" and server "S1" build "RPG  S1", and the span runs from 3 +
                // 2 = 5 to 7, so only the server part after the two spaces is recolored.
                String typeAndserver = data.getGenre_str() + "  " +data.getServer_str();
                SpannableString spannableString = new SpannableString(typeAndserver);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#56BAF6")), data.getGenre_str().length()+2, typeAndserver.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.middleInfo.setText(spannableString);
            }
        }

        //标题后显示折扣标签
        holder.titleContainer.removeAllViews();
        int showDiscount = data.showDiscount();

        // The badge needs showDiscount to be 1 or 2 and getDiscount to be strictly between 0 and
        // 10, even when the badge then shows the flash discount value.
        if ((showDiscount == 1 || showDiscount == 2) && (data.getDiscount() > 0 && data.getDiscount() < 10)) {
            //动态添加折扣标签
            LinearLayout.LayoutParams lpDiscount = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lpDiscount.rightMargin = (int) (8 * ScreenUtils.getDensity(context));
            if (showDiscount == 1) {
                holder.titleContainer.addView(buildDiscountView(String.valueOf(data.getDiscount())), lpDiscount);
            } else if (showDiscount == 2) {
                holder.titleContainer.addView(buildDiscountView(String.valueOf(data.getFlash_discount())), lpDiscount);
            }

            // The title gives up 60 dp to leave room for the badge.
            maxTitleWidth -= 60;
        }
        // maxTitleWidth is kept in dp and converted to pixels only here.
        holder.nameView.setMaxWidth(ScreenUtils.dp2px(context, maxTitleWidth));

        //赠送优惠券
        if (data.getSubsidy_ratio() > 0 && data.getCoupon_amount() > 0) {
            holder.couponTips.setVisibility(View.VISIBLE);
            holder.couponCount.setVisibility(View.VISIBLE);
            holder.couponSubsidy.setVisibility(View.VISIBLE);
            holder.couponCount.setText("送" + data.getCoupon_amount() + "元券");
            holder.couponSubsidy.setText("百亿补贴·立减" + data.getSubsidy_ratio() + "%");
        } else if (data.getSubsidy_ratio() > 0 && data.getCoupon_amount() == 0) {
            holder.couponTips.setVisibility(View.VISIBLE);
            holder.couponCount.setVisibility(View.GONE);
            holder.couponSubsidy.setVisibility(View.VISIBLE);
            holder.couponSubsidy.setText("百亿补贴·立减" + data.getSubsidy_ratio() + "%");
        } else if (data.getSubsidy_ratio() <= 0 && data.getCoupon_amount() > 0) {
            holder.couponTips.setVisibility(View.VISIBLE);
            holder.couponCount.setVisibility(View.VISIBLE);
            holder.couponSubsidy.setVisibility(View.GONE);
            holder.couponCount.setText("送" + data.getCoupon_amount() + "元券");
        } else {
            holder.couponTips.setVisibility(View.GONE);
            holder.couponCount.setVisibility(View.GONE);
            holder.couponSubsidy.setVisibility(View.GONE);
        }
        // The font is loaded from assets on each bind and applied to the subsidy text whether or
        // not that text is visible.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/title.TTF");
        holder.couponSubsidy.setTypeface(typeface);

        // A pending load from this holder's previous row is cleared first, so that row's bitmap
        // cannot land in the current row.
        if (holder.bigImageTarget != null) {
            Glide.clear(holder.bigImageTarget);
            holder.bigImageTarget = null;
        }
        if (showBigImage && !TextUtils.isEmpty(data.getBg_pic())) {
            holder.bigImage.setVisibility(View.VISIBLE);
            holder.bigImageTarget = Glide.with(context).load(data.getBg_pic())
                    .asBitmap()
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .transform(new RoundedCornersTransform2(context, 6))
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            // Skipped when the view has no layout params, since those params are
                            // cast and resized below.
                            if (resource != null && holder.bigImage.getLayoutParams() != null) {
                                holder.bigImage.setImageBitmap(resource);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bigImage.getLayoutParams();

                                // Example: on a 1000 px screen with a 30 px margin, maxWidth is
                                // 940; a 400 by 200 bitmap then gets a height of 200 * 940 / 400 =
                                // 470, using integer math.
                                int maxWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 12) * 2;
                                int tempHeight = resource.getHeight() * maxWidth / resource.getWidth();

                                layoutParams.width = maxWidth;
                                layoutParams.height = tempHeight;

                                holder.bigImage.setLayoutParams(layoutParams);
                            }
                        }
                    });
            // The cover click opens the same detail page as the row, with game_type read from
            // data, but it sends no click report.
            holder.bigImage.setOnClickListener(v -> onCoverClick(data, v));
        } else {
            holder.bigImage.setVisibility(View.GONE);
        }
    }


    /**
     * Navigation needs the fragment taken from the tags in bindExtras, while the report runs even
     * without it. Example: eventList [2, 5], game_type 3 and position 7 give reportGameClick(3, 2,
     * 7) and then (3, 5, 7); game types outside 1 to 4 report nothing.
     */
    private void onItemClick(GameInfoVo data, int game_type, View v) {
        if (fragment != null) {
            fragment.goGameDetail(data.getGameid(), game_type);
        }
        //上报
        int position = data.getEventPosition();
        List<Integer> eventList = data.getEventList();
        if (eventList != null && eventList.size() > 0) {
            for (Integer pageNum : eventList) {
                switch (game_type) {
                    case 1:
                        ActionReporter.getInstance().reportGameClick(1, pageNum, position);
                        break;
                    case 2:
                        ActionReporter.getInstance().reportGameClick(2, pageNum, position);
                        break;
                    case 3:
                        ActionReporter.getInstance().reportGameClick(3, pageNum, position);
                        break;
                    case 4:
                        ActionReporter.getInstance().reportGameClick(4, pageNum, position);
                        break;
                }
            }
        }
    }

    private void onCoverClick(GameInfoVo data, View v) {
        if (fragment != null) {
            fragment.goGameDetail(data.getGameid(), data.getGame_type());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_normal;
    }

    /**
     * The field initializers call findView; they run after super(itemView) and before the
     * constructor body, where the remaining views are looked up.
     */
    public static class GameItemViewHolder extends ItemViewHolder {

        public LinearLayout rootLayout = findView(R.id.ll_rootview);
        public ImageView iconView = findView(R.id.gameIconIV);
        public TextView nameView = findView(R.id.tv_game_name);
        public LinearLayout titleContainer = findView(R.id.fl_game_title_container);
        public TextView middleInfo = findView(R.id.tv_info_middle);
        public FlexboxLayout tagBox = findView(R.id.flex_box_layout);
        public TextView bottomInfo = findView(R.id.tv_info_bottom);
        public LinearLayout reserveTag;

        private RelativeLayout itemView3 = findView(R.id.item_view);

        private TextView firstTag = (TextView) findView(R.id.tv_game_first_tag);
        public ImageView bigImage = (ImageView) findView(R.id.big_image);
        /**
         * The target of the in-flight big-image load, kept so the next bind can clear it.
         */
        private com.bumptech.glide.request.target.SimpleTarget<Bitmap> bigImageTarget;
        private LinearLayout couponTips;
        private TextView couponCount;
        private TextView couponSubsidy;
        private TextView suffixView;

        public GameItemViewHolder(View itemView) {
            super(itemView);
            reserveTag = (LinearLayout) itemView.findViewById(R.id.ll_game_reserve_tag);
            couponTips = (LinearLayout) itemView.findViewById(R.id.ll_coupon_tips);
            couponCount = (TextView) itemView.findViewById(R.id.tv_coupon_count);
            couponSubsidy = (TextView) itemView.findViewById(R.id.ll_coupon_subsidy);
            suffixView = (TextView) itemView.findViewById(R.id.tv_game_suffix);
        }
    }

    /**
     * Each extra is stored as a keyed tag on the item view, and then fragment and subFragment are
     * read back from their tag ids. If the tags lack them, both become null, and the click
     * handlers then skip navigation. The fragment field is shared by every row this binder binds,
     * so it holds whatever the last holder passed here carried.
     */
    public void bindExtras(GameItemViewHolder holder, HashMap<Integer, Object> holder_extras) {
        if (holder_extras != null && holder_extras.size() > 0) {
            for (Iterator<Integer> it = holder_extras.keySet().iterator(); it.hasNext(); ) {
                int key = it.next();
                Object value = holder_extras.get(key);
                holder.itemView.setTag(key, value);
            }
        }

        fragment = (BaseFragment) holder.itemView.getTag(R.id.tag_fragment);
        subFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_sub_fragment);
    }

    /**
     * Builds one label chip: small text on a 2 dp rounded background with 4 dp horizontal and 2 dp
     * vertical padding.
     */
    private View buildLabelView(String label) {
        TextView textView = new TextView(context);
        textView.setText(label);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(Color.parseColor("#1B9DFE"));
        textView.setTextSize(9.5f);

        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(ScreenUtils.dp2px(context, 2));
        gd.setColor(Color.parseColor("#1A1B9DFE"));
        textView.setBackground(gd);
        textView.setPadding(ScreenUtils.dp2px(context, 4),
                ScreenUtils.dp2px(context, 2),
                ScreenUtils.dp2px(context, 4),
                ScreenUtils.dp2px(context, 2));

        return textView;
    }

    /**
     * Example: "8" becomes "8折". The span covers index 0 only, so the number is drawn bold at 14
     * sp while the last character keeps the 8 sp base size. LinkMovementMethod lets the
     * ClickableSpan receive touches in this text view.
     */
    private View buildDiscountView(String label) {
        TextView labelBuilder = new TextView(context);
        labelBuilder.setTextSize(8.0f);
        labelBuilder.setIncludeFontPadding(false);
        labelBuilder.setTextColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
        labelBuilder.setGravity(Gravity.CENTER);
        labelBuilder.setBackground(context.getDrawable(R.mipmap.ic_item_discount_bg));

        SpannableString spannableString = new SpannableString(label + "折");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ds.setTextSize(ScreenUtils.sp2px(context, 14));
            }

            @Override
            public void onClick(View widget) {

            }
        }, 0, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        labelBuilder.setText(spannableString);
        labelBuilder.setMovementMethod(LinkMovementMethod.getInstance());
        return labelBuilder;
    }
}
