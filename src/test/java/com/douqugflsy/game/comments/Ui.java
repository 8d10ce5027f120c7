package com.douqugflsy.game.comments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.StandIn;
import com.douqugflsy.stubs.server.ApiServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.core.view.FragmentHolderActivity;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens a screen the way the app does (FragmentHolderActivity) and reads what it shows. */
final class Ui {
    private Ui() {}

    static Activity open(Class<?> fragment, Bundle args) {
        // args may be null, as CommentListTest passes for a fragment that needs no arguments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("FRAGMENTCLASS", fragment).putExtra("FRAGMENTEXTRA", args);
        // setup() runs the activity up to resumed, so the fragment's views exist on return, though
        // content loaded from the server may arrive later.
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    /** Signs test01 in on the login screen (StandIn.login). */
    static void login(ApiServer server) throws Exception {
        StandIn.login("test01", "123456");
    }

    /** Asks the stand-in directly (plain form fields), to check what it stored. */
    static JsonObject call(ApiServer server, String form) throws Exception {
        // Posts the raw form as the request body; the reply is read as UTF-8 and must be a JSON
        // object, or getAsJsonObject throws.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Idles the main looper until a view shows this text, and returns it. */
    static TextView waitText(Activity a, String text) {
        TextView[] found = new TextView[1];
        // The one-element array lets the lambda hand its match out, since a lambda may capture
        // only effectively final locals; each poll walks the whole decor view again.
        Loopers.idleMainUntil(() -> (found[0] = find(a.getWindow().getDecorView(), text)) != null, Duration.ofSeconds(10));
        return found[0];
    }

    static void idleUntil(java.util.function.BooleanSupplier done) {
        Loopers.idleMainUntil(done, Duration.ofSeconds(10));
    }

    /** Clicks the list row that shows this text. */
    static void clickRow(Activity a, String text) {
        View v = waitText(a, text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    static TextView find(View v, String text) {
        // Depth-first and the first match wins; only shown views count, so text in a hidden or
        // GONE view is skipped, and contains means a substring match, so 评论 also finds 评论(1).
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
