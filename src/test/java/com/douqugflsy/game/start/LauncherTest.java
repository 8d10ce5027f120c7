/*
 * Starts SplashActivity against the StandIn server and checks which main activity it opens once
 * /index/init answers. The shell and modules system properties are set before the splash is built,
 * and @After clears them, so no test inherits another's values. launch idles the looper until the
 * splash records its next intent. A test can override the init path on the server to make init
 * fail.
 */
package com.douqugflsy.game.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.douqugflsy.stubs.server.ApiServer;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.main.AopMainActivity;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.audit2.view.Audit2ChooseActivity;
import com.quavizo.app.core.view.splash.SplashActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher opens the main screen that /index/init names, with its module codes and settings. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Each test gets a fresh StandIn, whose server paths a test may override.
     */
    @Rule public StandIn standIn = new StandIn();

    @After
    public void clear() {
        // The properties are process-wide, so they are cleared even when a test fails.
        System.clearProperty("shell");
        System.clearProperty("modules");
    }

    private Intent launch(String shell, String modules) {
        System.setProperty("shell", shell);
        System.setProperty("modules", modules);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts its next activity only after the init reply, so the looper idles for
        // up to ten seconds until an intent is recorded; peek leaves it for the next line to take.
        Loopers.idleMainUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, Duration.ofSeconds(10));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensTheAuditShellWithItsCodes() {
        Intent next = launch("audit", "1,5");
        assertEquals(AuditMainActivity.class.getName(), next.getComponent().getClassName());
        // Codes 1,5 arrive in order as the string array extra index_module.
        assertArrayEquals(new String[]{"1", "5"}, next.getStringArrayExtra("index_module"));
    }

    @Test
    public void opensTheAprajnaShellAndFillsTheSettings() {
        // tradeType is reset to 0 first, so the 1 checked below can only come from this launch's
        // init.
        AppConfig.tradeType = 0;
        Intent next = launch("aop", "1,4");
        assertEquals(AopMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, AppConfig.tradeType);
    }

    @Test
    public void audit2WithoutFourOrFiveCodesOpensTheChooser() {
        // With codes 1,2, neither 4 nor 5, the audit2 shell opens the chooser.
        assertEquals(Audit2ChooseActivity.class.getName(), launch("audit2", "1,2").getComponent().getClassName());
    }

    @Test
    public void aFailedInitShowsTheServerMessageAndOpensNothing() {
        // The init path is replaced with a failure, so the splash must show the message it carries
        // in tv_message.
        standIn.server.registerPath("/index/init", c -> ApiServer.fail("服务器维护中"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView message = splash.findViewById(R.id.tv_message);
        Loopers.idleMainUntil(() -> "服务器维护中".equals(message.getText().toString()), Duration.ofSeconds(10));
        // After the failed init the splash has started no activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
