/*
 * Binds a home-page section to a card with a two-color title, a media header built from the first
 * game entry, and a vertical list of all the section's games. bindItem reads the DateBean from its
 * DateBeanHolderA, styles the title, then chooses between an embedded video player, a rounded
 * cover image or no header. The list is a fresh ItemAdapter that renders each ImageDataBean with
 * GameItemAdapter and gets the binder's fragment as extras. Taps on the cover image go through
 * onGameClick to the fragment's game-detail navigation.
 */
package com.quavizo.app.core.view.main.home.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.orhanobut.logger.Logger;
import com.quavizo.app.App;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.view.main.date.DateBeanHolderA;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;

/**
 * @describe 游戏列表Adapter，头部显示视频或大图
 */
public class GameSlideWithMediaAdapter extends JumpItemBinder<DateBeanHolderA, GameSlideWithMediaAdapter.GameSlideWithMediaHolder> {

    public GameSlideWithMediaAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_slide_with_media_layout;
    }

    @Override
    public GameSlideWithMediaHolder newHolder(View itemView) {
        return new GameSlideWithMediaHolder(itemView);
    }

    @Override
    protected void bindItem(GameSlideWithMediaHolder holder, DateBeanHolderA dateBeanHolder) {
        MainHomePageDataVo.DateBean dateBean = dateBeanHolder.getDateBean();
        // The title font is loaded from assets on every bind and applied before the visibility
        // decision, so it is in place whichever branch runs.
        Typeface mType = Typeface.createFromAsset(context.getAssets(), "fonts/title.TTF");
        holder.titleView.setTypeface(mType);
        // When both title and subtitle are empty the view becomes INVISIBLE rather than GONE, so
        // it keeps its space and the card height does not change.
        if (TextUtils.isEmpty(dateBean.getTitle()) && TextUtils.isEmpty(dateBean.getSub_title())) {
            holder.titleView.setVisibility(View.INVISIBLE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            // The shown text is the title followed directly by the subtitle, with no separator;
            // either part may be missing, e.g. title "Hot" and subtitle "Picks" give "HotPicks".
            String allTitle = "";
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                allTitle = dateBean.getTitle();
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                allTitle = allTitle + dateBean.getSub_title();
            }
            SpannableString mSpannableString = new SpannableString(allTitle);
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                try {
                    // Color.parseColor throws on a null or unparsable title_color; the empty catch
                    // then leaves the title part in the TextView's default color instead of
                    // failing the bind.
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(dateBean.getTitle_color()));
                    // The title span runs from 0 up to the title length: for "HotPicks" it covers
                    // 0..3.
                    mSpannableString.setSpan(span, 0, dateBean.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                try {
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor(dateBean.getSub_title_color()));
                    // The subtitle span is measured from the end of the combined string, so it
                    // also works with no title: for "HotPicks" it runs from 8 - 5 = 3 up to 8;
                    // with the subtitle alone, from 0 up to 5.
                    mSpannableString.setSpan(span1, allTitle.length() - dateBean.getSub_title().length(), allTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }
            holder.titleView.setText(mSpannableString);
        }

        // Only the first data entry drives the header, but the list below still receives every
        // entry, that one included.
        if (dateBean.getData().size() > 0) {
            MainHomePageDataVo.ImageDataBean bannerBean = dateBean.getData().get(0);
            // Header choice: video_pic and video_url both set gives the video player; a picture
            // without a URL gives the static image; a URL without a picture, or neither, hides the
            // whole rl_video area.
            if (TextUtils.isEmpty(bannerBean.getVideo_pic()) || TextUtils.isEmpty(bannerBean.getVideo_url())) {
                if (!TextUtils.isEmpty(bannerBean.getVideo_pic()) && TextUtils.isEmpty(bannerBean.getVideo_url())) {
                    holder.bigImageView.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.findView(R.id.rl_video).setVisibility(View.VISIBLE);
                    // The holder keeps its last Glide target; clearing it cancels a request still
                    // pending from an earlier bind, so a recycled card does not later receive the
                    // previous game's bitmap.
                    if (holder.bigImageTarget != null) {
                        Glide.clear(holder.bigImageTarget);
                    }
                    // Loaded as a bitmap into a SimpleTarget rather than straight into the view so
                    // the view can be resized to the bitmap's aspect ratio once it arrives; the
                    // placeholder and corners rounded by dp2px(context, 5f) apply meanwhile.
                    holder.bigImageTarget = Glide.with(context).load(bannerBean.getVideo_pic()).asBitmap().placeholder(R.mipmap.img_placeholder_v_2).transform(new RoundedCornersTransform2(context, ScreenUtils.dp2px(context, 5f))).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                            // The resize is skipped when the view has no layout params yet, since
                            // the cast and field writes below need them.
                            if (null != resource && holder.bigImageView.getLayoutParams() != null) {
                                holder.bigImageView.setImageBitmap(resource);
                                // The cast assumes big_image sits inside a RelativeLayout in this
                                // item layout.
                                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.bigImageView.getLayoutParams();
                                // Width is the screen width less dp2px(context, 60), and height
                                // keeps the bitmap's ratio in integer math: with a 900 px width
                                // and a 600 x 400 bitmap, height is 900 * 400 / 600 = 600.
                                int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 60);
                                int height = width * resource.getHeight() / resource.getWidth();
                                linearParams.width = width;
                                linearParams.height = height;
                                holder.bigImageView.setLayoutParams(linearParams);
                            }
                        }
                    });

                    // The listener captures this bind's bannerBean, so every bind replaces it with
                    // the current first entry.
                    holder.bigImageView.setOnClickListener(v -> onGameClick(bannerBean, v));
                } else {
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.bigImageView.setVisibility(View.GONE);
                    holder.findView(R.id.rl_video).setVisibility(View.GONE);
                }
            } else {
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.bigImageView.setVisibility(View.GONE);
                holder.findView(R.id.rl_video).setVisibility(View.VISIBLE);
                // Old player views are removed before adding the new one, so a rebound holder
                // holds exactly one player; a new player is created on each bind.
                holder.videoLayout.removeAllViews();
                View videoView = createVideoView(context, bannerBean.getVideo_pic(), bannerBean.getVideo_url());
                holder.videoLayout.addView(videoView);
            }

            // A new layout manager and ItemAdapter are created on each bind; the fragment is
            // passed under both the fragment and the sub-fragment tag.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            ItemAdapter adapter = new ItemAdapter.Builder()
                    .register(MainHomePageDataVo.ImageDataBean.class, new GameItemAdapter(context))
                    .build()
                    .putExtra(R.id.tag_fragment, fragment)
                    .putExtra(R.id.tag_sub_fragment, fragment);
            holder.recyclerView.setAdapter(adapter);
            adapter.setItems(dateBean.getData());
        } else {
            // With no data the header area is hidden and the adapter detached, so a recycled
            // holder shows no list from an earlier section; the title set above still shows.
            holder.findView(R.id.rl_video).setVisibility(View.GONE);
            holder.recyclerView.setAdapter(null);
        }
    }

    /**
     * Does nothing when the binder has no fragment; otherwise opens game detail with the entry's
     * gameid and game_type. The View argument is not read.
     */
    private void onGameClick(MainHomePageDataVo.ImageDataBean bean, View v) {
        if (fragment != null) {
            fragment.goGameDetail(bean.getGameid(), bean.getGame_type());
        }
    }

    /**
     * Builds a JzvdStdVolumeAfterFullscreen player sized to the header width at 16:9 with rounded
     * clipping, then prepares it with the thumbnail and the proxied video URL. With an empty
     * address it returns the sized, clipped player without thumbnail or source; bindItem only
     * calls it when video_url is non-empty.
     */
    private View createVideoView(Context context, String videoPic, String videoAddress) {
        // Same width rule as the image header, so both headers are equally wide; e.g. a 1080 px
        // screen with dp2px(60) = 180 gives 900, and the 16:9 height below becomes (int) (900 /
        // 1.7777778) = 506.
        int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 60);
        JzvdStdVolumeAfterFullscreen mVideoView = new JzvdStdVolumeAfterFullscreen(context);

        // 16:9 的视频区域
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(width, (int) (width / 1.7777778f));
        lp1.setMargins(0, 0, 0, 0);
        lp1.gravity = Gravity.CENTER_VERTICAL;
        mVideoView.setLayoutParams(lp1);
        // setClipToOutline makes the view clip its drawing to the outline supplied below, which
        // gives the player rounded corners.
        mVideoView.setClipToOutline(true);

        ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's current size each time it is asked for,
                // so it follows the laid-out size, with a corner radius of dp2px(context, 5f).
                outline.setRoundRect(0, 0,
                        view.getWidth(),
                        view.getHeight(),
                        ScreenUtils.dp2px(context, 5f));
            }
        };
        mVideoView.setOutlineProvider(outlineProvider);
        if (TextUtils.isEmpty(videoAddress)) {
            return mVideoView;
        }
        // The cover image goes into the player's thumbImageView with the same placeholder and
        // rounded-corner transform as the static image header.
        Glide.with(context).load(videoPic).asBitmap().placeholder(R.mipmap.img_placeholder_v_2).transform(new RoundedCornersTransform2(context, ScreenUtils.dp2px(context, 5f))).into(mVideoView.thumbImageView);
        Logger.d("视频链接：" + videoAddress);
        // The player is given the URL that the app's proxy returns for this address, not the raw
        // address; both are logged.
        String proxyUrl = App.getProxy(context).getProxyUrl(videoAddress);
        Logger.d("视频链接(proxyUrl)：" + proxyUrl);
        // setMediaInterface is a static call on Jzvd, so choosing JZExoPlayer here sets the media
        // backend for players in general, not only this one, and it happens before setUp.
        Jzvd.setMediaInterface(new JZExoPlayer());
        mVideoView.setUp(proxyUrl, "", 1);
        return mVideoView;
    }


    /**
     * Looks up the card's views once per holder; bigImageTarget carries the pending Glide target
     * from one bind to the next so bindItem can clear it.
     */
    public class GameSlideWithMediaHolder extends ItemViewHolder {
        private TextView titleView;
        private RecyclerView recyclerView;
        private FrameLayout videoLayout;
        private ImageView bigImageView;
        private com.bumptech.glide.request.target.SimpleTarget<Bitmap> bigImageTarget;

        public GameSlideWithMediaHolder(View itemView) {
            super(itemView);
            titleView = findView(com.quavizo.app.core.R.id.tv_title);
            recyclerView = findView(R.id.recycler_view);
            videoLayout = findView(R.id.fl_game_video);
            bigImageView = findView(R.id.big_image);
        }
    }
}
