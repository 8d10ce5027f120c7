/*
 * Video page: start passes the video and cover URLs as extras, and onCreate makes a JzvdStd player
 * the whole content view. The URL is routed through the app's proxy, the cover is loaded into the
 * thumbnail, and playback starts. Leaving the page releases every player, and back presses go to
 * the player first.
 */
package com.quavizo.app.core.view.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.quavizo.app.App;
import com.quavizo.app.widget.video.CustomMediaPlayer;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * 视频播放页
 */
public class VideoPlayActivity extends Activity {

    private JzvdStd player;

    public static void start(Context context, String videoUrl, String videoPic) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_pic", videoPic);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new JzvdStd(this);
        setContentView(player);
        String url = getIntent().getStringExtra("video_url");
        // This sets the player engine globally for Jzvd; it is set before setUp so this video uses
        // it.
        Jzvd.setMediaInterface(new CustomMediaPlayer.JZExoPlayer());
        // An empty title is passed, and the player uses the normal window mode.
        player.setUp(App.getProxy(this).getProxyUrl(url), "", Jzvd.SCREEN_WINDOW_NORMAL);
        Glide.with(this).load(getIntent().getStringExtra("video_pic")).into(player.thumbImageView);
        player.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all players, not only this one. Playback does not resume on return, because it
        // starts only in onCreate.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
