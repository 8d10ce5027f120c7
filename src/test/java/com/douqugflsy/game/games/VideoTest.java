package com.douqugflsy.game.games;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.quavizo.app.core.view.video.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.JzvdStd;

/** Play a game's video: the player takes the URL through the video cache. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Test
    public void playsTheVideoUrl() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayActivity.start(from, "http://127.0.0.1/v/1.mp4", "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        VideoPlayActivity a = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        JzvdStd player = (JzvdStd) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/v/1.mp4", player.jzDataSource.getCurrentUrl());
    }
}
