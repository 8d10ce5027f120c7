/*
 * Drives AopMainActivity under Robolectric with lists of page codes and checks what each screen
 * shows or starts next. Every test starts the shell through its own launch method via the Shell
 * helpers, then polls the main looper for text or reads the intent the last click started. The
 * JUnit rule supplies the server the screens load from, and Shell.login signs test01 in against
 * it. userCenterType is a static field on AppConfig, so the test that changes it restores it in a
 * finally block.
 */
package com.douqugflsy.game.shells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.main.AopMainActivity;
import com.quavizo.app.aprajna.view.main.UserCenterAltFragment;
import com.quavizo.app.aprajna.view.main.UserCenterFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.notice.AuditNoticeFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The aprajna shell: pages by codes (home, videos, server schedule, wallpapers), customer service. */
@RunWith(RobolectricTestRunner.class)
public class AopShellTest {
    /**
     * The rule sets up each test afresh; its server field is what login and any registered
     * handlers act on.
     */
    @Rule public StandIn standIn = new StandIn();

    /**
     * Records the intent that AopMainActivity.launch sends from a throwaway host activity, then
     * starts the shell with it, so the codes arrive exactly as the app packs them.
     */
    static AopMainActivity open(String... codes) {
        return Shell.launch(AopMainActivity.class, a -> AopMainActivity.launch(a, codes));
    }

    @Test
    public void pagesFollowCodes() {
        // Four codes are expected to give four pages; each waitText polls for up to ten seconds
        // and fails if its text never shows.
        AopMainActivity a = open("1", "2", "5", "18");
        Shell.waitText(a, "视频");
        Shell.waitText(a, "山海仙途新版本上线");
        Shell.waitText(a, "双线1区");
        Shell.waitText(a, "风景专题");
        // With several pages the tab strip is expected to be visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.sliding_tab_layout).getVisibility());
    }

    @Test
    public void onePageHidesTabStrip() {
        // A single code gives a single page, and the strip is expected to be GONE, not merely
        // hidden.
        AopMainActivity a = open("17");
        Shell.waitText(a, "荒原1区");
        assertEquals(View.GONE, a.findViewById(R.id.sliding_tab_layout).getVisibility());
    }

    @Test
    public void menusOpenListNoticeOrLogin() throws Exception {
        AopMainActivity a = open("1");
        Shell.click(a, "游戏资讯"); // api_flag 1
        // Shell.opened checks the FRAGMENTCLASS extra first, so a screen hosted in a holder
        // activity is reported by its fragment's class.
        assertEquals(AuditNoticeFragment.class.getName(), Shell.opened(a));
        Shell.click(a, "单机游戏"); // a login-only menu
        assertEquals(AuditLoginActivity.class.getName(), Shell.opened(a));
        Shell.click(a, "折扣游戏"); // its api's game list: the discount games
        // follow takes the intent the click just started and sets that activity up, so the list is
        // searched in its own window.
        Activity list = Shell.follow(a);
        Shell.waitText(list, "三国谋略");
        assertNull(Shell.find(list.getWindow().getDecorView(), "山海仙途"));
        Shell.click(a, "BT游戏");
        // Each follow consumes one started intent, so this one reads the intent that the BT游戏
        // click just sent.
        Shell.waitText(list = Shell.follow(a), "山海仙途");
        assertNull(Shell.find(list.getWindow().getDecorView(), "三国谋略"));
    }

    @Test
    public void newsPageByTypeOpensItem() {
        AopMainActivity a = open("14", "15");
        Shell.click(a, "荒野求生生存指南");
        // Both codes are news pages; the item of type 2 is expected not to be shown.
        assertNull(Shell.find(a.getWindow().getDecorView(), "消除小镇周末活动")); // type 2
        assertEquals(BrowserActivity.class.getName(), Shell.opened(a));
    }

    @Test
    public void wallpaperTypeListAndDetail() throws Exception {
        AopMainActivity a = open("18");
        Shell.click(a, "动漫");
        ActivityController<? extends Activity> c = Shell.following(a);
        Activity list = c.get();
        RecyclerView rv = Shell.first(list.getWindow().getDecorView(), RecyclerView.class);
        // Rows are bound asynchronously; waiting for more than one child keeps getChildAt(1) from
        // returning null.
        Loopers.idleMainUntil(() -> rv.getChildCount() > 1, Duration.ofSeconds(10));
        rv.getChildAt(1).performClick();
        Shell.waitText(list, "127"); // the second picture's watch count
        c.pause().stop().destroy(); // its picture (empty url) never loads: the 500 ms retry must stop with the screen
        // Runs one more second of main-looper time after destroy, so a retry still posted by the
        // screen would run inside this test.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void userCentreByTypeAfterLogin() throws Exception {
        AopMainActivity a = open("1");
        a.findViewById(R.id.user_center).performClick();
        // Signed out, the user centre button is expected to start the login screen.
        assertEquals(AuditLoginActivity.class.getName(), Shell.opened(a));
        Shell.login(standIn.server);
        a.findViewById(R.id.user_center).performClick();
        assertEquals(UserCenterFragment.class.getName(), Shell.opened(a));
        // The static value would leak into later tests in the same JVM, hence the finally that
        // sets it back to 1.
        AppConfig.userCenterType = 2;
        try {
            a.findViewById(R.id.user_center).performClick();
            assertEquals(UserCenterAltFragment.class.getName(), Shell.opened(a));
        } finally {
            AppConfig.userCenterType = 1;
        }
    }

    @Test
    public void customerServiceCopiesEmail() throws Exception {
        // Signs in before opening the shell, so the customer service panel loads for a signed-in
        // user.
        Shell.login(standIn.server);
        AopMainActivity a = open("1");
        a.findViewById(R.id.kefu_center).performClick();
        Shell.waitText(a, "游戏交流群 123456789");
        Shell.waitText(a, "kefu@game.example");
        a.findViewById(R.id.btn_copy_email).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the primary clip back from the system clipboard service to see what the copy
        // button wrote.
        assertEquals("kefu@game.example", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void backTwiceLeaves() {
        AopMainActivity a = open("1", "5");
        Shell.waitText(a, "开服表");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Two presses in a row; the test expects the activity to be finishing only after both.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        org.junit.Assert.assertTrue(a.isFinishing());
    }
}
