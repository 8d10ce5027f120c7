/*
 * Starts VideoPlayActivity from a plain host activity and checks that the JzvdStd player ends up
 * holding the URL it was given. The start intent is captured from the host, the player activity is
 * built from that intent, and the first child of its content view is taken as the player.
 */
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
    /**
     * The StandIn rule supplies the server whose baseUrl forms the video URL.
     */
    @org.junit.Rule public com.douqugflsy.game.StandIn standIn = new com.douqugflsy.game.StandIn();

    @Test
    public void playsTheVideoUrl() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String url = standIn.server.baseUrl() + "video/101.mp4";
        // start only records the intent on the host; nothing runs until Robolectric builds the
        // activity from it.
        VideoPlayActivity.start(from, url, "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        VideoPlayActivity a = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        JzvdStd player = (JzvdStd) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // The player's data source must hold exactly the URL passed to start.
        assertEquals(url, player.jzDataSource.getCurrentUrl());
    }
}
