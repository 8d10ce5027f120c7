/*
 * Checks layouts and row taps across the shells. Each test opens a screen through
 * AopShellTest.open, AuditShellTest.open or Shell.launch with FragmentHolderActivity. It then
 * either measures a row's height or clicks a row and checks what was started. The fixed 360x640 dp
 * qualifier gives the height comparisons a known window. Tests that set AppConfig.tradeType do so
 * before opening the shell, and tests that need an account sign in before launching.
 */
package com.douqugflsy.game.shells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.main.AopMainActivity;
import com.quavizo.app.audit.view.base.AuditCollectionFragment;
import com.quavizo.app.audit.view.comment.CommentDetailFragment;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.audit2.view.friend.FriendListFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.game.GameDetailFragment;
import com.quavizo.app.core.view.qa.QaDetailFragment;
import com.quavizo.app.core.view.qa.UserQaFragment;
import com.quavizo.app.core.view.transaction.MyBoughtFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screens whose layouts hold and lay out the views their code binds, and rows whose tap the list adapter would take. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LayoutsTest {
    /**
     * Each test gets a fresh StandIn rule.
     */
    @Rule public StandIn standIn = new StandIn();

    /** The row holding the text, as the list lays it out. */
    static View row(Activity a, String text) {
        // Waiting first makes sure the row is laid out; the loop then climbs until the parent is
        // the RecyclerView, giving the whole row.
        View v = Shell.waitText(a, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void newsWithImagesCode13OpensItem() {
        // Code 13 opens the news list whose rows carry pictures.
        AopMainActivity a = AopShellTest.open("13"); // InfoListFragment2: type-2 news, one to three pictures a row
        Shell.click(a, "消除小镇周末活动");
        // The news item opens in BrowserActivity rather than a hosted fragment, so Shell.opened
        // reports that activity.
        assertEquals(BrowserActivity.class.getName(), Shell.opened(a));
    }

    @Test
    public void newsOfType4Code15OpensItem() {
        AopMainActivity a = AopShellTest.open("15"); // InfoListFragment(4): the large-picture row
        Shell.click(a, "山海仙途画师专访");
        assertEquals(BrowserActivity.class.getName(), Shell.opened(a));
    }

    @Test
    public void tradeGridRowOpensGood() {
        // Set before the shell opens, so code 4's trade tab shows the grid page.
        AppConfig.tradeType = 2; // as /index/init's app_config names it: TradeGridFragment
        AopMainActivity a = AopShellTest.open("4");
        Shell.waitText(a, "最新成交");
        // Shell.click climbs to the clickable grid cell rather than clicking the label.
        Shell.click(a, "三国战纪"); // the latest deal, a grid cell
        Shell.waitText(a, "三国小号 已成交");
    }

    @Test
    public void tradeGoodsHotAndListOpenGood() {
        // Set before opening, so code 4 shows the goods page with hot goods above the list.
        AppConfig.tradeType = 3; // TradeGoodsFragment: the page's hot goods above the list
        AopMainActivity a = AopShellTest.open("4");
        Shell.waitText(a, "热门交易商品");
        Shell.click(a, "星际冒险 稀有战舰"); // the latest deal, in the list below
        Shell.waitText(a, "此小号已创建90天");
    }

    @Test
    public void friendDetailListsTheirCommentsAndOpensOne() throws Exception {
        FragmentHolderActivity a = Shell.launch(FragmentHolderActivity.class,
                h -> FragmentHolderActivity.startFragment(h, FriendListFragment.newInstance(0)));
        Shell.click(a, "玩家二号");
        // Shell.follow builds the activity the click started, so the friend's page is read in its
        // own window.
        Activity friend = Shell.follow(a);
        // A height above zero shows the comment row is laid out, not just present in the tree.
        assertTrue(row(friend, "打击感很强").getHeight() > 0);
        Shell.click(friend, "打击感很强");
        assertEquals(CommentDetailFragment.class.getName(), Shell.opened(friend));
    }

    @Test
    public void myQuestionRowsFitAndOpenQuestion() throws Exception {
        Shell.login(standIn.server);
        FragmentHolderActivity a = Shell.launch(FragmentHolderActivity.class,
                h -> FragmentHolderActivity.startFragment(h, UserQaFragment.newInstance(2, 10001)));
        // findViewById(1) finds the questions tab by that literal id.
        a.findViewById(1).performClick(); // the questions tab (tabOneId)
        View row = row(a, "金币怎么刷得快？");
        // Each question row must be under half its list's height, so at least two rows fit in the
        // window.
        assertTrue(row.getHeight() < ((View) row.getParent()).getHeight() / 2);
        Shell.click(a, "金币怎么刷得快？");
        // The question opens inside the same holder under its class name as tag, so the test waits
        // for that tag rather than for a new activity.
        Loopers.idleMainUntil(() -> a.getSupportFragmentManager().findFragmentByTag(QaDetailFragment.class.getName()) != null,
                Duration.ofSeconds(10));
    }

    @Test
    public void auditUserCentreTitleReadable() throws Exception {
        Shell.login(standIn.server);
        AuditMainActivity a = AuditShellTest.open("1", "2");
        ViewGroup bar = a.findViewById(com.douqugflsy.game.R.id.fl_indicator_layout);
        // As in AuditShellTest, the second-to-last child of the indicator bar is the user button.
        bar.getChildAt(bar.getChildCount() - 2).performClick();
        TextView title = Shell.waitText(Shell.follow(a), "个人中心");
        // The title's text colour must differ from its parent's solid background; the cast throws
        // if that background is not a ColorDrawable.
        assertNotEquals(title.getCurrentTextColor(), ((ColorDrawable) ((View) title.getParent()).getBackground()).getColor());
    }

    @Test
    public void myBoughtRowOpensGame() throws Exception {
        Shell.login(standIn.server);
        FragmentHolderActivity a = Shell.launch(FragmentHolderActivity.class,
                h -> FragmentHolderActivity.startFragment(h, new MyBoughtFragment()));
        Shell.click(a, "星际冒险 稀有战舰");
        assertEquals(GameDetailFragment.class.getName(), Shell.opened(a));
    }

    @Test
    public void channelAlbumRowOpensCollection() {
        AopMainActivity a = AopShellTest.open("9"); // the single-player channel
        View page = a.findViewById(com.douqugflsy.game.R.id.view_pager);
        // Inside the pager the channel page hides its title bar.
        assertEquals(View.GONE, page.findViewById(com.douqugflsy.game.R.id.fl_layout_title).getVisibility()); // no back bar in the tab
        RecyclerView list = Shell.first(page, RecyclerView.class);
        // Only the list is searched, and each miss scrolls 300 pixels, until 仙侠合集 is laid out or
        // ten seconds pass.
        Loopers.idleMainUntil(() -> {
            if (Shell.find(list, "仙侠合集") != null) return true;
            list.scrollBy(0, 300); // a list lays out only the rows in its window
            return false;
        }, Duration.ofSeconds(10));
        Shell.click(a, "仙侠合集");
        assertEquals(AuditCollectionFragment.class.getName(), Shell.opened(a));
    }
}
