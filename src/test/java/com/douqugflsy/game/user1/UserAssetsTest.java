/*
 * Robolectric tests of the user-asset screens: the coupon list with its new-user gift dialogs,
 * favourite games and gift cards, all served by the ApiServer of the StandIn rule. Each test signs
 * in through login and opens a fragment with open or start, which put the fragment class and its
 * argument bundle in the extras "FRAGMENTCLASS" and "FRAGMENTEXTRA" of a FragmentHolderActivity
 * intent. It then polls the main looper with waitText or waitDialog until the expected text or
 * dialog appears. Between polls, scroll moves every RecyclerView so that rows below the fold get
 * bound, and find can then reach them.
 */
package com.douqugflsy.game.user1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.douqugflsy.stubs.server.ApiServer;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.welfare.CouponListFragment;
import com.quavizo.app.core.view.welfare.FavouriteGameFragment;
import com.quavizo.app.core.view.welfare.MyGiftCardListFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** New-user gift, my coupons (and the other user-asset lists). */
@RunWith(RobolectricTestRunner.class)
public class UserAssetsTest {
    /**
     * Its server field is where favouritesRetryAFailedPage registers its own handler for the
     * favourite-list path.
     */
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void newUserGiftThenCouponList() throws Exception {
        login("test01", "123456");
        Activity a = open(CouponListFragment.class, null);
        // Passing null accepts the first dialog that is showing, which should be the unclaimed
        // new-user gift offered when the coupon list opens.
        Dialog ungained = waitDialog(null);
        waitText(ungained.getWindow().getDecorView(), "新人首充券");
        ungained.findViewById(R.id.ll_confirm).performClick();
        // Passing the first dialog makes the wait skip it by identity, so this returns only once a
        // different dialog is the latest one and is showing.
        Dialog gained = waitDialog(ungained);
        waitText(gained.getWindow().getDecorView(), "新人游戏券");
        gained.findViewById(R.id.ll_confirm).performClick();
        // Confirming the claimed-gift dialog starts another holder activity, and its FRAGMENTCLASS
        // extra must name the coupon list again.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CouponListFragment.class, next.getSerializableExtra("FRAGMENTCLASS"));

        // the claimed coupons are in the list now (game tab), and the gift is not offered again
        Activity list = Robolectric.buildActivity(FragmentHolderActivity.class, next).setup().get();
        waitText(list.getWindow().getDecorView(), "新人游戏券");
        // Draining the looper after the list has loaded lets any dialog the new screen would raise
        // show before the check below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The latest dialog is still the one from before, so opening the list offered no gift
        // again.
        assertEquals(gained, ShadowDialog.getLatestDialog());
    }

    @Test
    public void couponTabsAndHistory() throws Exception {
        login("test02", "abc123");
        View root = open(CouponListFragment.class, null).getWindow().getDecorView();
        waitText(root, "星际冒险 代金券");
        waitText(root, "三国战纪 代金券");
        // find neither waits nor scrolls, so this checks only what is laid out after the two waits
        // above.
        assertNull(find(root, "仙侠奇缘 代金券"));
        // Only the arguments bundle of newInstance(2) is used, passed as FRAGMENTEXTRA to a fresh
        // holder; that screen must show the coupon that was missing above, with the 已过期 label.
        View history = open(CouponListFragment.class, CouponListFragment.newInstance(2).getArguments()).getWindow().getDecorView();
        waitText(history, "仙侠奇缘 代金券");
        waitText(history, "已过期");
    }

    @Test
    public void couponListNeedsLogin() {
        open(CouponListFragment.class, null);
        // With no sign-in, the coupon request is expected to end in this toast within ten seconds.
        Loopers.idleMainUntil(() -> ShadowToast.showedToast("登录已失效，请重新登录"), Duration.ofSeconds(10));
    }

    @Test
    public void favouritesCancelOne() throws Exception {
        login("test01", "123456");
        // start keeps the controller so the screen can be destroyed before it is opened a second
        // time.
        ActivityController<FragmentHolderActivity> first = start(FavouriteGameFragment.class, null);
        View root = first.get().getWindow().getDecorView();
        waitText(root, "三国战纪");
        // click climbs from the matched text to the nearest ancestor with a click listener, so the
        // row's own button handler runs.
        click(waitText(root, "取消收藏"));
        Loopers.idleMainUntil(() -> ShadowToast.showedToast("已取消收藏"), Duration.ofSeconds(10));
        first.pause().stop().destroy(); // back out, as the user would, before opening it again
        View again = open(FavouriteGameFragment.class, null).getWindow().getDecorView();
        waitText(again, "三国战纪");
        // After reopening, the remaining favourite must load while the cancelled one stays gone.
        assertNull(find(again, "星际冒险"));
    }

