/*
 * Tests the trade screens: the aprajna shell's trade tab opened with code 4, and
 * GoodDetailFragment and TradeRecordItemFragment hosted through TradeSellTest.open. Browse, search
 * and notice tests start from tradeTab, which waits until the first tab's list has arrived.
 * sellTab then retaps the 最新上架 tab until its good shows. Tests that take a good down, buy or read
 * records sign test01 in first, while buyingNeedsLogin stays signed out. One test replaces the
 * trade_goods_list answer with two unpaid orders so that their countdowns can be checked.
 */
package com.douqugflsy.game.trade;

import static com.douqugflsy.game.trade.TradeSellTest.click;
import static com.douqugflsy.game.trade.TradeSellTest.find;
import static com.douqugflsy.game.trade.TradeSellTest.login;
import static com.douqugflsy.game.trade.TradeSellTest.open;
import static com.douqugflsy.game.trade.TradeSellTest.toast;
import static com.douqugflsy.game.trade.TradeSellTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.douqugflsy.stubs.server.ApiServer;
import com.google.gson.JsonParser;
import com.quavizo.app.audit.view.trade.records.TradeRecordItemFragment;
import com.quavizo.app.audit.view.transaction.GoodDetailFragment;
import com.quavizo.app.aprajna.view.main.AopMainActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Trade goods: browse and open one, take one down, buy (unpaid, then cancelled), records by scene (an unpaid order counts down), an empty search, the notice. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp") // the trade tab's banner and menus leave room for the whole list
public class TradeTest {
    /**
     * A fresh rule per test; its server answers the trade requests and takes the registered
     * override.
     */
    @Rule public StandIn standIn = new StandIn();

