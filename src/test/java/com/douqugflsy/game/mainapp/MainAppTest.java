/*
 * Robolectric tests that drive the main app's screens against the seeded ApiServer data: home and
 * its tabs, the banner and entries, rankings, search, new-game reservation, favourites, the game
 * detail tabs, coupons and footprints. Fragment screens are opened inside FragmentHolderActivity,
 * with the class and arguments passed as FRAGMENTCLASS and FRAGMENTEXTRA extras. Text is located
 * by a depth-first walk over shown TextViews, and each wait goes through Loopers.idleMainUntil
 * with a time limit. Tests that need a user sign in through UserAssetsTest.login. The StandIn rule
 * gives each test a new server and a signed-out start.
 */
package com.douqugflsy.game.mainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.douqugflsy.game.user1.UserAssetsTest;
import com.quavizo.app.audit.view.base.AuditGameDetailFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.game.GameCouponFragment;
import com.quavizo.app.core.view.game.GameDetailInfoActivity;
import com.quavizo.app.core.view.game.GameSearchFragment;
import com.quavizo.app.core.view.game.footprint.GameFootprintFragment;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.core.view.main.newgame.NewGameAppointmentFragment;
import com.quavizo.app.core.view.main.newgame.WeekNewTop10Fragment;
import com.quavizo.app.core.view.welfare.FavouriteGameFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main app: home, tabs, search and the game detail, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
    /**
     * Before each test the rule starts a new ApiServer, points the base URL at it, restores the
     * static settings, clears cached singletons and signs out; after the test it closes the
     * server.
     */
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void homeShowsSectionsAndTabsSwitch() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // Both a home section title and a seeded game must appear before the tab switch.
        waitText(a, "新游推荐");
        waitText(a, "山海仙途");
        c.newIntent(new Intent(a, MainActivity.class).putExtra("tab_id", 1)); // as NoMoreDataItem sends it (singleTask)
        waitText(a, "消除小镇"); // 第1页 (12个) 里不在首页的游戏
        // find skips views that are not shown, so a null here means the home section is no longer
        // visible after the switch.
        assertNull(find(a.getWindow().getDecorView(), "新游推荐"));
    }

    @Test
    public void homeNewGameShowsItsFlashDiscount() {
        // Takes the second seeded game, adds discount fields and wraps it as the only section of
        // the home page that the server returns for /index/home_page.
        com.google.gson.JsonObject game = com.douqugflsy.stubs.server.ApiServer.seed("games").getAsJsonObject()
                .getAsJsonArray("games").get(1).getAsJsonObject(); // 三国谋略, game_type 2
        game.addProperty("discount", 10);
        game.addProperty("flash_discount", 8.5);
        com.google.gson.JsonObject section = new com.google.gson.JsonObject();
        section.addProperty("render_type", "single_row_slide_game_list");
        section.add("data", new com.google.gson.JsonArray());
        section.getAsJsonArray("data").add(game);
        com.google.gson.JsonArray home = new com.google.gson.JsonArray();
        home.add(section);
        standIn.server.registerPath("/index/home_page", c -> com.douqugflsy.stubs.server.ApiServer.ok(home));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitText(a, "三国谋略");
        // The row must show flash_discount, 8.5, rather than discount, 10.
        assertEquals("8.5", ((TextView) a.findViewById(R.id.tv_online_text)).getText().toString());
    }

    /** A refresh of the week's top 10 replaces what it shows: the old answer's rows are not kept before the new ones. */
    @Test
    public void weekTop10RefreshReplacesTheList() {
        RecyclerView list = open(WeekNewTop10Fragment.class, null).findViewById(R.id.recycler_view);
        Loopers.idleMainUntil(() -> list.getAdapter().getItemCount() > 2, Duration.ofSeconds(10)); // refresh header, the games
        int shown = list.getAdapter().getItemCount();
        List<Integer> counts = new ArrayList<>();
        // The observer records the item count on each full notify after the refresh starts. If a
        // list of, say, 11 items appended the new answer, it would grow to 21; the final assertion
        // requires 11 again.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { counts.add(list.getAdapter().getItemCount()); }
        });
        ((WeekNewTop10Fragment) FragmentManager.findFragment(list)).onRefresh();
        // Waits for a notify with more than one item, so an intermediate emptied list does not end
        // the wait.
        Loopers.idleMainUntil(() -> counts.stream().anyMatch(n -> n > 1), Duration.ofSeconds(10)); // the answer's rows are in
        assertEquals(shown, (int) counts.get(counts.size() - 1));
    }

    @Test
    public void homeBannerAndEntriesJump() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner can exist before it is visible, so the wait requires both a non-null view and
        // isShown.
        Loopers.idleMainUntil(() -> a.findViewById(R.id.banner) != null && a.findViewById(R.id.banner).isShown(), Duration.ofSeconds(10));
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick(); // the first banner's page
        Intent detail = shadowOf(a).getNextStartedActivity();
        // The banner opens the fragment holder with AuditGameDetailFragment and gameid 102 in its
        // FRAGMENTEXTRA bundle.
        assertEquals(AuditGameDetailFragment.class, detail.getSerializableExtra("FRAGMENTCLASS"));
        assertEquals(102, detail.getBundleExtra("FRAGMENTEXTRA").getInt("gameid"));
        String ranking = entry(a, "排行榜");
        // The ranking page must list the two seeded games in this order, and the reserve page must
        // hold the upcoming game only.
        assertTrue(ranking.indexOf("山海仙途") < ranking.indexOf("三国谋略")); // most played first
        String reserve = entry(a, "新游预告");
        assertTrue(reserve.contains("剑影江湖") && !reserve.contains("山海仙途"));
    }

    /** Taps a 常用入口 entry's label (the tap reaches the clickable view around it) and reads the web page it opens. */
    private static String entry(Activity a, String name) throws java.io.IOException {
        View v = waitText(a, name);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // Opens the url extra as a java.net.URL and returns the whole body decoded as UTF-8, so
        // callers check the page's content and not just the link.
        try (java.io.InputStream in = new java.net.URL(browser.getStringExtra("url")).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void homeContainerOpensItsPage() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These UserAssetsTest helpers take the decor view rather than an activity.
        UserAssetsTest.waitText(a.getWindow().getDecorView(), "编辑精选");
        UserAssetsTest.waitText(a.getWindow().getDecorView(), "查看更多").performClick();
        UserAssetsTest.click(UserAssetsTest.waitText(a.getWindow().getDecorView(), "迷宫探险")); // the 4th game: only on the container page
        assertEquals(114, shadowOf(a).getNextStartedActivity().getIntExtra("gameid", 0));
    }

    @Test
    public void tabIdPicksTab() {
        // Here tab_id 1 is in the launch intent and picks the tab at creation;
        // homeShowsSectionsAndTabsSwitch delivers it through newIntent instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab_id", 1);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitText(a, "山海仙途");
        assertNull(find(a.getWindow().getDecorView(), "新游推荐"));
        UserAssetsTest.click(waitText(a, "山海仙途")); // the 游戏 tab's row opens the game
        assertEquals(GameDetailInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // handleAction(2) switches tabs on the running activity; that tab's heading and a game
        // must appear.
        a.handleAction(2);
        waitText(a, "今日首发");
        waitText(a, "龙城霸业");
    }

    @Test
    public void searchFindsGamesAndRejectsEmptyKeyword() {
        Activity a = open(GameSearchFragment.class, null);
        waitText(a, "山海仙途");
        TextView search = find(a.getWindow().getDecorView(), "搜索"::equals); // not the title 搜索游戏
        search.performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The keyword field is taken as the first child of the search button's parent.
        EditText edit = (EditText) ((ViewGroup) search.getParent()).getChildAt(0);
        edit.setText("三国");
        search.performClick();
        // Waiting for a non-matching game to disappear proves the keyword search has replaced the
        // first list before the match is checked.
        Loopers.idleMainUntil(() -> find(a.getWindow().getDecorView(), "山海仙途") == null, Duration.ofSeconds(10));
        waitText(a, "三国谋略");
    }

    @Test
    public void rankingTabsFilterAndOpenGame() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // handleAction(3) switches the running activity to the tab that holds the ranking lists
        // used below.
        a.handleAction(3);
        waitText(a, "山海仙途");
        waitText(a, "折扣榜").performClick();
        // Picking the discount ranking must remove one game before the remaining one is tapped.
        Loopers.idleMainUntil(() -> find(a.getWindow().getDecorView(), "山海仙途") == null, Duration.ofSeconds(10));
        UserAssetsTest.click(waitText(a, "三国谋略"));
        Intent next = shadowOf(a).getNextStartedActivity(); // the row binder's own tap: goGameDetail
        assertEquals(GameDetailInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newGameReserveNeedsLoginThenToggles() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab_id", 2);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        UserAssetsTest.click(waitText(a, "新游预约"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewGameAppointmentFragment.class, next.getSerializableExtra("FRAGMENTCLASS"));
        // The captured intent already carries FRAGMENTCLASS, so the reservation list is built from
        // it directly.
        Activity list = Robolectric.buildActivity(FragmentHolderActivity.class, next).setup().get();
        waitText(list, "剑影江湖");
        // An exact-match predicate picks the bare reserve button; a substring match could hit
        // longer labels containing the same word.
        find(list.getWindow().getDecorView(), "预约"::equals).performClick();
        // While signed out the tap only shows a sign-in toast; after login the same tap must open
        // a dialog that holds a share label.
        Loopers.idleMainUntil(() -> ShadowToast.showedToast("请先登录"), Duration.ofSeconds(10));
        UserAssetsTest.login(standIn.server, "test01", "123456");
        find(list.getWindow().getDecorView(), "预约"::equals).performClick();
        Loopers.idleMainUntil(() -> ShadowDialog.getShownDialogs().stream() // the share dialog: reserved
                .anyMatch(d -> d.isShowing() && find(d.getWindow().getDecorView(), "分享"::equals) != null), Duration.ofSeconds(10));
        waitText(list, "已预约"); // reloaded on EventBus 20060
    }

    @Test
    public void favouriteNeedsLoginThenIsStored() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailInfoActivity.class).putExtra("gameid", 103);
        Activity a = Robolectric.buildActivity(GameDetailInfoActivity.class, intent).setup().get();
        waitText(a, "消除小镇");
        waitText(a, "收藏").performClick();
        // While signed out, the favourite tap opens AuditLoginActivity instead of toggling.
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        UserAssetsTest.login(standIn.server, "test01", "123456");
        waitText(a, "收藏").performClick();
        // After login the same tap must turn the label into its favourited form, and the
        // favourites screen must then list the game.
        waitText(a, "已收藏");
        ActivityController<FragmentHolderActivity> mine = Robolectric.buildActivity(FragmentHolderActivity.class,
                new Intent(a, FragmentHolderActivity.class).putExtra("FRAGMENTCLASS", FavouriteGameFragment.class)).setup();
        waitText(mine.get(), "消除小镇");
        mine.pause().stop().destroy(); // its LiveBus observer is one shared object: leave no live copy to later tests
    }

    @Test
    public void detailShowsGameAndUnknownGameFails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailInfoActivity.class)
                .putExtra("gameid", 102).putExtra("game_type", 2);
        Activity a = Robolectric.buildActivity(GameDetailInfoActivity.class, intent).setup().get();
        waitText(a, "三国谋略");
        waitText(a, "开服").performClick();
        // The server tab must list this game's server entry before the activity tab is opened.
        waitText(a, "仙缘2区");
        find(a.getWindow().getDecorView(), "活动"::equals).performClick();
        waitText(a, "周末双倍经验"); // /game/activity of game 102
        // An id the server does not know must end in the not-found toast rather than an empty
        // detail page.
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), GameDetailInfoActivity.class).putExtra("gameid", 999);
        Robolectric.buildActivity(GameDetailInfoActivity.class, missing).setup();
        Loopers.idleMainUntil(() -> ShadowToast.showedToast("游戏不存在"), Duration.ofSeconds(10));
    }

    /** 申请 on an activity whose rebate link has no '#' part opens that link with the user's uid and token. */
    @Test
    public void detailActivityApplyOpensRebateLink() throws Exception {
        UserAssetsTest.login(standIn.server, "test01", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailInfoActivity.class)
                .putExtra("gameid", 102).putExtra("game_type", 2);
        Activity a = Robolectric.buildActivity(GameDetailInfoActivity.class, intent).setup().get();
        waitText(a, "三国谋略");
        find(a.getWindow().getDecorView(), "活动"::equals).performClick();
        waitText(a, "周末双倍经验");
        find(a.getWindow().getDecorView(), "申请"::equals).performClick();
        // Only the url prefix is checked, since the uid and token that follow come from the
        // signed-in user.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").startsWith("/hd/2/rebate?gameid=102&uid="));
    }

    @Test
    public void detailInfoTabShowsWelfareAndActivities() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailInfoActivity.class).putExtra("gameid", 101);
        Activity a = Robolectric.buildActivity(GameDetailInfoActivity.class, intent).setup().get();
        waitText(a, "单日累充100元返10%"); // /game/benefit
        RecyclerView list = a.findViewById(R.id.rv_detail_list);
        Loopers.idleMainUntil(() -> list.getAdapter().getItemCount() > 1, Duration.ofSeconds(10));
        list.scrollToPosition(1); // the test screen is short
        waitText(a, "开服七天乐"); // /game/activity of game 101, the 活动 tab not opened
        // Only game 101's activities may appear; game 102's activity text must be absent.
        assertNull(find(a.getWindow().getDecorView(), "周末双倍经验"));
    }

    @Test
    public void gameCouponsListAndReceiveNeedsLogin() {
        Activity a = open(GameCouponFragment.class, GameCouponFragment.newInstance(102).getArguments());
        waitText(a, "已领完");
        find(a.getWindow().getDecorView(), "领取"::equals).performClick(); // not 领取后7天有效
        // While signed out, taking a coupon opens AuditLoginActivity.
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void footprintShowsTheSignedInUsersGames() throws Exception {
        UserAssetsTest.login(standIn.server, "test01", "123456");
        Activity a = open(GameFootprintFragment.class, GameFootprintFragment.newInstance(0).getArguments());
        waitText(a, "消除小镇");
        // test01's footprint holds one game and not the other; after switching to test02 the
        // reverse holds, so the list follows the signed-in user.
        assertNull(find(a.getWindow().getDecorView(), "三国谋略"));
        com.quavizo.app.audit.manager.AuditUserManager.getInstance().logout(); // the login screen signs in from signed out
        UserAssetsTest.login(standIn.server, "test02", "abc123");
        a = open(GameFootprintFragment.class, GameFootprintFragment.newInstance(0).getArguments());
        waitText(a, "三国谋略");
        assertNull(find(a.getWindow().getDecorView(), "消除小镇"));
    }

    private static Activity open(Class<?> fragment, Bundle args) {
        // Uses the same FRAGMENTCLASS and FRAGMENTEXTRA extras that the banner's jump is shown
        // carrying, so fragments start as they do from the app.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("FRAGMENTCLASS", fragment).putExtra("FRAGMENTEXTRA", args);
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    private static TextView waitText(Activity a, String text) {
        // A one-slot array lets the lambda hand back the view it found, because a captured local
        // cannot be assigned inside it.
        TextView[] found = new TextView[1];
        Loopers.idleMainUntil(() -> (found[0] = find(a.getWindow().getDecorView(), text)) != null, Duration.ofSeconds(10));
        return found[0];
    }

    private static TextView find(View v, String text) {
        // A label that contains the text matches, so a short text can hit a longer label; callers
        // that need an exact label pass an equals predicate instead.
        return find(v, s -> s.contains(text));
    }

    private static TextView find(View v, Predicate<String> match) {
        // Only shown TextViews match, so views in hidden tabs are skipped. Children are searched
        // depth-first in index order, and the first match wins.
        if (v instanceof TextView && v.isShown() && match.test(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), match);
                if (t != null) return t;
            }
        }
        return null;
    }
}
