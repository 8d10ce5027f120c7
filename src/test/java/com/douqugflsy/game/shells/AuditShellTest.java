package com.douqugflsy.game.shells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit.view.main.AuditMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The audit shell: tab pager by codes, home, game circle, customer service, back twice. */
@RunWith(RobolectricTestRunner.class)
public class AuditShellTest {
    @Rule public StandIn standIn = new StandIn();

    static AuditMainActivity open(String... codes) {
        return Shell.launch(AuditMainActivity.class, a -> AuditMainActivity.launch(a, codes));
    }

    @Test
    public void tabsFollowCodesAndUnknownAddsNone() {
        AuditMainActivity a = open("2", "1", "99"); // not "4": its 开服表 page throws on the hidden Color.parseColor("") of ServerListFragment
        Shell.waitText(a, "游戏圈");
        Shell.waitText(a, "首页");
        assertEquals(2, Shell.first(a.getWindow().getDecorView(), ViewPager.class).getAdapter().getCount());
    }

    @Test
    public void loneNineHidesTabBar() {
        // created and started, not yet shown: the pager makes its trade page only when laid out, and that page's
        // cards throw on the first commit's hidden Color.parseColor("") in TransactionCardAdapter
        AuditMainActivity a = Robolectric.buildActivity(AuditMainActivity.class,
                Shell.startIntent(h -> AuditMainActivity.launch(h, new String[]{"9"}))).create().start().get();
        assertEquals(View.GONE, a.findViewById(R.id.fl_indicator_layout).getVisibility());
    }

    @Test
    public void homeSectionsAndLoadMore() {
        AuditMainActivity a = open("1");
        Shell.waitText(a, "单机游戏");
        Shell.waitText(a, "画面精美的仙侠冒险");
        Shell.waitText(a, "山海仙途新版本上线");
        RecyclerView list = Shell.first(a.getWindow().getDecorView(), RecyclerView.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ((View) Shell.waitText(a, "查看更多").getParent()).performClick(); // the row, not its label, is clickable
        Shell.waitText(a, "消除小镇高分技巧");
    }

    @Test
    public void gameCircleGenres() {
        AuditMainActivity a = open("2");
        Shell.waitText(a, "卡牌策略");
        Shell.waitText(a, "H5游戏");
    }

    @Test
    public void customerServiceButton() {
        AuditMainActivity a = open("1", "2");
        Shell.waitText(a, "客服中心").performClick();
        Shell.waitText(a, "800012345");
        Shell.waitText(a, "kefu@game.example");
    }

    @Test
    public void backTwiceLeaves() {
        AuditMainActivity a = open("1", "2");
        Shell.waitText(a, "游戏圈");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }
}