    /** A load-more of my favourites that fails (an answer that can't be read) is asked for again on the next one, not skipped. */
    @Test
    public void favouritesRetryAFailedPage() throws Exception {
        login("test01", "123456");
        // A CopyOnWriteArrayList, so the handler's appends and the test's reads need no locking.
        java.util.List<Integer> pages = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.google.gson.JsonArray favourites = ApiServer.seed("userassets").getAsJsonObject().getAsJsonArray("favorites"), full = new com.google.gson.JsonArray();
        for (int i = 0; i < 12; i++) full.add(favourites.get(0)); // page 1: a full page of 星际冒险, page 2: 三国战纪
        // The handler records the page of each request (1 when absent). The second request overall
        // gets a body whose state is an array, which the client cannot read as a normal answer.
        // Page 1 gets the twelve copies, page 2 gets the second seed favourite, and any other page
        // gets an empty array.
        standIn.server.registerPath("/user_assets/favorite_list", c -> {
            pages.add(c.num("page", 1));
            if (pages.size() == 2) return com.google.gson.JsonParser.parseString("{\"state\":[]}").getAsJsonObject();
            com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
            if (c.num("page", 1) == 2) rows.add(favourites.get(1));
            return ApiServer.ok(c.num("page", 1) == 1 ? full : rows);
        });
        ActivityController<FragmentHolderActivity> mine = start(FavouriteGameFragment.class, null);
        View root = mine.get().getWindow().getDecorView();
        // findFragment resolves the fragment that owns the found view, so onLoadMore can be called
        // directly instead of scrolling to the end.
        FavouriteGameFragment f = androidx.fragment.app.FragmentManager.findFragment(waitText(root, "星际冒险"));
        f.onLoadMore();
        // The wait covers both the second request and the shared LiveBus favourite-list state
        // turning "2", so the next load-more goes out only after the failure has been handled.
        Loopers.idleMainUntil(() -> pages.size() == 2 && "2".equals(com.mvvm.event.LiveBus.getInstance()
                .with(com.quavizo.app.config.AppConstants.FAVOURITE_GAME_LIST_STATE, String.class).getValue()), Duration.ofSeconds(10));
        // This load-more must ask for page 2 again. The recorded pages are then 1, then 2
        // (failed), then 2, whereas a skipped page would give 1, 2, 3.
        f.onLoadMore();
        Loopers.idleMainUntil(() -> pages.size() == 3, Duration.ofSeconds(10));
        assertEquals(java.util.Arrays.asList(1, 2, 2), pages);
        ((RecyclerView) root.findViewById(R.id.recycler_view)).scrollToPosition(14); // header, 12 rows, then page 2's
        // The row from the retried page 2 is now in the list.
        waitText(root, "三国战纪");
        mine.pause().stop().destroy(); // its LiveBus observer is one shared object: leave no live copy to later tests
    }

    @Test
    public void giftCards() throws Exception {
        login("test01", "123456");
        View root = open(MyGiftCardListFragment.class, null).getWindow().getDecorView();
        waitText(root, "XJMX-8H2K-Q9");
        waitText(root, "SGZJ-77AC-M3");
        waitText(root, "没有更多了");
    }

    /**
     * The controller is dropped, so the activity stays resumed for the rest of the test.
     */
    static Activity open(Class<?> fragment, Bundle args) {
        return start(fragment, args).get();
    }

    /** Opens the fragment's screen and keeps its controller, to back out of it. */
    static ActivityController<FragmentHolderActivity> start(Class<?> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("FRAGMENTCLASS", fragment).putExtra("FRAGMENTEXTRA", args);
        // setup() runs create, start, postCreate, resume and visible before the controller is
        // returned.
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup();
    }

    void login(String username, String password) throws Exception {
        login(standIn.server, username, password);
    }

    /** Signs a seed user in on the login screen (StandIn.login). */
    public static void login(ApiServer server, String username, String password) throws Exception {
        StandIn.login(username, password);
    }

    static Dialog waitDialog(Dialog previous) {
        // Polls for up to ten seconds until ShadowDialog's latest dialog exists, is a different
        // object from previous and is showing.
        Loopers.idleMainUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10));
        return ShadowDialog.getLatestDialog();
    }

    public static void click(View v) {
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView) && !v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idling runs whatever the click posted, such as a request callback or a toast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static TextView waitText(View root, String text) {
        TextView[] found = new TextView[1];
        // Each poll searches first. When nothing matches, scroll moves the lists one step and
        // returns false, so polling goes on until a later pass finds the text. The one-element
        // array carries the match out of the lambda.
        Loopers.idleMainUntil(() -> (found[0] = find(root, text)) != null || scroll(root), Duration.ofSeconds(10));
        assertNotNull(found[0]);
        return found[0];
    }

    /** Scrolls the lists a little (rows below the fold are not laid out), from the end back to the top (a list reloaded
     *  while scrolled down shows its new rows above); never ends the wait. */
    static boolean scroll(View v) {
        // A list that can still scroll down moves 300 px. At the bottom it jumps back to position
        // 0, so successive polls sweep down and then start over at the top. Lists nested inside a
        // RecyclerView are never visited, because only non-RecyclerView groups are descended.
        if (v instanceof RecyclerView && v.canScrollVertically(1)) v.scrollBy(0, 300);
        else if (v instanceof RecyclerView) ((RecyclerView) v).scrollToPosition(0);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll(((ViewGroup) v).getChildAt(i));
        return false;
    }

    static TextView find(View v, String text) {
        // The search is depth-first in child-index order and the first match wins. A match needs a
        // TextView that is shown (it and its ancestors visible) and whose text contains the
        // string, so "星际冒险" also matches "星际冒险 代金券".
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
