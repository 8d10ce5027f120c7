/*
 * Robolectric tests of transfer, refund, sub-account recycling, try-play, activity lists, the
 * discount strategy page, feedback and redeem codes, run against the ApiServer of the StandIn
 * rule. Screen tests open a fragment in a FragmentHolderActivity through open, then poll the main
 * looper with waitText, waitView or waitToast. row and click(v, id) find a control in the same
 * list row as a matched text. Feedback, redeem codes and contact info call GiftViewModel and
 * KefuData directly, and answer turns their callbacks into return values by polling.
 * retriesAFailedPage holds the shared load-more retry check used by two tests.
 */
package com.douqugflsy.game.user2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.douqugflsy.stubs.server.ApiServer;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.kefu.KefuInfoDataVo;
import com.quavizo.app.core.data.support.KefuData;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.activity.ActivityListFragment;
import com.quavizo.app.core.view.recycle.XhRecycleRecordFragment;
import com.quavizo.app.core.view.refund.RefundMainFragment;
import com.quavizo.app.core.view.refund.RefundRecordFragment;
import com.quavizo.app.core.view.strategy.DiscountStrategyFragment;
import com.quavizo.app.core.view.transfer.TransferGameFragment;
import com.quavizo.app.core.view.transfer.TransferRecordListFragment;
import com.quavizo.app.core.view.tryplay.TryGameHubFragment;
import com.quavizo.app.core.view.tryplay.TryGameListFragment;
import com.quavizo.app.core.vm.gift.GiftViewModel;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Transfer, refund, recycle, try-play, activities, feedback and redeem code. */
@RunWith(RobolectricTestRunner.class)
public class UserServicesTest {
    /**
     * Its server field is where retriesAFailedPage and activitiesAndAnnouncements register their
     * own handlers.
     */
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void transferPointsForAReward() throws Exception {
        login("test01", "123456");
        // Only the arguments bundle of newInstance(101, 1) is used, and open passes it to a new
        // holder as FRAGMENTEXTRA.
        Activity a = open(TransferGameFragment.class, TransferGameFragment.newInstance(101, 1).getArguments());
        View root = a.getWindow().getDecorView();
        // Waiting for the 500-point row means the reward list has loaded before the 100-point row
        // is picked.
        waitText(root, "消耗点数：500");
        // This clicks the apply button in the same row as the 100-point text, not the text itself.
        click(waitText(root, "消耗点数：100"), R.id.tv_transfer_apply);
        // the form refuses empty fields, then applies
        waitView(root, R.id.btn_submit).performClick();
        // The toast's message names the four fields that are filled next.
        waitToast("请填写小号、区服、角色名和角色ID");
        fill(root, R.id.et_xh_username, "xh_10001_1");
        fill(root, R.id.et_server_name, "一区");
        fill(root, R.id.et_role_name, "剑客");
        fill(root, R.id.et_role_id, "778899");
        root.findViewById(R.id.btn_submit).performClick();
        // A successful application finishes the activity, and that is the only sign of success the
        // test waits for.
        Loopers.idleMainUntil(a::isFinishing, Duration.ofSeconds(10));

        View records = open(TransferRecordListFragment.class, null).getWindow().getDecorView();
        // The record list must show a 200 entry and a -100 entry. Clicking the game name in the
        // -100 row must then reveal the role id and role name submitted above.
        waitText(records, "200");
        click(waitText(records, "-100"), R.id.tv_game_name);
        waitText(records, "778899");
        waitText(records, "剑客");
    }

    /** A later page of point records that fails is asked for again on the next load-more, not skipped. */
    @Test
    public void transferRecordsRetryAFailedPage() {
        // The seed's first transfer record is expected to display 剑影江湖.
        retriesAFailedPage("/transfer/record_list", "transfer_records", TransferRecordListFragment.class, "剑影江湖");
    }

