/*
 * Tests code 11 of the audit shell, opened through AuditShellTest.open: home articles, the ranking
 * tab behind login, and the community tab's sorting and following. The sort test compares
 * on-screen positions through top. The later-page follow test replaces sub_community_page_data
 * with a handler that records pages and builds one-row answers with communityPage. count totals
 * every shown match, which lets a row shown twice be caught, something Shell.find cannot do
 * because it stops at the first match.
 */
package com.douqugflsy.game.shells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.douqugflsy.stubs.server.ApiServer;
import com.google.gson.JsonParser;
import com.quavizo.app.audit.sub.SubCommunityFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Code 11 of the audit shell: home articles, community comments and following a game. */
@RunWith(RobolectricTestRunner.class)
public class SubShellTest {
    /**
     * A fresh rule per test, whose server the login and the registered handler act on.
     */
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void homeArticlesAndNextPage() {
        // The single code 11 opens the shell on its home page.
        AuditMainActivity a = AuditShellTest.open("11");
        Shell.waitText(a, "仙途漫漫，这些坑别踩");
        Shell.click(a, "零氪玩家的三国之路");
        assertEquals(BrowserActivity.class.getName(), Shell.opened(a)); // the article's url
    }

    @Test
    public void rankingAfterLogin() throws Exception { // not "mine": UserMineFragment throws on its hidden Color.parseColor("")
        AuditMainActivity a = AuditShellTest.open("11");
        // The ranking tab is clicked while signed out, so login is expected instead.
        a.findViewById(R.id.tab_main_page_2).performClick();
        assertEquals(AuditLoginActivity.class.getName(), Shell.opened(a));
        assertTrue(((CompoundButton) a.findViewById(R.id.tab_main_page_1)).isChecked()); // the page still shown
        // The refused tab is not left checked.
        assertFalse(((CompoundButton) a.findViewById(R.id.tab_main_page_2)).isChecked());
        Shell.login(standIn.server);
        a.findViewById(R.id.tab_main_page_2).performClick();
        Shell.waitText(a, "山海仙途"); // market_qa_ranking (the hidden home's rows are not shown)
    }

    @Test
    public void communitySortNewest() {
        AuditMainActivity a = AuditShellTest.open("11");
        a.findViewById(R.id.tab_main_page_3).performClick();
        Shell.waitText(a, "武将平衡做得好"); // default: most liked first
        // Opens the sort popup; Robolectric's latest popup window holds the newest-first option
        // clicked next.
        a.findViewById(R.id.tv_comment_screen).performClick();
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_comment_sort_newest).performClick();
        // top returns Integer.MAX_VALUE for text that is not shown. The condition therefore holds
        // once 剧情很带感 is shown above 武将平衡做得好, or once the latter is no longer shown.
        Loopers.idleMainUntil(() -> top(a, "剧情很带感") < top(a, "武将平衡做得好"), Duration.ofSeconds(10));
        Shell.click(a, "剧情很带感"); // its detail (comment_info) shows it, not 评论不存在
        // Waits until the detail view exists and its like count reads 12; contentEquals compares
        // the CharSequence without copying it to a String.
        Loopers.idleMainUntil(() -> a.findViewById(R.id.tv_comment_like) != null
                && "12".contentEquals(((android.widget.TextView) a.findViewById(R.id.tv_comment_like)).getText()), Duration.ofSeconds(10));
    }

    /**
     * Returns the on-screen y of the first shown view containing the text. Starting y at
     * Integer.MAX_VALUE makes missing text sort below everything.
     */
    static int top(AuditMainActivity a, String text) {
        int[] xy = {0, Integer.MAX_VALUE};
        android.widget.TextView t = Shell.find(a.getWindow().getDecorView(), text);
        if (t != null) t.getLocationOnScreen(xy);
        return xy[1];
    }

    @Test
    public void communityFollowAfterLogin() throws Exception {
        Shell.login(standIn.server);
        AuditMainActivity a = AuditShellTest.open("11");
        a.findViewById(R.id.tab_main_page_3).performClick();
        Shell.waitText(a, "武将平衡做得好，推荐。");
        // waitText returns the matching TextView itself, and that view is clicked directly, not a
        // clickable parent.
        Shell.waitText(a, "关注").performClick();
        Shell.waitText(a, "已关注");
    }

    /** Following a game from a later page reloads from the first page; an empty first page drops the old rows. */
    @Test
    @Config(qualifiers = "h1600dp") // room for every row
    public void communityFollowOnALaterPage() throws Exception {
        Shell.login(standIn.server);
        List<Integer> pages = new CopyOnWriteArrayList<>();
        // A one-element array lets the lambda read the flag after the test flips it.
        boolean[] empty = {false};
        standIn.server.register("sub_community_page_data", c -> {
            int page = c.num("page", 1);
            pages.add(page);
            // Trace: request 1 gets page 1 unfollowed and request 2 gets page 2 unfollowed. From
            // the third request on, pages.size() > 2 marks the game as followed. Once empty is
            // set, or for a page above 2, the answer is [].
            return ApiServer.ok(JsonParser.parseString(empty[0] || page > 2 ? "[]" : communityPage(page, pages.size() > 2 ? 1 : 0)));
        });
        AuditMainActivity a = AuditShellTest.open("11");
        a.findViewById(R.id.tab_main_page_3).performClick();
        SubCommunityFragment f = FragmentManager.findFragment(Shell.waitText(a, "第1页的评论"));
        // Asks for page 2 so that the follow happens while a later page is loaded.
        f.onLoadMore();
        Shell.waitText(a, "第2页的评论");
        Shell.waitText(a, "关注").performClick();
        Shell.waitText(a, "已关注");
        // After following, the list is expected to have reloaded from page 1, showing its row
        // exactly once.
        assertEquals(1, count(a.getWindow().getDecorView(), "第1页的评论"));
        assertTrue("a row shown twice", count(a.getWindow().getDecorView(), "第2页的评论") <= 1);

        // From now on every answer is empty, so the refresh's first page has no rows at all.
        empty[0] = true;
        f.onRefresh();
        // The old page-1 row must disappear rather than survive an empty first page.
        Loopers.idleMainUntil(() -> Shell.find(a.getWindow().getDecorView(), "第1页的评论") == null, Duration.ofSeconds(10));
    }

    /** A sub_community_page_data answer: one comment on 剑影江湖 that reads "第<page>页的评论". */
    static String communityPage(int page, int followed) {
        // cid equals the page number, so the rows of different pages stay distinct; followed is
        // written as the user_followed value.
        return "[{\"game_info\":{\"gameid\":101,\"gamename\":\"剑影江湖\",\"user_followed\":" + followed
                + "},\"comment_info\":{\"cid\":" + page + ",\"content\":\"第" + page + "页的评论\"},\"user_info\":{}}]";
    }

    /**
     * Like Shell.find, but adds up every shown TextView whose text contains the string.
     */
    static int count(android.view.View v, String text) {
        int n = v instanceof android.widget.TextView && v.isShown() && ((android.widget.TextView) v).getText().toString().contains(text) ? 1 : 0;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) n += count(((android.view.ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }
}
