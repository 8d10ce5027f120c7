/*
 * Exercises the audit2 shell: code entry on Audit2ChooseActivity, Audit2MainActivity's pages for
 * different code lists, and the friend list hosted alone in FragmentHolderActivity. Each screen is
 * started through its own start method via Shell and checked by waiting for shown text or by
 * reading the intent it starts next. Some tests replace the server's sub_community_page_data
 * handler so they can record which pages are asked for and refuse one of them. Signed-out paths
 * are expected to lead to AuditLoginActivity; tests that need a user call Shell.login before or
 * partway through.
 */
package com.douqugflsy.game.shells;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.douqugflsy.stubs.server.ApiServer;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.notice.AuditNoticeFragment;
import com.quavizo.app.audit2.view.Audit2ChooseActivity;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.audit2.view.fragment.UserCommentListFragment;
import com.quavizo.app.audit2.view.friend.FriendListFragment;
import com.quavizo.app.audit2.view.main.AboutRealNameFragment;
import com.quavizo.app.audit2.view.main.MainFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.qa.UserQaFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The audit2 shell: choosing codes, circles with the centre button, friends. */
@RunWith(RobolectricTestRunner.class)
public class Audit2ShellTest {
    /**
     * A fresh rule per test; its server is the one that login and the registered handlers use.
     */
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void typedCodesOpenShellOnlyForFourOrFive() {
        // setup() runs create, start and resume, so the input field and the button exist before
        // they are used.
        Audit2ChooseActivity a = Robolectric.buildActivity(Audit2ChooseActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_index_module)).setText("2,1,7");
        a.findViewById(R.id.btn_action).performClick();
        // Three comma-separated codes start nothing, so no intent is queued.
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.et_index_module)).setText("2,1,7,8,0");
        a.findViewById(R.id.btn_action).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Audit2MainActivity.class.getName(), next.getComponent().getClassName());
        // Five codes start the main shell, and the split strings arrive in the index_module extra
        // in the order they were typed.
        assertArrayEquals(new String[]{"2", "1", "7", "8", "0"}, next.getStringArrayExtra("index_module"));
    }

    @Test
    public void circlesAndCentreButton() {
        Audit2MainActivity a = open("2", "1", "7", "8", "0");
        Shell.waitText(a, "我加入的圈子");
        Shell.waitText(a, "还没有加入圈子"); // signed out: the empty row
        Shell.click(a, "画面精美的仙侠冒险");
        // Only the suffix of the class name is checked for the question list screen.
        assertTrue(Shell.opened(a).endsWith(".QaListFragment"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_tab_main_center).getVisibility());
        a.findViewById(R.id.ll_tab_main_center).performClick();
        // Signed out, the centre button is expected to lead to login.
        assertEquals(AuditLoginActivity.class.getName(), Shell.opened(a));
    }

    @Test
    public void lifeTabShowsItsOwnComments() {
        Audit2MainActivity a = open("6", "2", "7", "8");
        Shell.waitText(a, "周末去爬山"); // comment_game_list of gameid 100000 (SubCommunityFragment)
        assertNull(Shell.find(a.getWindow().getDecorView(), "每天上线领福利")); // game 101's newest
    }

    static Audit2MainActivity open(String... codes) {
        // The same pattern as AopShellTest.open, with Audit2MainActivity.start.
        return Shell.launch(Audit2MainActivity.class, h -> Audit2MainActivity.start(h, codes));
    }

    @Test
    public void mainHeaderLinks() {
        Audit2MainActivity a = open("9", "2", "7", "8");
        // The header tabs appear only after the first load, so the test waits for ll_main_tab_3 to
        // exist before clicking it.
        Loopers.idleMainUntil(() -> a.findViewById(R.id.ll_main_tab_3) != null, Duration.ofSeconds(10));
        a.findViewById(R.id.ll_main_tab_3).performClick();
        assertEquals(AuditNoticeFragment.class.getName(), Shell.opened(a));
        a.findViewById(R.id.ll_main_tab_4).performClick();
        assertEquals(FriendListFragment.class.getName(), Shell.opened(a));
        a.findViewById(R.id.tv_tab_2).performClick();
        assertEquals(AboutRealNameFragment.class.getName(), Shell.opened(a));
        // Each click starts a new screen, and Shell.opened reads the newest intent each time.
        a.findViewById(R.id.tv_tab_1).performClick(); // my friends: login first
        assertEquals(AuditLoginActivity.class.getName(), Shell.opened(a));
    }

    /** A load-more of the main page that the server refuses is asked for again on the next one, not skipped. */
    @Test
    public void mainPageRetriesARefusedPage() {
        java.util.List<Integer> pages = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The handler records every request. Only the second request is refused with 网络繁忙; the
        // others succeed, and any page above 2 gets an empty array.
        standIn.server.register("sub_community_page_data", c -> {
            int page = c.num("page", 1);
            pages.add(page);
            // Trace: the first load asks for page 1 and is answered. The first onLoadMore asks for
            // page 2, the list size becomes 2, and that request is refused. The next onLoadMore
            // must ask for page 2 again, the size becomes 3, and page 2's comment comes back.
            return pages.size() == 2 ? ApiServer.fail("网络繁忙")
                    : ApiServer.ok(com.google.gson.JsonParser.parseString(page > 2 ? "[]" : SubShellTest.communityPage(page, 0)));
        });
        Audit2MainActivity a = open("9", "2", "7", "8");
        // findFragment walks up from the shown text view to the fragment that holds it, so no tag
        // is needed.
        MainFragment f = androidx.fragment.app.FragmentManager.findFragment(Shell.waitText(a, "第1页的评论"));
        f.onLoadMore();
        // Waiting for the refusal toast ensures the second load-more is not issued while the first
        // is still in flight.
        Loopers.idleMainUntil(() -> ShadowToast.showedToast("网络繁忙"), Duration.ofSeconds(10));
        f.onLoadMore();
        Loopers.idleMainUntil(() -> pages.size() == 3, Duration.ofSeconds(10));
        // The list [1, 2, 2] shows that the refused page was requested again and page 3 was not
        // requested instead.
        assertEquals(java.util.Arrays.asList(1, 2, 2), pages);
        ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.recycler_view)).scrollToPosition(3); // header row, page 1, page 2
        // waitText matches only shown views, so the third row has to be scrolled into view first.
        Shell.waitText(a, "第2页的评论");
    }

    @Test
    public void communityOpensMyCommentsAndQa() throws Exception {
        Audit2MainActivity a = open("7", "2", "8", "9");
        assertEquals(AuditLoginActivity.class.getName(), Shell.opened(a)); // signed out: one login screen
        // Only one login screen is queued; the first was consumed by Shell.opened.
        assertNull(shadowOf(a).getNextStartedActivity());
        Shell.login(standIn.server);
        // After signing in, the counts are expected to reload; the test waits until the comment
        // count reads 2.
        Loopers.idleMainUntil(() -> "2".equals(((TextView) a.findViewById(R.id.tv_comment_count)).getText().toString()),
                Duration.ofSeconds(10));
        // With a user signed in, the community entries open their own screens rather than login.
        a.findViewById(R.id.ll_community_comment).performClick();
        assertEquals(UserCommentListFragment.class.getName(), Shell.opened(a));
        a.findViewById(R.id.ll_community_qa).performClick();
        assertEquals(UserQaFragment.class.getName(), Shell.opened(a));
        com.quavizo.app.audit.manager.AuditUserManager.getInstance().logout(); // 退出登录: no counts of the signed-out user
        // The count is expected to read 0 immediately after logout, without idling the looper.
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_comment_count)).getText().toString());
    }

    @Test
    public void friendPageShowsTheirComments() throws Exception {
        // Hosts FriendListFragment page 0 on its own, outside any shell.
        FragmentHolderActivity a = Shell.launch(FragmentHolderActivity.class,
                h -> FragmentHolderActivity.startFragment(h, FriendListFragment.newInstance(0)));
        Shell.click(a, "玩家二号");
        // follow starts the friend's page from the intent that the row click sent.
        Shell.waitText(Shell.follow(a), "玩家二号"); // community_user_center of that friend
    }

    @Test
    public void backTwiceLeaves() {
        Audit2MainActivity a = open("2", "1", "7", "8");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press only shows the 再按一次退出 toast; the activity is expected to finish on the
        // second.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void addFriendThenMine() throws Exception {
        // Follow actions need a user, so the test signs in before the list is hosted.
        Shell.login(standIn.server);
        FragmentHolderActivity a = Shell.launch(FragmentHolderActivity.class,
                h -> FragmentHolderActivity.startFragment(h, FriendListFragment.newInstance(0)));
        Shell.waitText(a, "玩家二号");
        // findViewById returns the first ll_layout_follow in the tree, which is the row for 玩家二号.
        a.findViewById(R.id.ll_layout_follow).performClick();
        Shell.waitText(a, "玩家二号");
        // The follow is answered asynchronously, so the test waits for its toast before opening
        // the other list.
        com.douqugflsy.game.Loopers.idleMainUntil(() -> ShadowToast.showedToast("关注成功"), java.time.Duration.ofSeconds(10));
        // Page 1 of the same fragment is expected to list test01's follows, which now include
        // 玩家二号.
        FragmentHolderActivity mine = Shell.launch(FragmentHolderActivity.class,
                h -> FragmentHolderActivity.startFragment(h, FriendListFragment.newInstance(1)));
        Shell.waitText(mine, "玩家二号");
        mine.findViewById(R.id.ll_layout_follow).performClick(); // unfollowed: a refresh of mine finds page 1 empty
        // The unfollow toast must be shown before the refresh; otherwise the reload could still
        // see the follow.
        Loopers.idleMainUntil(() -> ShadowToast.showedToast("已取消关注"), Duration.ofSeconds(10));
        ((FriendListFragment) mine.getSupportFragmentManager().findFragmentByTag(FriendListFragment.class.getName())).onRefresh();
        // After the refresh, the empty placeholder is expected and the old row must be gone, which
        // the next line checks.
        Shell.waitText(mine, "暂时没有内容");
        assertNull(Shell.find(mine.getWindow().getDecorView(), "玩家二号"));
    }
}
