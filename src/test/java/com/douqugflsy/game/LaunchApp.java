package com.douqugflsy.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.douqugflsy.stubs.server.ApiServer;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * "Starts the program": the stand-in server on a free loopback port, the base URL pointed at it, the manifest's
 * MAIN/LAUNCHER activity under Robolectric, then the main screen it opens; writes target/launch/screen.png and
 * view-tree.txt. Not part of the normal test run: mvn -q test -Plaunch [-Dshell=audit|aop|audit2|next|main]
 * [-Dmodules=1,2,...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        try (ApiServer server = StandIn.start()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            // The first launcher match is the one started, so at least one must exist.
            assertFalse("no MAIN/LAUNCHER activity in the manifest", launchers.isEmpty());
            main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
            Activity launcher = start(main);
            // The launcher activity must start another screen within the wait in start, or the
            // test fails.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            assertNotNull("the launcher opened no screen", next);
            Activity activity = start(next);
            // The output folder can be moved with -Dlaunch.out.
            File dir = new File(System.getProperty("launch.out", "target/launch"));
            Screens.screenshot(activity, new File(dir, "screen.png"));
            Screens.writeDump(activity.getWindow().getDecorView(), new File(dir, "view-tree.txt"));
            System.out.println("Launched " + activity.getClass().getName() + "; screenshot and view tree in " + dir);
            System.out.print(Screens.dump(activity.getWindow().getDecorView()));
        }
    }

    /** Starts the intent's activity and lets the main looper run its answers for a few seconds. */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name from the intent's component, so the intent must name one
        // explicitly.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Thirty rounds of idling plus a 100 ms poll give posted work and answers about three
        // seconds in all.
        for (int i = 0; i < 30; i++) {
            looper.idle();
            looper.poll(100);
        }
        looper.idle();
        return activity;
    }
}
