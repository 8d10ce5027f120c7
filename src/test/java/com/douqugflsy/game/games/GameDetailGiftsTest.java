/*
 * Drives the game detail and gift screens through Ui: each fragment is opened in a holder
 * activity, the main looper idles until a text appears, then rows and dialog buttons are clicked.
 * Each test signs in part-way with Ui.login, so the steps before it run signed out and those after
 * it run as test01. The order of waits and clicks matters, because each wait lets the request from
 * the click before it finish. Toasts are checked with DetailTest.waitToast, and dialogs through
 * ShadowDialog.getLatestDialog, which gives the dialog shown most recently.
 */
package com.douqugflsy.game.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.core.view.game.GameDetailFragment;
import com.quavizo.app.core.view.game.GameGiftFragment;
import com.quavizo.app.core.view.welfare.CouponListFragment;
import com.quavizo.app.core.view.user.vip.VipFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main app's game detail: the welfare row's coupon count leads to the game's coupons (claimed while signed in);
 * the game's gift list (GameGiftFragment, which nothing in the app opens) hands out codes that join 我的礼包.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameDetailGiftsTest {
    /**
     * The JUnit rule gives each test its own StandIn, whose server field is what Ui.login
     * receives.
     */
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void couponCountLeadsToTheGamesCouponsAndClaimsOne() throws Exception {
        // newInstance is used only for its arguments bundle, which Ui.open passes to a new
        // FragmentHolderActivity under FRAGMENTEXTRA.
        Activity a = Ui.open(GameDetailFragment.class, GameDetailFragment.newInstance(102, 2).getArguments());
        Ui.waitText(a, "首充双倍");
        // Waiting for a loaded text first makes sure the detail is bound before the coupon count
        // is tapped.
        a.findViewById(R.id.tv_coupon_count).performClick();
        Ui.waitText(a, "仅限三国谋略");
        // Signing in only after the coupon list is shown makes the claim below the first request
        // sent as test01.
        Ui.login(standIn.server);
        // findViewById returns the first btn_action in depth-first order, which is the first
        // coupon row's button.
        a.findViewById(R.id.btn_action).performClick(); // the first coupon's 领取
        DetailTest.waitToast("领取成功");
        Ui.waitText(a, "已领取");
        // A second holder activity opens the user's coupon list, and the claimed coupon showing
        // there proves the claim outlasts this screen.
        Ui.waitText(Ui.open(CouponListFragment.class, null), "三国谋略 代金券"); // now among my coupons
    }

    @Test
    public void giftListHandsOutACodeThatJoinsMyGifts() throws Exception {
        Activity a = Ui.open(GameGiftFragment.class, GameGiftFragment.newInstance("山海仙途", 101).getArguments());
        // 剩余 3/3 is the count before any claim; the claim comes only after signing in.
        Ui.waitText(a, "剩余 3/3");
        Ui.login(standIn.server);
        // action resolves the button inside the 新手礼包 row, not the first gift button on the page.
        action(a, "新手礼包").performClick();
        Ui.waitText(a, "礼包码：SHXT-XS-7K2M"); // the row, now 已领取
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast follows the click on the code dialog's positive button just above.
        DetailTest.waitToast("礼包码已复制");
        // waitText returns the TextView itself, so the click goes straight to the 我的礼包 link.
        Ui.waitText(a, "我的礼包 >").performClick();
        Ui.waitText(a, "SHXT-XS-7K2M");
    }

    @Test
    public void giftsAskForLoginAndCheckTheirRules() throws Exception {
        Activity a = Ui.open(GameGiftFragment.class, GameGiftFragment.newInstance("山海仙途", 101).getArguments());
        // Clicked while signed out: the claim is refused with the session toast instead of opening
        // the login screen.
        action(a, "新手礼包").performClick();
        DetailTest.waitToast("登录已失效，请重新登录");
        Ui.waitText(a, "我的礼包 >").performClick();
        // Unlike the claim button, the 我的礼包 link starts the login activity; getNextStartedActivity
        // pops that intent.
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Ui.login(standIn.server);
        action(a, "充值礼包").performClick();
        // Signed in, the 充值礼包 claim is still refused, because its condition is not met.
        DetailTest.waitToast("未达到领取条件");
        ((View) Ui.waitText(a, "充值礼包").getParent()).performClick(); // its details: the requirement
        // Tapping the row's parent opens the details dialog, and Ui.find searches that dialog's
        // decor view for the requirement text.
        assertNotNull(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "累计充值达到100元"));
        action(a, "开服礼包").performClick(); // none left: 淘号 gives a code already handed out
        // The 淘号 code arrives asynchronously, so the looper idles for up to ten seconds until the
        // latest dialog shows it.
        Loopers.idleMainUntil(() -> Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "SHXT-KF-6Y3U") != null, java.time.Duration.ofSeconds(10));
        action(a, "会员礼包").performClick();
        // The VIP gift's dialog confirm opens VipFragment through a FRAGMENTCLASS extra, the same
        // key Ui.open uses.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(VipFragment.class, shadowOf(a).getNextStartedActivity().getSerializableExtra("FRAGMENTCLASS"));
    }

    /** The button of the gift row with this name. */
    private static View action(Activity a, String gift) {
        // The loop climbs from the label to the RecyclerView's direct child, the whole row, so
        // findViewById sees only this row's button; a label outside any RecyclerView climbs until
        // getParent is no longer a View and the cast throws.
        View v = Ui.waitText(a, gift);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v.findViewById(R.id.tv_gift_action);
    }
}
