/*
 * Binds a home-feed row that puts one featured game above a list of games. bindSingleGame takes
 * the first data item as the featured one. It plays that item's video when both a cover picture
 * and a video URL are present, shows the picture alone when only the picture exists, and otherwise
 * hides the media area. Every item, the first included, then goes into a nested RecyclerView that
 * uses GameItemAdapter. The holder keeps the pending Glide target, and each bind clears it before
 * loading anything new.
 */
package com.quavizo.app.core.view.main.home.game;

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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.douqugflsy.game.R;
import com.quavizo.app.App;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.view.main.home.vo.HomeSingleGameVo;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;

import java.util.List;

public class SingleGameVideoAdapter extends JumpItemBinder {
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // The casts assume this binder only ever gets SingleGameViewHolder instances paired with
        // HomeSingleGameVo items.
        bindSingleGame((SingleGameViewHolder) holder, (HomeSingleGameVo) item);
    }

    public SingleGameVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_signle_game;
    }

    @Override
    public SingleGameViewHolder createViewHolder(View itemView) {
        return new SingleGameViewHolder(itemView);
    }

    protected void bindSingleGame(SingleGameViewHolder holder, HomeSingleGameVo dateBeanHolder) {
        MainHomePageDataVo.DateBean dateBean = dateBeanHolder.getDateBean();
        // A recycled holder may still have an image load in flight from an earlier item. Clearing
        // its target stops that bitmap from landing in this row.
        if (holder.bigImageTarget != null) {
            Glide.clear(holder.bigImageTarget);
            holder.bigImageTarget = null;
        }
        if (dateBean.getData().size() > 0) {
            MainHomePageDataVo.ImageDataBean imageDataBean = dateBean.getData().get(0);
            if (imageDataBean != null) {

                holder.titleView.setText(imageDataBean.getTitle());
                // Both a picture and a URL are needed for the video player. A picture alone gets a
                // tappable static image, and having neither hides the whole media block.
                if(!TextUtils.isEmpty(imageDataBean.getVideo_pic()) && !TextUtils.isEmpty(imageDataBean.getVideo_url())){
                    holder.videoContainer.setVisibility(View.VISIBLE);
                    holder.bigImage.setVisibility(View.GONE);
                    holder.findView(R.id.rl_video).setVisibility(View.VISIBLE);

                    // Any player from an earlier bind is removed first, so the container only ever
                    // holds the player for this item.
                    holder.videoContainer.removeAllViews();
                    View videoView = createVideoView(context,imageDataBean.getVideo_pic(),imageDataBean.getVideo_url());
                    holder.videoContainer.addView(videoView);
                }else if(!TextUtils.isEmpty(imageDataBean.getVideo_pic()) && TextUtils.isEmpty(imageDataBean.getVideo_url())) {
                    holder.bigImage.setVisibility(View.VISIBLE);
                    holder.videoContainer.setVisibility(View.GONE);
                    holder.findView(R.id.rl_video).setVisibility(View.VISIBLE);

                    Glide.with(context)
                            .load(imageDataBean.getVideo_pic())
                            .asBitmap()
                            .placeholder(R.mipmap.img_placeholder_v_2)
                            .transform(new RoundedCornersTransform2(context,ScreenUtils.dp2px(context,5)))
                            .into(holder.bigImageTarget = new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if (resource != null) {
                                        // The bitmap is applied only once the view has layout
                                        // params, because those params are changed right after.
                                        if (holder.bigImage.getLayoutParams() != null) {
                                            holder.bigImage.setImageBitmap(resource);
                                            // The cast needs the big image's parent to be a
                                            // RelativeLayout; any other parent type makes it
                                            // throw.
                                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bigImage.getLayoutParams();
                                            // The image is scaled to the screen width less 60dp,
                                            // keeping the bitmap's aspect ratio. On a 1080px
                                            // screen at density 3, a 600x400 bitmap gives width
                                            // 1080 - 180 = 900 and height 900 * 400 / 600 = 600.
                                            int screenWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(SingleGameVideoAdapter.this.context, 30 * 2);
                                            int height = screenWidth * resource.getHeight() / resource.getWidth();
                                            layoutParams.width = screenWidth;
                                            layoutParams.height = height;
                                            holder.bigImage.setLayoutParams(layoutParams);
                                        }
                                    }
                                }
                            });
                    // Tapping the static image opens the game's detail page, using the same item
                    // that was bound.
                    holder.bigImage.setOnClickListener(v -> {
                        onVideoClick(imageDataBean,v);
                    });
                }else {
                    holder.videoContainer.setVisibility(View.GONE);
                    holder.bigImage.setVisibility(View.GONE);
                    holder.findView(R.id.rl_video).setVisibility(View.GONE);
                }

                // The inner list gets a fresh adapter on every bind, and the fragment is passed
                // under both fragment tags. The unchecked cast hands the ImageDataBean list over
                // as objects.
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                ItemAdapter itemAdapter = new ItemAdapter.Builder()
                        .register(MainHomePageDataVo.ImageDataBean.class, new GameItemAdapter(context))
                        .build()
                        .putExtra(R.id.tag_fragment,fragment)
                        .putExtra(R.id.tag_sub_fragment,fragment);
                holder.recyclerView.setAdapter(itemAdapter);
                itemAdapter.setItems((List<Object>) (List<?>) dateBean.getData());
            }
        } else {
            // With no data the media block is hidden and the inner list loses its adapter, so no
            // rows from an earlier bind stay visible.
            holder.findView(R.id.rl_video).setVisibility(View.GONE);
            holder.recyclerView.setAdapter(null);
        }
    }

    private void onVideoClick(MainHomePageDataVo.ImageDataBean imageDataBean, View view) {
        // Without an attached fragment, a tap does nothing.
        if(this.fragment != null){
            this.fragment.goGameDetail(imageDataBean.getGameid(),imageDataBean.getGame_type());
        }
    }

    private View createVideoView(Context context,String thumb, String videoUrl) {
        // The player fills the screen width less 60dp at a 16:9 ratio. For a width of 900px, the
        // height is 900 / 1.7777 = 506px.
        int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 30 * 2);
        JzvdStdVolumeAfterFullscreen videoplayer = new JzvdStdVolumeAfterFullscreen(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, (int) (width / 1.777777777f));        //列表时显示的控件大小
        lp.setMargins(0, 0, 0, 0);
        lp.gravity = Gravity.CENTER_VERTICAL;
        videoplayer.setLayoutParams(lp);
        // Clipping to a rounded outline with a 5dp radius matches the corners of the thumbnail
        // drawn below.
        videoplayer.setClipToOutline(true);
        videoplayer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtils.dp2px(context,5));
            }
        });
        // An empty URL returns the sized player without a thumbnail or a source.
        if(TextUtils.isEmpty(videoUrl)){
            return videoplayer;
        }

        Glide.with(context)
                .load(thumb)
                .asBitmap()
                .placeholder(R.mipmap.img_placeholder_v_2)
                .transform(new RoundedCornersTransform2(context,ScreenUtils.dp2px(context,5)))
                .into(videoplayer.thumbImageView);

        com.orhanobut.logger.Logger.d("视频链接："+videoUrl);
        // Playback goes through the URL returned by the app's proxy, not the raw link. Both URLs
        // are logged.
        String proxyUrl = App.getProxy(context).getProxyUrl(videoUrl);
        com.orhanobut.logger.Logger.d("视频链接(proxyUrl)："+proxyUrl);
        // setMediaInterface is a static call on Jzvd, so it is applied before setUp and affects
        // more than just this one player.
        Jzvd.setMediaInterface(new JZExoPlayer());
        videoplayer.setUp(proxyUrl, "", 1);

        return videoplayer;
    }

    public class SingleGameViewHolder extends ItemViewHolder {
        private TextView titleView = findView(com.quavizo.app.core.R.id.tv_title);
        private RecyclerView recyclerView = findView(R.id.recycler_view);
        private FrameLayout videoContainer = findView(R.id.fl_game_video);
        private ImageView bigImage = findView(R.id.big_image);
        /**
         * The pending static-image load for this holder. It is cleared and nulled at the start of
         * every bind.
         */
        private SimpleTarget<Bitmap> bigImageTarget;

        public SingleGameViewHolder(View itemView) {
            super(itemView);
        }
    }
}
