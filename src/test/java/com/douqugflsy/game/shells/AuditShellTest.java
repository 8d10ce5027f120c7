/*
 * Exercises AuditMainActivity, launched through its own launch method with a list of module codes
 * that decide its tabs. Each test opens a fresh shell through Shell, waits for texts and clicks
 * rows. It then checks either the top fragment, polled by waitTop, or the next started activity
 * read by Shell.opened. Opening a new shell part-way through a test puts the screen back at home
 * before the next click.
 */
package com.douqugflsy.game.shells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit.view.base.AuditGameDetailFragment;
import com.quavizo.app.audit.view.base.AuditGameListFragment;
import com.quavizo.app.audit.view.base.GameTypeHomeFragment;
import com.quavizo.app.audit.view.bind.UserCenterFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.audit.view.notice.AuditNoticeFragment;
import com.quavizo.app.core.view.main.MainActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The audit shell: tab pager by codes, home, game circle, customer service, back twice. */
@RunWith(RobolectricTestRunner.class)
public class AuditShellTest {
    /**
     * Each test gets a fresh StandIn, whose server is what Shell.login receives.
     */
    @Rule public StandIn standIn = new StandIn();

    static AuditMainActivity open(String... codes) {
        // Shell.launch captures the intent AuditMainActivity.launch sends from a host activity and
        // builds the shell from it.
        return Shell.launch(AuditMainActivity.class, a -> AuditMainActivity.launch(a, codes));
    }

    @Test
    public void tabsFollowCodesAndUnknownAddsNone() {
        AuditMainActivity a = open("2", "1", "99"); // not "4": its 开服表 page throws on the hidden Color.parseColor("") of ServerListFragment
        Shell.waitText(a, "游戏圈");
        Shell.waitText(a, "首页");
        // Three codes give two pages: 2 and 1 each add a tab, and 99 adds none.
        assertEquals(2, Shell.first(a.getWindow().getDecorView(), ViewPager.class).getAdapter().getCount());
    }

    @Test
    public void unknownCodeFirstKeepsTitlesWithTheirPages() {
        AuditMainActivity a = open("99", "1");
        Shell.waitText(a, "首页");
        // With 99 first adding no page, page 0 must still carry the 首页 title, so titles stay
        // matched to their pages.
        assertEquals("首页", String.valueOf(Shell.first(a.getWindow().getDecorView(), ViewPager.class).getAdapter().getPageTitle(0)));
    }

    @Test
    public void loneNineHidesTabBar() {
        // created and started, not yet shown: the pager makes its trade page only when laid out, and that page's
        // cards throw on the first commit's hidden Color.parseColor("") in TransactionCardAdapter
        AuditMainActivity a = Robolectric.buildActivity(AuditMainActivity.class,
                Shell.startIntent(h -> AuditMainActivity.launch(h, new String[]{"9"}))).create().start().get();
        // Only create and start have run, and with code 9 alone the indicator bar is already GONE.
        assertEquals(View.GONE, a.findViewById(R.id.fl_indicator_layout).getVisibility());
    }

    @Test
    public void homeSectionsAndLoadMore() {
        AuditMainActivity a = open("1");
        Shell.waitText(a, "单机游戏");
        Shell.waitText(a, "画面精美的仙侠冒险");
        RecyclerView list = Shell.first(a.getWindow().getDecorView(), RecyclerView.class);
        // Jumping to the last row lets the later rows, 荒野求生生存指南 among them, be laid out and shown.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Shell.waitText(a, "荒野求生生存指南");
        Shell.click(a, "查看更多"); // the row, not its label, is clickable
        waitTop(a, AuditNoticeFragment.class);
        Shell.waitText(a, "十二月开服预告");
        // The notice page's own list is searched, so the home list still in the tree is not picked
        // up first.
        list = Shell.first(((AuditNoticeFragment) a.getTopFragment()).getView(), RecyclerView.class); // its rows show the image placeholder
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Shell.waitText(a, "消除小镇高分技巧");
    }

    @Test
    public void homeItemsOpenWhatTheyName() {
        AuditMainActivity a = open("1");
        Shell.click(a, "折扣游戏"); // a menu with an api: its game list, the discount games
        waitTop(a, AuditGameListFragment.class);
        Shell.waitText(a, "三国谋略");
        assertNull(Shell.find(a.getWindow().getDecorView(), "山海仙途"));
        // A fresh shell is opened for each click, since the previous one now shows another page on
        // top.
        a = open("1");
        Shell.click(a, "BT游戏");
        Shell.waitText(a, "山海仙途");
        assertNull(Shell.find(a.getWindow().getDecorView(), "三国谋略"));
        a = open("1");
        Shell.click(a, "游戏资讯"); // api_flag 1: the notice page
        waitTop(a, AuditNoticeFragment.class);
        a = open("1");
        Shell.click(a, "画面精美的仙侠冒险"); // the amway wall: the game
        waitTop(a, AuditGameDetailFragment.class);
    }

    static void waitTop(AuditMainActivity a, Class<?> page) {
        // Polls the activity's top fragment until it is an instance of the page, for up to ten
        // seconds.
        Loopers.idleMainUntil(() -> page.isInstance(a.getTopFragment()), Duration.ofSeconds(10));
    }

    @Test
    public void gameCircleGenres() {
        AuditMainActivity a = open("2");
        Shell.click(a, "卡牌策略");
        Shell.waitText(a, "战舰联盟"); // gamelist of genre 2
        a = open("2");
        Shell.click(a, "H5游戏");
        waitTop(a, GameTypeHomeFragment.class);
    }

    @Test
    public void userButtonAsksLoginAndAppButtonOpensMainApp() throws Exception {
        AuditMainActivity a = open("1", "2");
        ViewGroup bar = a.findViewById(R.id.fl_indicator_layout);
        // Counting from the end keeps the lookup independent of how many tabs the codes added.
        View user = bar.getChildAt(bar.getChildCount() - 2); // added before the service button
        user.performClick();
        // Signed out, the user button starts the login activity.
        assertEquals(AuditLoginActivity.class.getName(), Shell.opened(a));
        a.findViewById(R.id.btn_app).performClick();
        assertEquals(MainActivity.class.getName(), Shell.opened(a));
        Shell.login(standIn.server);
        user.performClick();
        // Signed in, the same button opens the user centre through FragmentHolderActivity, so
        // Shell.opened reports the fragment class.
        assertEquals(UserCenterFragment.class.getName(), Shell.opened(a));
    }

    @Test
    public void customerServiceButton() {
        AuditMainActivity a = open("1", "2");
        Shell.waitText(a, "客服中心").performClick();
        // Both contact lines must be shown once the 客服中心 button is clicked.
        Shell.waitText(a, "800012345");
        Shell.waitText(a, "kefu@game.example");
    }

    @Test
    public void backTwiceLeaves() {
        AuditMainActivity a = open("1", "2");
        Shell.waitText(a, "游戏圈");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only shows the 再按一次退出 toast; the second, sent straight after,
        // finishes the activity.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }
}
