package com.douqugflsy.game.shells;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.StandIn;
import com.douqugflsy.stubs.server.ApiServer;

import java.time.Duration;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts a shell through its own launch/start method and reads what it shows. */
final class Shell {
    private Shell() {}

    static <A extends Activity> A launch(Class<A> shell, Consumer<Activity> starter) {
        return Robolectric.buildActivity(shell, startIntent(starter)).setup().get();
    }

    /** The intent the shell's launch/start method sends from a host activity. */
    static Intent startIntent(Consumer<Activity> starter) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Signs test01 in on the login screen (StandIn.login). */
    static void login(ApiServer server) throws Exception {
        StandIn.login("test01", "123456");
    }

    /** The screen the activity started last: the fragment a FragmentHolderActivity hosts, else the activity. */
    static String opened(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        Object f = i.getSerializableExtra("FRAGMENTCLASS");
        return f != null ? ((Class<?>) f).getName() : i.getComponent().getClassName();
    }

    /** Starts the screen the activity started last, as the system would. */
    static Activity follow(Activity a) throws ClassNotFoundException {
        return following(a).get();
    }

    /** The same, keeping the screen's controller, to back out of it. */
    static ActivityController<? extends Activity> following(Activity a) throws ClassNotFoundException {
        Intent i = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
                .setup();
    }

    /** Clicks the nearest clickable view holding the text (a row, not its label). */
    static void click(Activity a, String text) {
        View v = waitText(a, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    static TextView waitText(Activity a, String text) {
        TextView[] found = new TextView[1];
        Loopers.idleMainUntil(() -> (found[0] = find(a.getWindow().getDecorView(), text)) != null, Duration.ofSeconds(10));
        return found[0];
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static <V extends View> V first(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