    /** Serves full pages of one seed row, fails the second request, and checks two load-mores ask for pages 1, 2, 2. */
    private void retriesAFailedPage(String path, String seedRows, Class<?> screen, String shown) {
        // A CopyOnWriteArrayList, so the handler's appends and the test's reads need no locking.
        java.util.List<Integer> pages = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        // Twelve copies of the seed's first row make a full page.
        for (int i = 0; i < 12; i++) rows.add(ApiServer.seed("user2").getAsJsonObject().getAsJsonArray(seedRows).get(0));
        standIn.server.registerPath(path, c -> {
            pages.add(c.num("page", 1));
            // Only the second request overall fails, with 网络繁忙. Every other request, including the
            // retried page 2, gets the same twelve rows.
            return pages.size() == 2 ? ApiServer.fail("网络繁忙") : ApiServer.ok(rows);
        });
        View root = open(screen, null).getWindow().getDecorView();
        // findFragment from a view inside the list yields its BaseRecyclerFragment, whose
        // onLoadMore is called directly.
        BaseRecyclerFragment<?> f = FragmentManager.findFragment(waitText(root, shown));
        f.onLoadMore();
        // Waiting for the failure toast means the second load-more is issued only after the failed
        // page has been handled.
        waitToast("网络繁忙");
        f.onLoadMore();
        Loopers.idleMainUntil(() -> pages.size() == 3, Duration.ofSeconds(10));
        // The opening load asks for page 1, the first load-more for page 2 (which fails), and the
        // second load-more for page 2 again. A skipped page would give 1, 2, 3.
        assertEquals(java.util.Arrays.asList(1, 2, 2), pages);
    }

    @Test
    public void transferNeedsLogin() {
        open(TransferGameFragment.class, TransferGameFragment.newInstance(101, 1).getArguments());
        // Without sign-in, opening the transfer screen is expected to raise this toast.
        waitToast("请先登录");
    }

