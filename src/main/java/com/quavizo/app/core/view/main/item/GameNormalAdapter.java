/*
 * Binds one game record into a recycler row. The row shows an icon, a name with an optional suffix
 * and a discount badge, up to three label chips or a summary line, a middle line that depends on
 * reserve and server state, an optional video player or cover image, and coupon and subsidy tips.
 * The base binder inflates getLayoutRes, builds holders through createViewHolder and passes each
 * item to bindItem, which calls bindGameInfo. Holders are recycled, so bindGameInfo clears
 * containers, restores default styling and cancels a pending cover load before it applies the new
 * record.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.App;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.network.statistics.ActionReporter;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;
import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.List;

public class GameNormalAdapter extends LayoutItemBinder {

    /**
     * Entries of the color_list string array resource, read once in the constructor and visible to
     * subclasses.
     */
    protected List<String> colors;
    private boolean compact;
    private float density;
    /**
     * Dp taken off the title width budget; it stays zero when the boolean constructor is used
     * directly.
     */
    private int widthReduction;
    /**
     * Recomputed at the start of every bindGameInfo call, so the value left by an earlier row
     * never carries over.
     */
    private int maxTitleWidth;


    /**
     * Delegates with compact set to false, then stores the reduction.
     */
    public GameNormalAdapter(Context context, int widthReduction) {
        this(context, false);
        this.widthReduction = widthReduction;
    }

    public GameNormalAdapter(Context context, boolean compact) {
        super(context);
        this.compact = compact;

        // The density kept here is not the one the bind code reads; the helpers call
        // ScreenUtils.getDensity again.
        density = ScreenUtils.getDensity(this.context);

        String[] colorArr = this.context.getResources().getStringArray(R.array.color_list);
        colors = Arrays.asList(colorArr);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        // Routes through createHolder so a subclass can override that method and still return the
        // narrower GameNormalHolder type.
        return createHolder(view);
    }

    public GameNormalHolder createHolder(View view) {
        return new GameNormalHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_normal_new;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object data) {
        // The cast expects a GameNormalHolder built by createHolder and a GameInfoVo; any other
        // data type throws ClassCastException.
        bindGameInfo((GameNormalHolder) holder, (GameInfoVo) data);
    }

    /**
     * The findView field initializers run after super(view) returns, so they resolve against the
     * root that the base holder already stores.
     */
    public static class GameNormalHolder extends ItemViewHolder {

        public LinearLayout rootLayout = findView(R.id.ll_rootview);
        public ImageView gameIcon = findView(R.id.gameIconIV);
        public TextView gameName = findView(R.id.tv_game_name);
        public LinearLayout titleContainer = findView(R.id.fl_game_title_container);
        public TextView middleInfo = findView(R.id.tv_info_middle);
        public FlexboxLayout tagLayout = findView(R.id.flex_box_layout);
        public TextView bottomInfo = findView(R.id.tv_info_bottom);
        private LinearLayout itemLayout = findView(R.id.item_view);
        private TextView firstTag = findView(R.id.tv_game_first_tag);
        private View bottomLine = findView(R.id.view_bottom_line);
        private FrameLayout videoContainer = findView(R.id.fl_game_video);
        private ImageView videoCover = findView(R.id.big_image);
        private LinearLayout reserveTag = findView(R.id.ll_game_reserve_tag);
        private TextView gameSuffix;
        private LinearLayout couponTips;
        private TextView couponCount;
        private TextView couponSubsidy;
        /**
         * Keeps the Glide target of an in-flight cover load so a recycled holder can cancel it
         * before it binds another game.
         */
        private com.bumptech.glide.request.target.SimpleTarget<Bitmap> coverTarget;

        public GameNormalHolder(View view) {
            super(view);
            couponTips = view.findViewById(R.id.ll_coupon_tips);
            couponCount = view.findViewById(R.id.tv_coupon_count);
            couponSubsidy = view.findViewById(R.id.ll_coupon_subsidy);
            gameSuffix = view.findViewById(R.id.tv_game_suffix);
        }

    }


    public void bindGameInfo(final GameNormalHolder holder, final GameInfoVo vo) {
        // The budget is in dp. For example, a reduction of 20 gives 220, and a visible discount
        // badge later lowers it to 160.
        maxTitleWidth = 240 - widthReduction;


        ImageLoader.load(context, vo.getGameicon(), holder.gameIcon);


        final int game_type = vo.getGame_type();
        holder.rootLayout.setVisibility(View.VISIBLE);
        // The listener captures this row's vo and type, so rebinding replaces it and stale data is
        // never reported.
        holder.rootLayout.setOnClickListener(v -> onGameTypeClick(vo, game_type,v));

        //title
        String game_short_name = vo.getGamename();
        holder.gameName.setText(game_short_name);


        // Chips from the previous binding are removed first; otherwise a recycled row would gather
        // more and more tags.
        holder.tagLayout.removeAllViews();
        boolean isShowTag = false;
        holder.tagLayout.setVisibility(View.VISIBLE);
        holder.bottomInfo.setVisibility(View.GONE);
        // Non-empty labels become chips and keep bottomInfo hidden. Null or empty labels show the
        // game summary in bottomInfo instead.
        if (vo.getLabels() != null && !vo.getLabels().isEmpty()) {
            List<String> labels = vo.getLabels();
            // Only the first three labels are shown; five labels yield chips for indices 0 to 2.
            if (vo.getLabels().size() > 3) {
                labels = vo.getLabels().subList(0, 3);
            }
            for (String labelStr : labels) {
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Converts 4 dp of right and top spacing to pixels for each chip.
                params.rightMargin = (int) (4 * ScreenUtils.getDensity(context));
                params.topMargin = (int) (4 * ScreenUtils.getDensity(context));
                holder.tagLayout.addView(createTagView(labelStr), params);
                isShowTag = true;
            }
        } else {
            holder.bottomInfo.setVisibility(View.VISIBLE);
            holder.bottomInfo.setText(vo.getGame_summary());
        }
        // The tag row collapses when no chip was added, leaving the summary line in its place.
        if (!isShowTag) {
            holder.tagLayout.setVisibility(View.GONE);
        }

        //首发
        holder.firstTag.setVisibility(View.GONE);
        //预约
        holder.reserveTag.setVisibility(View.GONE);

        // Restores middleInfo's default font, size, color, padding and drawables, because the
        // branches below change only its text, color and visibility.
        holder.middleInfo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.middleInfo.setTextSize(12);
        holder.middleInfo.setTextColor(Color.parseColor("#ACACAC"));
        holder.middleInfo.setBackgroundColor(Color.parseColor("#00000000"));
        holder.middleInfo.setGravity(Gravity.CENTER_VERTICAL);
        holder.middleInfo.setPadding(0, 0, 0, 0);
        holder.middleInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // The suffix is shown only for a non-empty alternate name; its presence also steers which
        // middle line appears below.
        if (!TextUtils.isEmpty(vo.getOtherGameName())) {
            holder.gameSuffix.setVisibility(View.VISIBLE);
            holder.gameSuffix.setText(vo.getOtherGameName());
        } else {
            holder.gameSuffix.setVisibility(View.GONE);
        }

        //首发
        if (vo.getIs_first() == 1) {
            holder.firstTag.setVisibility(View.VISIBLE);
        } else {
            holder.firstTag.setVisibility(View.GONE);
        }

        //预约
        if (vo.isIs_reserve_status()) {
            // Reserved games show the reserve tag. The middle line is hidden unless there is no
            // suffix, in which case it shows the genre.
            holder.reserveTag.setVisibility(View.VISIBLE);
            holder.middleInfo.setVisibility(View.GONE);
            if (TextUtils.isEmpty(vo.getOtherGameName())) {
                holder.middleInfo.setVisibility(View.VISIBLE);
                holder.middleInfo.setText(vo.getGenre_str());
                holder.middleInfo.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            holder.reserveTag.setVisibility(View.GONE);
            holder.middleInfo.setVisibility(View.VISIBLE);
            // For an unreserved game with a suffix, the middle line shows the server text while
            // the next server time is still ahead, and the genre otherwise.
            if (!TextUtils.isEmpty(vo.getOtherGameName())) {
                // The server time is in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic, so large values do not overflow int.
                if (DateUtils.isAfterNow(vo.getNext_server_time() * 1000L)) {
                    holder.middleInfo.setText(vo.getServer_str());
                    holder.middleInfo.setTextColor(Color.parseColor("#59BAF6"));
                } else {
                    holder.middleInfo.setText(vo.getGenre_str());
                    holder.middleInfo.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                holder.middleInfo.setTextColor(Color.parseColor("#999999"));
                // With no suffix, genre and server text share one line. For genre "RPG" and server
                // "S1" the text is "RPG  S1", and the span colors indices 5 to 7, which covers
                // only the server part.
                String show = vo.getGenre_str() + "  " + vo.getServer_str();
                SpannableString spannableString = new SpannableString(show);//创建SpannableString对象
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#56BAF6")), vo.getGenre_str().length() + 2, show.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.middleInfo.setText(spannableString);
            }
        }


        //折扣,力度 需展示在游戏名称右侧
        holder.titleContainer.removeAllViews();
        // Mode 1 shows the regular discount and mode 2 the flash discount. Either way, the badge
        // appears only when getDiscount lies strictly between 0 and 10.
        int showDiscount = vo.showDiscount();
        if (showDiscount == 1 || showDiscount == 2) {
            if (vo.getDiscount() > 0 && vo.getDiscount() < 10) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = (int) (8 * ScreenUtils.getDensity(context));
                if (showDiscount == 1) {
                    holder.titleContainer.addView(createDiscountView(String.valueOf(vo.getDiscount())), params);
                } else if (showDiscount == 2) {
                    holder.titleContainer.addView(createDiscountView(String.valueOf(vo.getFlash_discount())), params);
                }
                // Makes room for the badge by taking 60 dp off the title width.
                maxTitleWidth = maxTitleWidth - 60;
            }
        }
        // The dp budget is converted to pixels here, after any badge deduction.
        holder.gameName.setMaxWidth(ScreenUtils.dpToPx(context, maxTitleWidth));


        // Cancels a cover request left from the row's previous game so its late callback cannot
        // resize or overwrite this row's image.
        if (holder.coverTarget != null) {
            Glide.clear(holder.coverTarget);
            holder.coverTarget = null;
        }
        // A picture plus a URL gets a player. A picture alone gets a static cover. With no
        // picture, the whole video area is hidden.
        if (!TextUtils.isEmpty(vo.getVideo_pic()) && !TextUtils.isEmpty(vo.getVideo_url())) { //展示游戏视频
            holder.videoContainer.setVisibility(View.VISIBLE);
            holder.videoCover.setVisibility(View.GONE);
            holder.findView(R.id.rl_video).setVisibility(View.VISIBLE);
            // Drops the player built for the previous binding before a new one is added.
            holder.videoContainer.removeAllViews();
            View videoView = createVideoView(context, vo.getVideo_pic(), vo.getVideo_url());
            holder.videoContainer.addView(videoView);
        } else if (!TextUtils.isEmpty(vo.getVideo_pic()) && TextUtils.isEmpty(vo.getVideo_url())) {
            holder.videoCover.setVisibility(View.VISIBLE);
            holder.videoContainer.setVisibility(View.GONE);
            holder.findView(R.id.rl_video).setVisibility(View.VISIBLE);

            // The cover is loaded as a bitmap with a placeholder and 5 dp rounded corners, and the
            // target is stored so the next bind can clear it.
            holder.coverTarget = Glide.with(context).load(vo.getVideo_pic()).asBitmap()
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornersTransform2(context, ScreenUtils.dpToPx(context, 5.0F))})
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                            // Skips the update when the bitmap is missing or the view has no
                            // layout params to resize.
                            if (bitmap == null || holder.videoCover.getLayoutParams() == null) {
                                return;
                            }
                            holder.videoCover.setImageBitmap(bitmap);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.videoCover.getLayoutParams();
                            // Sizes the cover to the screen width minus 90 dp and keeps the
                            // bitmap's aspect ratio. For example, an 800x450 bitmap with 990 px
                            // available gives 990*450/800 = 556 px of height after integer
                            // division.
                            int ScreenWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 90.0F);
                            int picHeight = bitmap.getHeight();
                            int picWidth = bitmap.getWidth();
                            int height = picHeight * ScreenWidth / picWidth;
                            layoutParams.width = ScreenWidth;
                            layoutParams.height = height;
                            holder.videoCover.setLayoutParams(layoutParams);
                        }
                    });
            // A tap on the cover reports through onGameClick, which uses the record's own game
            // type.
            holder.videoCover.setOnClickListener(v -> onGameClick(vo,v));
        } else {
            holder.videoContainer.setVisibility(View.GONE);
            holder.videoCover.setVisibility(View.GONE);
            holder.findView(R.id.rl_video).setVisibility(View.GONE);
        }

        //满减，代金卷信息
        if (vo.getSubsidy_ratio() > 0 && vo.getCoupon_amount() > 0) {
            // Subsidy and coupon are both positive, so both tips are shown.
            holder.couponTips.setVisibility(View.VISIBLE);
            holder.couponCount.setVisibility(View.VISIBLE);
            holder.couponSubsidy.setVisibility(View.VISIBLE);
            holder.couponCount.setText("送" + vo.getCoupon_amount() + "元券");
            holder.couponSubsidy.setText("百亿补贴·立减" + vo.getSubsidy_ratio() + "%");
        } else if (vo.getSubsidy_ratio() > 0 && vo.getCoupon_amount() == 0) {
            // Only the subsidy applies, so the coupon count is hidden.
            holder.couponTips.setVisibility(View.VISIBLE);
            holder.couponCount.setVisibility(View.GONE);
            holder.couponSubsidy.setVisibility(View.VISIBLE);
            holder.couponSubsidy.setText("百亿补贴·立减" + vo.getSubsidy_ratio() + "%");
        } else if (vo.getSubsidy_ratio() <= 0 && vo.getCoupon_amount() > 0) {
            // Only the coupon applies, so the subsidy text is hidden.
            holder.couponTips.setVisibility(View.VISIBLE);
            holder.couponCount.setVisibility(View.VISIBLE);
            holder.couponSubsidy.setVisibility(View.GONE);
            holder.couponCount.setText("送" + vo.getCoupon_amount() + "元券");
        } else {
            // Neither applies, so the whole tip row is hidden; a negative coupon amount with no
            // subsidy also lands here.
            holder.couponTips.setVisibility(View.GONE);
            holder.couponCount.setVisibility(View.GONE);
            holder.couponSubsidy.setVisibility(View.GONE);
        }


        // The asset font is created on each bind and applied to the subsidy text even when that
        // view is hidden.
        Typeface mTypeface = android.graphics.Typeface.createFromAsset(context.getAssets(), "fonts/title.TTF");
        holder.couponSubsidy.setTypeface(mTypeface);
    }

    /**
     * The fragment, if attached, receives the game id and type first. Then each event id in the
     * record is sent to ActionReporter with that type and the row's event position; types outside
     * 1 to 4 send nothing to ActionReporter.
     */
    private void onGameTypeClick(GameInfoVo vo, int type, View v) {
        if (fragment != null) {
            fragment.reportClick(vo.getGameid(), type);
        }
        int position = vo.getEventPosition();
        List<Integer> eventList = vo.getEventList();
        if (eventList != null && eventList.size() > 0) {
            for (Integer integer : eventList) {
                switch (type) {
                    case 1:
                        ActionReporter.getInstance().report(1, integer, position);
                        break;
                    case 2:
                        ActionReporter.getInstance().report(2, integer, position);
                        break;
                    case 3:
                        ActionReporter.getInstance().report(3, integer, position);
                        break;
                    case 4:
                        ActionReporter.getInstance().report(4, integer, position);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Cover-image clicks go to the fragment (the game's detail); they send no event ids.
     */
    private void onGameClick(GameInfoVo vo, View v) {
        if (fragment != null) {
            fragment.reportClick(vo.getGameid(), vo.getGame_type());
        }
    }


    /**
     * Builds one label chip: small colored text on a 2 dp rounded tinted background with 4 by 2 dp
     * padding.
     */
    private View createTagView(String tag) {
        TextView textView = new TextView(context);
        textView.setText(tag);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(Color.parseColor("#1B9DFE"));
        textView.setTextSize(9.5f);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setCornerRadius(ScreenUtils.dpToPx(context, 2.0F));
        backgroundDrawable.setColor(Color.parseColor("#1A1B9DFE"));
        textView.setBackground(backgroundDrawable);
        textView.setPadding(ScreenUtils.dpToPx(context, 4.0F), ScreenUtils.dpToPx(context, 2.0F), ScreenUtils.dpToPx(context, 4.0F), ScreenUtils.dpToPx(context, 2.0F));
        return textView;
    }


    private View createDiscountView(String discount) {
        TextView textView = new TextView(context);
        // A fixed unit character is appended to the discount value, and the text is placed on a
        // rounded two-color gradient pill.
        textView.setText(discount + "折");
        textView.setTextSize(12);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
        float density = ScreenUtils.getDensity(context);
        int horizontalPadding = (int) (5 * density);
        int verticalPadding = (int) (2 * density);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // With no orientation set, GradientDrawable blends these two colors from top to bottom.
        gradientDrawable.setColors(new int[]{Color.parseColor("#FF8B06"), Color.parseColor("#FF1313")});
        gradientDrawable.setCornerRadius(density * 10);
        textView.setBackground(gradientDrawable);
        return textView;
    }

    private View createVideoView(Context context, String imgUrl, String videoUrl) {
        int ScreenWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 90.0F);
        // Gives a 16:9 box. For example, 990 px of width becomes (int)(990 / 1.7777778) = 556 px
        // of height.
        int height = (int) (ScreenWidth / 1.7777778F);
        JzvdStdVolumeAfterFullscreen jzvdStdVolumeAfterFullscreen = new JzvdStdVolumeAfterFullscreen(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenWidth, height);
        params.setMargins(ScreenUtils.dpToPx(context, 10.0F), 0, 0, 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        jzvdStdVolumeAfterFullscreen.setLayoutParams(params);
        // Clipping to the outline rounds the player's corners to 5 dp, matching the cover images.
        jzvdStdVolumeAfterFullscreen.setClipToOutline(true);
        jzvdStdVolumeAfterFullscreen.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtils.dpToPx(context, 5.0F));
            }
        });
        if (TextUtils.isEmpty(videoUrl)) {
            return jzvdStdVolumeAfterFullscreen;
        }
        // The thumbnail is loaded into the player's own thumbnail view, using the same placeholder
        // and corner transform as the static cover.
        Glide.with(context).load(imgUrl).asBitmap()
                .placeholder(R.mipmap.img_placeholder_v_2)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornersTransform2(context, ScreenUtils.dpToPx(context, 5.0F))})
                .into(jzvdStdVolumeAfterFullscreen.thumbImageView);
        Logger.d("视频链接：" + videoUrl);
        // Playback uses the URL returned by the app's proxy for the original address, not the
        // original itself.
        String proxyUrl = App.getProxy(context).getProxyUrl(videoUrl);
        Logger.d("视频链接(proxyUrl)：" + proxyUrl);
        // The media interface is set through a static Jzvd call, so it must be set before setUp
        // and applies to players in general, not only this one.
        Jzvd.setMediaInterface(new JZExoPlayer());
        jzvdStdVolumeAfterFullscreen.setUp(proxyUrl, "", 1);
        return jzvdStdVolumeAfterFullscreen;
    }

}
