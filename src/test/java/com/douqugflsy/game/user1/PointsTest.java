package com.douqugflsy.game.user1;

import static com.douqugflsy.game.user1.UserAssetsTest.click;
import static com.douqugflsy.game.user1.UserAssetsTest.find;
import static com.douqugflsy.game.user1.UserAssetsTest.open;
import static com.douqugflsy.game.user1.UserAssetsTest.waitText;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.StandIn;
import com.douqugflsy.stubs.server.ApiServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavizo.app.core.view.community.task.TaskSignInFragment;
import com.quavizo.app.core.view.integral.IntegralDetailFragment;
import com.quavizo.app.core.view.integral.IntegralFragment;
import com.quavizo.app.core.view.integral.IntegralMallFragment;
import com.quavizo.app.core.view.user.vip.VipFragment;
import com.quavizo.app.core.view.vip.VipExclusiveGiftFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, tasks, integral log and mall, VIP (buying answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    @Rule public StandIn standIn = new StandIn();

    /**
     * Every test here runs signed in as test01.
     */
    @Before
    public void signIn() throws Exception {
        UserAssetsTest.login(standIn.server, "test01", "123456");
    }

    static void toast(String text) {
        Loopers.idleMainUntil(() -> ShadowToast.showedToast(text), Duration.ofSeconds(10));
    }

    @Test
    public void claimTaskReward() {
        View root = open(TaskSignInFragment.class, null).getWindow().getDecorView();
        waitText(root, "查看折扣游戏");
        click(waitText(root, "领取"));
        toast("领取成功 +10积分");
        View log = open(IntegralFragment.class, null).getWindow().getDecorView();
        waitText(log, "+10"); // the row shows type and amount; the remark only in its tip
    }

    /** A later page of the integral log that fails once is asked for again on the next load-more, so its rows show. */
    @Test
    public void integralLogReloadsAFailedPage() {
        // 13 rows, amounts 101 to 113, newest first by add_time. +101 is on the first page and
        // +113 only on a later one.
        JsonArray rows = new JsonArray();
        for (int i = 1; i <= 13; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("add_time", 1765400000 - i);
            row.addProperty("amount", 100 + i);
            row.addProperty("remark", "签到");
            row.addProperty("type_name", "签到");
            rows.add(row);
        }
        boolean[] failed = {false};
        // Page 2 fails only once: the assignment inside the condition flips failed[0] on the first
        // page-2 request. Later requests get the rows.
        standIn.server.registerPath("/user/integral_log", c -> c.num("page", 1) == 2 && !failed[0] && (failed[0] = true)
                ? ApiServer.fail("服务繁忙") : ApiServer.ok(ApiServer.page(rows, c)));
        FragmentActivity a = (FragmentActivity) open(IntegralDetailFragment.class, IntegralDetailFragment.newInstance(1).getArguments());
        View root = a.getWindow().getDecorView();
        waitText(root, "+101");
        IntegralDetailFragment f = null;
        // The fragment is looked up so that onLoadMore can be called directly. If several match,
        // the last one wins.
        for (Fragment x : a.getSupportFragmentManager().getFragments()) if (x instanceof IntegralDetailFragment) f = (IntegralDetailFragment) x;
        f.onLoadMore();
        toast("服务繁忙");
        long settled = System.nanoTime() + 300_000_000L; // the request's finish follows its answer on the main looper
        // Keeps idling the main looper for those 300 ms instead of sleeping, so posted work runs.
        Loopers.idleMainUntil(() -> System.nanoTime() > settled, Duration.ofSeconds(10));
        // The same page is asked for again after its failure.
        f.onLoadMore();
        waitText(root, "+113");
    }

    @Test
    public void mallExchange() {
        View root = open(IntegralMallFragment.class, null).getWindow().getDecorView();
        click(waitText(root, "游戏周边礼盒"));
        // The gift box costs more than test01 has. The voucher is affordable and leaves 50 points.
        toast("积分不足");
        click(waitText(root, "5元代金券"));
        toast("兑换成功：5元代金券");
        waitText(root, "我的积分：50");
    }

    @Test
    public void vipPageBuyUnpaidAndCoupon() {
        View root = open(VipFragment.class, null).getWindow().getDecorView();
        click(waitText(root, "季卡"));
        toast("支付未完成");
        android.widget.TextView claim = waitText(root, "领取"); // pink on a white button, not on pink
        // The text colour must differ from the button's own fill, or the label would vanish.
        assertNotEquals(claim.getCurrentTextColor(), ((GradientDrawable) claim.getBackground()).getColor().getDefaultColor());
        click(claim);
        toast("领取成功");
        waitText(root, "已领");
    }

    @Test
    public void vipSignLuckOncePerDay() {
        View root = open(VipFragment.class, null).getWindow().getDecorView();
        // Two rounds on the same day: the first draws and the second is refused.
        for (int day = 0; day < 2; day++) {
            View row = waitText(root, "签到抽奖");
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            // The 领取 inside this row, not the first one on the page.
            find(row, "领取").performClick();
            Dialog[] luck = new Dialog[1];
            Loopers.idleMainUntil(() -> {
                // The shown dialog that holds 签到抽奖. If several match, the last one wins.
                for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && find(d.getWindow().getDecorView(), "签到抽奖") != null) luck[0] = d;
                return luck[0] != null;
            }, Duration.ofSeconds(10));
            View draw = waitText(luck[0].getWindow().getDecorView(), "签到抽奖");
            draw.performClick();
            // The first draw disables the button, so a second tap in the same dialog can't draw
            // again.
            if (day == 0) Loopers.idleMainUntil(() -> !draw.isEnabled(), Duration.ofSeconds(10)); // 抽中, once
            else toast("今日已抽奖");
            // Dismissed so the next round finds only the newly shown dialog.
            luck[0].dismiss();
        }
    }

    @Test
    public void vipSevenDayGift() {
        View root = open(VipExclusiveGiftFragment.class, null).getWindow().getDecorView();
        waitText(root, "高级礼包");
        // Exchanging for points gives the seven-day gift.
        click(waitText(root, "积分兑换"));
        toast("领取成功");
    }
}
