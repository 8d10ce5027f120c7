/*
 * Each time playback enters the playing state, sets the shared media engine's volume from the
 * screen mode: full volume in fullscreen, silent otherwise.
 */
package com.quavizo.app.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdStd;

/**
 * 列表中静音播放，全屏后才有声音
 */
public class JzvdStdVolumeAfterFullscreen extends JzvdStd {

    public JzvdStdVolumeAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdVolumeAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The engine may not exist yet, so the volume is set only when it does.
        if (JZMediaManager.instance().jzMediaInterface != null) {
            float volume = currentScreen == SCREEN_WINDOW_FULLSCREEN ? 1f : 0f;
            JZMediaManager.instance().jzMediaInterface.setVolume(volume, volume);
        }
    }
}
