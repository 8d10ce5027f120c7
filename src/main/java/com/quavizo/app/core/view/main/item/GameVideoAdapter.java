/*
 * Binds a game video row: a colored ID tag and a title, a description area that opens the game's
 * detail page, and a JzvdStd player set up with a proxied URL and a preview thumbnail. The holder
 * sizes the player container to a 16:9 box at full screen width when it is created. bind runs two
 * separate try blocks, so a bad tag color, or a failure in the click and video part, is printed
 * without stopping the other part. Navigation and the thumbnail request both go through the
 * inherited fragment field.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.App;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.video.GameVideoInfoVo;
import com.quavizo.app.core.data.model.video.VideoParamVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.game.GameDetailFragment;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;

public class GameVideoAdapter extends JumpItemBinder {
    /**
     * Read once in the constructor and used to turn dp sizes into pixels for the tag border.
     */
    private float density;

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bind((VideoViewHolder) holder, (GameVideoInfoVo) data);
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return newHolder(rootView);
    }

    public GameVideoAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(context);
    }

    public VideoViewHolder newHolder(View itemView) {
        return new VideoViewHolder(itemView);
    }

    protected void bind(VideoViewHolder holder, GameVideoInfoVo gameVideoInfoVo){
        holder.idTag.setText(gameVideoInfoVo.getTitle2());
        holder.titleText.setText(gameVideoInfoVo.getTitle());
        try {
            // title2_color must be a string that Color.parseColor accepts; otherwise the exception
            // is printed and the tag keeps its earlier color and background.
            int color = Color.parseColor(gameVideoInfoVo.getTitle2_color());
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(4 * density);
            // The stroke width is truncated: a density of 3 gives 0.8 * 3 = 2.4, so 2 px.
            gd.setStroke((int) (0.8 * density), color);
            holder.idTag.setTextColor(color);
            holder.idTag.setBackground(gd);
        }catch (Exception e){
            e.printStackTrace();
        }try {
        holder.descContainer.setOnClickListener(v -> onPlayClick(gameVideoInfoVo, v));

        // The player is set up only when both the jump param and its video param are present;
        // otherwise it is left untouched.
        AppBaseJumpInfoBean.ParamBean param = gameVideoInfoVo.getParam();
        if(param != null){
            VideoParamVo video_param = param.getVideo_param();
            if(video_param != null){
                playVideo(holder,video_param);
            }
        }
    }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens GameDetailFragment inside a FragmentHolderActivity; nothing happens when no fragment
     * is set.
     */
    private void onPlayClick(GameVideoInfoVo data, View v) {
        if (fragment != null) {
            int gameid = data.getGameid();
            int game_type = data.getGame_type();
            FragmentHolderActivity.startFragment(fragment.getActivity(), GameDetailFragment.newInstance(gameid, game_type));
        }
    }

    /**
     * Returns early when there is no player view or no URL; otherwise the URL is routed through
     * the app's proxy before playback.
     */
    private void playVideo(VideoViewHolder holder, VideoParamVo videoParamVo) {
        String videoUrl = videoParamVo.getVideo_url();
        if(holder.player == null || videoUrl == null){return;}
        com.orhanobut.logger.Logger.d("视频链接：" + videoUrl);
        //代理
        String proxyUrl =  App.getProxy(context).getProxyUrl(videoUrl);
        com.orhanobut.logger.Logger.d("视频链接(proxyUrl)：" + proxyUrl);
        // Jzvd.setMediaInterface is a static call, so the ExoPlayer-based interface applies to the
        // Jzvd class, not just to this player.
        Jzvd.setMediaInterface(new JZExoPlayer());
        holder.player.setUp(proxyUrl, "",1);

        // The preview image is loaded with the fragment's activity as the request owner (Glide 3
        // takes no androidx Fragment); fragment is set from outside this class.
        Glide.with(fragment.getActivity())
                .load(videoParamVo.getVideo_preview())
                .centerCrop()
                .into(holder.player.thumbImageView);
    }

    @Override
    public int getLayoutRes() {
            return R.layout.item_game_video_jz;
    }


    public class VideoViewHolder extends ItemViewHolder {

        private JzvdStd player;
        private TextView idTag;
        private TextView titleText;
        private LinearLayout descContainer;
        private FrameLayout playerContainer;

        public VideoViewHolder(View itemView) {
            super(itemView);
            player = findView(R.id.video_player);
            idTag = findView(R.id.tv_id_tag);
            titleText = findView(R.id.tv_game_title);
            descContainer = findView(R.id.ll_video_description);
            playerContainer = findView(R.id.fl_video_container);

            // Example: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px after integer division.
            // The inner class reads the adapter's context.
            int tempWidth = ScreenUtils.getScreenWidth(context);
            int tempHeight = tempWidth * 9 / 16;
            playerContainer.setLayoutParams(new LinearLayout.LayoutParams(tempWidth, tempHeight));
        }
    }


}