    @Test
    public void refundOrders() throws Exception {
        login("test01", "123456");
        Activity a = open(RefundMainFragment.class, null);
        View root = a.getWindow().getDecorView();
        // The click repeats on every poll until a popup window has been recorded, so an early
        // click that opens nothing is simply retried.
        Loopers.idleMainUntil(() -> {
            root.findViewById(R.id.tv_ptb_refund_select_game).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }, Duration.ofSeconds(10));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Nothing lays out the popup's content here, so it is measured and laid out at 600x600 by
        // hand. Without a layout the RecyclerView would have no child to click.
        popup.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, 600, 600);
        ((RecyclerView) popup).getChildAt(0).performClick();
        // Picking the first game shows its order P202311150001, and P202311150003 must not be on
        // screen.
        waitText(root, "P202311150001");
        assertNull(find(root, "P202311150003"));
        // Select every order, then open the refund dialog.
        root.findViewById(R.id.tv_order_all_refund).performClick();
        root.findViewById(R.id.btn_refund_action).performClick();
        Dialog dialog = Loopers.dialogWith(R.id.et_remark);
        dialog.findViewById(R.id.btn_confirm).performClick(); // an empty remark is refused
        // The dialog stays open while the remark is empty.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("误充");
        // With a remark set, confirming submits. The refund records must then show the amount
        // 128.0.
        dialog.findViewById(R.id.btn_confirm).performClick();
        View records = open(RefundRecordFragment.class, null).getWindow().getDecorView();
        waitText(records, "128.0");
    }

    @Test
    public void recycledSubAccountsAndRedeem() throws Exception {
        login("test01", "123456");
        View root = open(XhRecycleRecordFragment.class, null).getWindow().getDecorView();
        // The header total starts at 17.0. After 小号1 is redeemed it reads 5.0, a drop of 12.0.
        waitText(root, "共获得17.0元代金券");
        TextView second = waitText(root, "小号2");
        // The redeem button of the second sub-account is GONE, so only 小号1 offers redemption.
        assertEquals(View.GONE, row(second).findViewById(R.id.tv_xh_account_redemption).getVisibility());
        click(waitText(root, "小号1"), R.id.tv_xh_account_redemption);
        Loopers.dialogWith(R.id.btn_redemption_xh_account).findViewById(R.id.btn_redemption_xh_account).performClick();
        waitText(root, "共获得5.0元代金券");
        // find checks at once without waiting. The wait for the new total above is what lets this
        // check run after the list has changed.
        assertNull(find(root, "小号1"));
    }

    @Test
    public void tryPlayJoinAndClaim() throws Exception {
        login("test01", "123456");
        Activity hub = open(TryGameHubFragment.class, null);
        View root = hub.getWindow().getDecorView();
        waitText(root, "星海舰队");
        // Click the 剑影江湖 row itself, then idle so that whatever screen it opens can show the task
        // 创建角色.
        row(waitText(root, "剑影江湖")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitText(root, "创建角色");
        // Before joining, the action of the 创建角色 task must read 进行中. The null guard turns a
        // missing task into a failed assertion instead of an exception from row.
        assertEquals("进行中", find(root, "创建角色") == null ? null : textOf(row(find(root, "创建角色")), R.id.tv_task_action));
        // Joining the trial turns the task's action into 领取. Clicking it then makes the action
        // read 已领取.
        waitView(root, R.id.tv_try_game_action).performClick();
        waitText(root, "领取");
        click(find(root, "创建角色"), R.id.tv_task_action);
        waitText(root, "已领取");

        View mine = open(TryGameListFragment.class, null).getWindow().getDecorView();
        waitText(mine, "剑影江湖");
        // My try-play list holds only the joined game, not the hub's other game.
        assertNull(find(mine, "星海舰队"));
    }

    /** A failed load-more of my try-play games is asked for again on the next one, not skipped. */
    @Test
    public void myTryGamesRetryAFailedPage() {
        // The seed's first trial row is expected to display this reward text.
        retriesAFailedPage("/trial/user_trial", "trials", TryGameListFragment.class, "试玩奖励：200积分");
    }

    @Test
    public void activitiesAndAnnouncements() {
        java.util.List<Integer> pages = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The handler records each requested page and otherwise answers with the seed activities
        // passed through ApiServer.page.
        standIn.server.registerPath("/game/activity", c -> {
            pages.add(c.num("page", 1));
            return ApiServer.ok(ApiServer.page(ApiServer.seed("user2").getAsJsonObject().getAsJsonArray("activities"), c));
        });
        // The list of type 3 must show its activity. Its load-more then asks for page 2.
        View activities = open(ActivityListFragment.class, ActivityListFragment.newInstance(3).getArguments()).getWindow().getDecorView();
        ActivityListFragment list = FragmentManager.findFragment(waitText(activities, "开服七天乐，登录领好礼"));
        list.onLoadMore(); // the next page is asked for as for type 1
        Loopers.idleMainUntil(() -> pages.size() == 2, Duration.ofSeconds(10));
        // Page 1 comes from opening the list and page 2 from the load-more.
        assertEquals(java.util.Arrays.asList(1, 2), pages);
        // The list of type 2 shows the maintenance notice and must not show 周末双倍经验.
        View news = open(ActivityListFragment.class, ActivityListFragment.newInstance(2).getArguments()).getWindow().getDecorView();
        waitText(news, "停服维护公告");
        assertNull(find(news, "周末双倍经验"));
    }

    @Test
    public void discountStrategyPageCloses() {
        Activity a = open(DiscountStrategyFragment.class, null);
        // The fragment's root is the first child of fl_container. The test expects an ImageView
        // with a drawable at child 0 and a control at child 1 that closes the page.
        ViewGroup frame = (ViewGroup) ((ViewGroup) a.findViewById(R.id.fl_container)).getChildAt(0);
        assertNotNull(((android.widget.ImageView) frame.getChildAt(0)).getDrawable());
        frame.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the second child and idling must finish the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void feedbackAndRedeemCode() throws Exception {
        login("test02", "abc123");
        GiftViewModel feedback = new GiftViewModel(RuntimeEnvironment.getApplication());
        // A refused empty feedback still arrives through onSuccess with its message, because
        // answer stores only what onSuccess receives and otherwise the wait would not end.
        assertEquals("请输入反馈内容", answer(cb -> feedback.submitFeedback("1", "", "12345", cb)).getMsg());
        assertTrue(answer(cb -> feedback.submitFeedback("1", "下载太慢", "12345", cb)).isStateOK());

        KefuData kefu = new KefuData();
        // Server state lasts through the test: the first use of a code succeeds, the second
        // reports it used, and an unknown code is reported invalid.
        assertEquals("兑换成功：新人礼包", answer(cb -> kefu.submitCard("WELCOME2024", cb)).getMsg());
        assertEquals("兑换码已使用", answer(cb -> kefu.submitCard("WELCOME2024", cb)).getMsg());
        assertEquals("兑换码无效", answer(cb -> kefu.submitCard("NOPE", cb)).getMsg());
        AtomicReference<KefuInfoDataVo> info = new AtomicReference<>();
        // fetchKefuInfo answers with KefuInfoDataVo rather than BaseVo, so answer cannot be used
        // and the same polling is written out here.
        kefu.fetchKefuInfo(new HttpCallback<KefuInfoDataVo>() {
            @Override
            public void onSuccess(KefuInfoDataVo data) {
                info.set(data);
            }
        });
        Loopers.idleMainUntil(() -> info.get() != null, Duration.ofSeconds(10));
        // The contact data, in its string form, must contain this number.
        assertTrue(info.get().getData().toString().contains("800012345"));
    }

    private static BaseVo answer(java.util.function.Consumer<HttpCallback<BaseVo>> call) {
        // Runs the call with a callback that stores the onSuccess value, then polls the main
        // looper for up to ten seconds until a value is stored, and returns it.
        AtomicReference<BaseVo> got = new AtomicReference<>();
        call.accept(new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                got.set(data);
            }
        });
        Loopers.idleMainUntil(() -> got.get() != null, Duration.ofSeconds(10));
        return got.get();
    }

    static Activity open(Class<?> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("FRAGMENTCLASS", fragment).putExtra("FRAGMENTEXTRA", args);
        // Only the activity is returned, so every opened screen stays alive. For example, the
        // refund screen is still open when refundOrders opens its records.
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    /** Signs a seed user in on the login screen (StandIn.login). */
    void login(String username, String password) throws Exception {
        StandIn.login(username, password);
    }

    static void waitToast(String text) {
        // ShadowToast.showedToast matches any toast shown so far in the test, so one shown before
        // this wait also counts.
        Loopers.idleMainUntil(() -> ShadowToast.showedToast(text), Duration.ofSeconds(10));
    }

    static void fill(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The list row (child of a RecyclerView) holding v. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // Reached once v's parent is a RecyclerView. For a view outside any list, the climb above
        // runs past the top of the tree.
        return v;
    }

    static String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks the view with this id in the row of v. */
    static void click(View v, int id) {
        // Unlike a listener climb, this looks up the control by id inside the row, so a button
        // next to the matched text can be clicked.
        row(v).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View waitView(View root, int id) {
        // Waits until the view exists and is shown, meaning it and all its ancestors are visible
        // and attached.
        Loopers.idleMainUntil(() -> root.findViewById(id) != null && root.findViewById(id).isShown(), Duration.ofSeconds(10));
        return root.findViewById(id);
    }

    static TextView waitText(View root, String text) {
        TextView[] found = new TextView[1];
        // Nothing scrolls between polls, so only rows that are already laid out can match.
        Loopers.idleMainUntil(() -> (found[0] = find(root, text)) != null, Duration.ofSeconds(10));
        assertNotNull(found[0]);
        return found[0];
    }

    static TextView find(View v, String text) {
        // The search is depth-first and returns the first shown TextView whose text contains the
        // string, so a longer text that includes it also matches.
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
