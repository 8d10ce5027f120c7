/*
 * Gathers helpers for the games tests. open builds a FragmentHolderActivity intent that carries
 * the fragment class and its arguments, then runs it through setup. The wait helpers idle the main
 * looper with Loopers.idleMainUntil until a depth-first search of the window finds a shown
 * TextView holding the text, giving up after ten seconds. call posts a raw form to the ApiServer
 * and parses its JSON reply without going through the app.
 */
package com.douqugflsy.game.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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

    static FragmentActivity open(Class<?> fragment, Bundle args) {
        // FRAGMENTCLASS and FRAGMENTEXTRA are the extras FragmentHolderActivity is given; a null
        // args bundle, as for CouponListFragment, is put as is.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("FRAGMENTCLASS", fragment).putExtra("FRAGMENTEXTRA", args);
        // setup runs create, start, postCreate, resume and visible, so the fragment's view exists
        // on return, though its loads may still be pending.
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F top(FragmentActivity a) {
        java.util.List<Fragment> all = a.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the top one; an empty list throws
        // IndexOutOfBoundsException, and the unchecked cast only fails where the caller uses the
        // result as another type.
        return (F) all.get(all.size() - 1);
    }

    /** Signs test01 in on the login screen (StandIn.login). */
    static void login(ApiServer server) throws Exception {
        StandIn.login("test01", "123456");
    }

    /** Asks the stand-in directly (plain form fields). */
    static JsonObject call(ApiServer server, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()).openConnection();
        // setDoOutput makes HttpURLConnection send a POST, with the UTF-8 form as its body, to
        // baseUrl itself.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, and a reply that is not a
        // JSON object makes getAsJsonObject throw.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Idles the main looper until a shown view has this text, and returns it. */
    static TextView waitText(Activity a, String text) {
        // A one-slot array lets the lambda record the match, since a lambda cannot assign a local
        // variable.
        TextView[] found = new TextView[1];
        // The condition both searches and stores, so the view found in the final check is the one
        // returned; on timeout it stays null.
        Loopers.idleMainUntil(() -> (found[0] = find(a.getWindow().getDecorView(), text)) != null, Duration.ofSeconds(10));
        return found[0];
    }

    /** As waitText, scrolling the page's list down meanwhile: a RecyclerView lays out only the rows in its window. */
    static TextView scrollToText(Activity a, String text) {
        // The list is looked up by the recycler_view id in the activity's own layout.
        return scrollToText(a, a.findViewById(com.douqugflsy.game.R.id.recycler_view), text);
    }

    static TextView scrollToText(Activity a, androidx.recyclerview.widget.RecyclerView list, String text) {
        TextView[] found = new TextView[1];
        Loopers.idleMainUntil(() -> {
            // Searches the whole window rather than only the list, so a match anywhere on screen
            // ends the wait.
            found[0] = find(a.getWindow().getDecorView(), text);
            // Each unmatched check scrolls 100 pixels, so a row far down is reached over several
            // loop passes.
            if (found[0] == null) list.scrollBy(0, 100);
            return found[0] != null;
        }, Duration.ofSeconds(10));
        return found[0];
    }

    static TextView find(View v, String text) {
        // isShown requires the view and all of its ancestors to be visible, so hidden views never
        // match; contains allows a partial match, and the first one in depth-first order wins.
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