    /** The aprajna shell's trade tab (code 4; AppConfig.tradeType 1 = TradeListFragment): the audit TransactionHomeFragment's
     *  cards (TransactionCardAdapter) throw on the first commit's hidden Color.parseColor(""). */
    static Activity tradeTab() {
        // A plain host activity only receives the intent that AopMainActivity.launch sends.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AopMainActivity.launch(from, new String[]{"4"});
        // The shell is built with that captured intent and fully set up.
        Activity a = Robolectric.buildActivity(AopMainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TextView deal = a.findViewById(R.id.new_deal); // selected once marketv2_trading_page has answered and the first tab reloads
        // Waits until new_deal shows the color_232323 text colour, which the test treats as that
        // tab being selected.
        Loopers.idleMainUntil(() -> deal.getCurrentTextColor() == a.getColor(R.color.color_232323), Duration.ofSeconds(10));
        waitText(a, "三国小号 已成交"); // the first tab's list has arrived: a late answer can't replace the next tab's
        return a;
    }

    /** Opens the 最新上架 tab. Under load a late answer for the first tab has been seen to replace its list: tap again then. */
    static void sellTab(Activity a) {
        // i counts attempts; each one taps the tab again and waits up to four seconds.
        for (int i = 0; ; i++) {
            click(a.findViewById(R.id.new_sell));
            try {
                Loopers.idleMainUntil(() -> find(a.getWindow().getDecorView(), "仙侠满级号 全套时装") != null, Duration.ofSeconds(4));
                return;
            } catch (AssertionError e) {
                // The third failure (i == 2) rethrows, so the loop makes at most three attempts,
                // about twelve seconds.
                if (i == 2) throw e;
            }
        }
    }

    @Test
    public void browseAndOpenGood() throws Exception {
        Activity a = tradeTab(); // the first tab shows the latest deals
        sellTab(a);
        click(a.findViewById(R.id.price)); // price up: the cheapest good first
        // find returns the first shown text containing ¥ in tree order, which must read ¥66 once
        // sorting is done.
        Loopers.idleMainUntil(() -> find(a.getWindow().getDecorView(), "¥").getText().toString().equals("¥66"), Duration.ofSeconds(10));
        click(waitText(a, "仙侠满级号 全套时装"));
        // The good's detail page is expected to show its age text.
        waitText(a, "此小号已创建200天");
    }

    @Test
    public void sellerTakesGoodDown() throws Exception {
        login(standIn.server, "test01", "123456");
        // The fragment's arguments come from its own newInstance and are handed to open, which
        // hosts it.
        Activity a = open(GoodDetailFragment.class, GoodDetailFragment.newInstance("9003", "101", "").getArguments());
        waitText(a, "仙侠小号转让");
        // Taking a good down opens a dialog. dialogWith finds the dialog that has button2, and -2
        // is DialogInterface.BUTTON_NEGATIVE.
        click(a.findViewById(R.id.tv_btn_action_2));
        ((AlertDialog) Loopers.dialogWith(android.R.id.button2)).getButton(-2).performClick();
        // The action button being GONE is the sign that the takedown has been answered.
        Loopers.idleMainUntil(() -> a.findViewById(R.id.tv_btn_action_2).getVisibility() == View.GONE, Duration.ofSeconds(10));
        Activity selling = open(TradeRecordItemFragment.class, TradeRecordItemFragment.newInstance("user_selling").getArguments());
        RecyclerView list = selling.findViewById(R.id.recycler_view);
        // The list is given time to fill before the good's absence is checked, so an unloaded list
        // does not pass by accident.
        Loopers.idleMainUntil(() -> list.getAdapter().getItemCount() > 2, Duration.ofSeconds(10));
        assertNull(find(selling.getWindow().getDecorView(), "仙侠小号转让"));
    }

    @Test
    public void sellingListRefreshedAfterTakeDownDropsTheGood() throws Exception {
        login(standIn.server, "test01", "123456");
        Activity selling = open(TradeRecordItemFragment.class, TradeRecordItemFragment.newInstance("user_selling").getArguments());
        waitText(selling, "仙侠小号转让"); // test01's only good on sale
        // The detail screen is opened while the selling list is still alive, so that list must
        // react to the refresh below.
        Activity a = open(GoodDetailFragment.class, GoodDetailFragment.newInstance("9003", "101", "").getArguments());
        waitText(a, "仙侠小号转让");
        click(a.findViewById(R.id.tv_btn_action_2));
        ((AlertDialog) Loopers.dialogWith(android.R.id.button2)).getButton(-2).performClick();
        Loopers.idleMainUntil(() -> a.findViewById(R.id.tv_btn_action_2).getVisibility() == View.GONE, Duration.ofSeconds(10));
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) selling.findViewById(R.id.recycler_view)).refresh(); // page 1 now has no data
        // The list must drop the row after the refresh.
        Loopers.idleMainUntil(() -> find(selling.getWindow().getDecorView(), "仙侠小号转让") == null, Duration.ofSeconds(10));
    }

    @Test
    public void sellingRecordAwaitingPaymentCountsDown() throws Exception {
        login(standIn.server, "test01", "123456");
        // Two goods in status 4, with count_down values of 600 and 300.
        standIn.server.register("trade_goods_list", c -> ApiServer.ok(JsonParser.parseString(
                "[{\"gid\":\"9003\",\"goods_title\":\"仙侠小号转让\",\"goods_price\":\"66\",\"goods_status\":4,\"count_down\":600},"
                + "{\"gid\":\"9004\",\"goods_title\":\"武侠小号转让\",\"goods_price\":\"88\",\"goods_status\":4,\"count_down\":300}]")));
        Activity selling = open(TradeRecordItemFragment.class, TradeRecordItemFragment.newInstance("user_selling").getArguments());
        waitText(selling, "武侠小号转让"); // two buyers' orders are waiting for payment: each row counts down
        for (String title : new String[]{"仙侠小号转让", "武侠小号转让"}) {
            // In this row layout, the row view is three parents above the title text.
            View row = (View) waitText(selling, title).getParent().getParent().getParent();
            TextView time = row.findViewById(R.id.tv_transaction_time);
            // Each row's time must come to read as two digits, a colon and two digits, and the
            // next line checks that it is visible.
            Loopers.idleMainUntil(() -> time.getText().toString().matches("\\d\\d:\\d\\d"), Duration.ofSeconds(10));
            assertEquals(View.VISIBLE, time.getVisibility());
        }
    }

    @Test
    public void buyLeavesOrderUnpaidAndCancels() throws Exception {
        login(standIn.server, "test01", "123456");
        Activity a = open(GoodDetailFragment.class, GoodDetailFragment.newInstance("9001", "101", "").getArguments());
        waitText(a, "仙侠满级号 全套时装");
        // Buying and paying go through btn_buy_good and then btn_pay on the same screen.
        click(a.findViewById(R.id.btn_buy_good));
        click(a.findViewById(R.id.btn_pay));
        waitText(a, "订单T100001未支付");
        Activity later = open(GoodDetailFragment.class, GoodDetailFragment.newInstance("9001", "101", "").getArguments());
        waitText(later, "仙侠满级号 全套时装");
        click(later.findViewById(R.id.tv_btn_action_1)); // the buyer's unpaid order: pay it later
        waitText(later, "继续支付");
        click(later.findViewById(R.id.btn_pay));
        waitText(later, "订单T100001未支付"); // the same order, still unpaid
        click(waitText(later, "取消订单"));
        // A new detail screen is opened next so that it reads the good's state after the cancel.
        waitText(later, "订单已取消");
        Activity again = open(GoodDetailFragment.class, GoodDetailFragment.newInstance("9001", "101", "").getArguments());
        waitText(again, "仙侠满级号 全套时装");
        // With the order cancelled, the buy button's frame is expected to be visible again.
        assertEquals(View.VISIBLE, again.findViewById(R.id.fl_btn_buy_good).getVisibility());
    }

    @Test
    public void buyingNeedsLogin() {
        Activity a = open(GoodDetailFragment.class, GoodDetailFragment.newInstance("9001", "101", "").getArguments());
        waitText(a, "仙侠满级号 全套时装");
        click(a.findViewById(R.id.btn_buy_good));
        // Signed out, the buy button is expected to start the audit login screen.
        assertEquals("com.quavizo.app.audit.view.login.AuditLoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsByScene() throws Exception {
        login(standIn.server, "test01", "123456");
        Activity a = tradeTab();
        // block3 opens the trade records, whose 全部 page lists every scene.
        click(a.findViewById(R.id.block3));
        waitText(a, "星际冒险 稀有战舰"); // 全部: bought, selling and sold
        waitText(a, "仙侠小号转让");
        View root = waitText(a, "已出售");
        // Opens the 已出售 tab.
        click(root);
        while (root.findViewById(R.id.view_pager) == null) root = (View) root.getParent(); // the records screen, not the shell
        // The pager's item at index 3 is the fragment behind 已出售; its view is searched on its own
        // so that other pages' rows don't match.
        View sold = ((FragmentPagerAdapter) ((ViewPager) root.findViewById(R.id.view_pager)).getAdapter()).getItem(3).getView();
        Loopers.idleMainUntil(() -> find(sold, "三国小号 已成交") != null, Duration.ofSeconds(10));
        // The sold page must not show the bought good.
        assertNull(find(sold, "星际冒险 稀有战舰"));
    }

    @Test
    public void emptySearchStopsRefreshing() {
        Activity a = tradeTab();
        click(a.findViewById(R.id.search));
        click(a.findViewById(R.id.tv_search)); // nothing typed
        // The toast helper expects the 请输入游戏名称 prompt.
        toast("请输入游戏名称");
        // With nothing typed, no 正在刷新... indicator may be left showing.
        assertNull(find(a.getWindow().getDecorView(), "正在刷新..."));
    }

    @Test
    public void noticePage() {
        Activity a = tradeTab();
        // block4 opens the notice page.
        click(a.findViewById(R.id.block4));
        waitText(a, "未支付的订单可以取消");
    }
}
