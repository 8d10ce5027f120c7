package com.quavizo.app.widget.video;

import cn.jzvd.JZMediaSystem;

/**
 * 视频播放内核
 */
public class CustomMediaPlayer {

    /*通过 android.media.MediaPlayer 播放*/
    public static class JZExoPlayer extends JZMediaSystem {
    }
}
