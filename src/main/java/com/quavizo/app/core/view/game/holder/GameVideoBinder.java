/*
 * Extends the game list item binder to add a media area below each game row. After the parent
 * binds the shared fields, bind picks one of three layouts from the video cover and play URLs.
 * With both URLs, it builds a fresh player view and puts it in the container. With only a cover,
 * it loads the picture into an image sized to the picture's ratio, and a tap opens the game
 * detail. Otherwise the whole rl_video block is hidden.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.douqugflsy.game.R;
import com.quavizo.app.App;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.view.main.item.GameItemAdapter;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;

public class GameVideoBinder extends GameItemAdapter {

    public GameVideoBinder(Context context) {
        super(context);
    }

    /**
     * Both factory methods go through createHolder, so the list and the parent binder both get a
     * GameVideoViewHolder.
     */
    @Override
    public ItemViewHolder createViewHolder(View root) {
        return createHolder(root);
    }

    @Override
    public GameItemViewHolder newHolder(View root) {
        return createHolder(root);
    }

    public GameVideoViewHolder createHolder(View root) {
        return new GameVideoViewHolder(root);
    }

    @Override
    public void bind(GameItemViewHolder parentHolder, GameInfoVo itemData) {
        // The parent binds the common game fields first; the casts below rely on the holder having
        // come from createHolder.
        super.bind(parentHolder, itemData);
        if (!TextUtils.isEmpty(itemData.getVideo_pic()) && !TextUtils.isEmpty(itemData.getVideo_url())) {//有封面url和播放url：视频全显
            GameVideoViewHolder viewHolder = (GameVideoViewHolder) parentHolder;
            viewHolder.videoContainer.setVisibility(View.VISIBLE);
            viewHolder.coverImage.setVisibility(View.GONE);
            viewHolder.findView(R.id.rl_video).setVisibility(View.VISIBLE);
            // Clearing old children first stops a recycled row from stacking one player on top of
            // another; each bind then adds exactly one new player view.
            viewHolder.videoContainer.removeAllViews();
            View videoView = createVideoView(context, itemData.getVideo_pic(), itemData.getVideo_url());
            viewHolder.videoContainer.addView(videoView);

        } else if (!TextUtils.isEmpty(itemData.getVideo_pic()) && TextUtils.isEmpty(itemData.getVideo_url())) {//有封面url：只有大图显示
            GameVideoViewHolder viewHolder = (GameVideoViewHolder) parentHolder;
            viewHolder.coverImage.setVisibility(View.VISIBLE);
            viewHolder.videoContainer.setVisibility(View.GONE);
            viewHolder.findView(R.id.rl_video).setVisibility(View.VISIBLE);

            // Tagging the image with the item lets the async callback check that the row still
            // shows this item; if the row was rebound before the bitmap arrived, the tag differs
            // and the bitmap is dropped.
            viewHolder.coverImage.setTag(R.id.big_image, itemData);
            Glide.with(context)
                    .load(itemData.getVideo_pic())
                    .asBitmap()
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .transform(new RoundedCornersTransform2(context, ScreenUtils.dp2px(context, 5)))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                            if (bitmap != null && viewHolder.coverImage.getLayoutParams() != null
                                    && viewHolder.coverImage.getTag(R.id.big_image) == itemData) {
                                viewHolder.coverImage.setImageBitmap(bitmap);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.coverImage.getLayoutParams();
                                // The width is the screen width minus 60dp, and the height keeps
                                // the bitmap's ratio. On a 1080px screen at density 3, the width
                                // is 1080 - 180 = 900, so a 1200x600 bitmap gives 900 * 600 / 1200
                                // = 450.
                                int screenWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 60);
                                int screenHeight = screenWidth * bitmap.getHeight() / bitmap.getWidth();
                                layoutParams.width = screenWidth;
                                layoutParams.height = screenHeight;
                                viewHolder.coverImage.setLayoutParams(layoutParams);
                            }
                        }
                    });

            // Tapping the cover goes to the game detail page rather than starting playback.
            viewHolder.coverImage.setOnClickListener(view -> onCoverClick(itemData, view));

        } else {//全部隐藏
            GameVideoViewHolder viewHolder = (GameVideoViewHolder) parentHolder;
            // With no cover URL the whole section is hidden, even when a play URL is present.
            viewHolder.videoContainer.setVisibility(View.GONE);
            viewHolder.coverImage.setVisibility(View.GONE);
            viewHolder.findView(R.id.rl_video).setVisibility(View.GONE);
        }

    }

    private void onCoverClick(GameInfoVo itemData, View view) {
        // Does nothing when no fragment has been set on the binder.
        if (fragment != null) {
            fragment.goGameDetail(itemData.getGameid(), itemData.getGame_type());
        }
    }

    private View createVideoView(Context context, String coverUrl, String playUrl) {

        int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 60);
        JzvdStdVolumeAfterFullscreen jzvdStd = new JzvdStdVolumeAfterFullscreen(context);
        // Gives the player a 16:9 box, since 1.7777778 is 16/9; a width of 900px gives a height of
        // (int) (900 / 1.7777778) = 506.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, (int) (width / 1.7777778f));
        lp.setMargins(0, 0, 0, 0);
        lp.gravity = Gravity.CENTER_VERTICAL;
        jzvdStd.setLayoutParams(lp);

        //圆角四周
        jzvdStd.setClipToOutline(true);
        // Together with setClipToOutline, this round rect clips all four corners of the player to
        // 5dp, the same radius used on the cover images.
        jzvdStd.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtils.dp2px(context, 5));
            }
        });

        // Without a play URL the player comes back with no thumbnail and no source set.
        if (TextUtils.isEmpty(playUrl)) {return jzvdStd;}
        Glide.with(context)
                .load(coverUrl)
                .asBitmap()
                .placeholder(R.mipmap.img_placeholder_v_2)
                .transform(new RoundedCornersTransform2(context, ScreenUtils.dp2px(context, 5))).into(jzvdStd.thumbImageView);

        com.orhanobut.logger.Logger.d("" + playUrl);
        // The player gets the proxy URL produced for playUrl, not playUrl itself; both URLs are
        // logged at debug level.
        String proxyPath = App.getProxy(context).getProxyUrl(playUrl);
        com.orhanobut.logger.Logger.d("" + proxyPath);
        // setMediaInterface is called on the Jzvd class rather than on this instance, so the
        // choice is not limited to this one player view.
        Jzvd.setMediaInterface(new JZExoPlayer());
        jzvdStd.setUp(proxyPath, "", 1);

        return jzvdStd;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_normal_html;
    }

    public class GameVideoViewHolder extends GameItemViewHolder {

        private FrameLayout videoContainer;
        private ImageView coverImage;

        public GameVideoViewHolder(View itemView) {
            super(itemView);
            // These two views are found once here, while rl_video is looked up again through
            // findView on every bind.
            videoContainer = (FrameLayout) itemView.findViewById(R.id.fl_game_video);
            coverImage = (ImageView) itemView.findViewById(R.id.big_image);
        }
    }

}
