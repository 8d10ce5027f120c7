package com.douqugflsy.game.trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.event.ImageSelectEvent;
import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.douqugflsy.stubs.server.ApiServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.view.trade.games.TradeSellFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.db.table.search.SearchHistoryManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sell an account (with the checks it rests on) and search a game: the goods filtered, the history kept and deleted. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp") // the trade tab's banner and menus leave room for the whole list
public class TradeSellTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void sellAnAccount() throws Exception {
        // test02 sells. Its uid and token are reused to query the server directly at the end.
        LhhUserInfoVo.DataBean me = login(standIn.server, "test02", "abc123");
        Activity a = TradeTest.tradeTab();
        click(a.findViewById(R.id.block2)); // 我要卖号: trade_add_check, then the sell screen
        // The submit button exists only after trade_add_check has answered and the sell screen has
        // replaced the trade tab.
        Loopers.idleMainUntil(() -> a.findViewById(R.id.btn_submit) != null, Duration.ofSeconds(10));
        // click() idles the looper, so the toast from an empty form is already the latest one.
        click(a.findViewById(R.id.btn_submit));
        assertEquals("请先选择游戏小号", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.tv_select_game));
        click(waitText(a, "仙侠奇缘"));
        click(waitText(a, "仙侠小号三"));
        waitText(a, "仙侠奇缘 / 仙侠小号三");
        click(a.findViewById(R.id.tv_get_code));
        toast("交易码已发送至绑定手机");
        // A real 40x40 PNG in the cache dir, so the upload has a file to send.
        File pic = new File(a.getCacheDir(), "shot.png"); // picked in the image selector, which posts this event
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Posted on the default EventBus as the image selector would post it, with a list of file
        // paths.
        EventBus.getDefault().post(new ImageSelectEvent(new ArrayList<>(Collections.singletonList(pic.getPath()))));
        ((EditText) a.findViewById(R.id.et_title)).setText("仙侠号出售");
        ((EditText) a.findViewById(R.id.et_price)).setText("50");
        ((EditText) a.findViewById(R.id.et_code)).setText("000000");
        // 000000 is refused and 123456 is accepted, so the code is checked by the server, not only
        // filled in.
        click(a.findViewById(R.id.btn_submit));
        toast("交易码错误");
        ((EditText) a.findViewById(R.id.et_code)).setText("123456");
        click(a.findViewById(R.id.btn_submit));
        toast("提交成功，等待审核");
        // Queried straight from the server, not through the app, to see what it stored for
        // test02's selling scene.
        String selling = post(standIn.server, "api=trade_goods_list&scene=user_selling&uid=" + me.getUid() + "&token=" + me.getToken()).toString();
        assertEquals(true, selling.contains("仙侠号出售"));
        // A URL under baseUrl() + "files/" shows the photo went to the server rather than staying
        // a local path.
        assertEquals(true, selling.contains(standIn.server.baseUrl() + "files/")); // its photo, uploaded
    }

    @Test
    public void sellNeedsRealName() throws Exception {
        login(standIn.server, "test01", "123456");
        // test01 has no real-name check, so merely opening the sell screen refuses with a toast.
        open(TradeSellFragment.class, null);
        toast("请先完成实名认证");
    }

    @Test
    public void searchFiltersGoodsAndKeepsHistory() {
        Activity a = TradeTest.tradeTab();
        TradeTest.sellTab(a);
        click(a.findViewById(R.id.search));
        ((EditText) a.findViewById(R.id.et_search)).setText("三国");
        click(a.findViewById(R.id.tv_search));
        click(waitText(a, "三国战纪"));
        waitText(a, "三国老号 五星武将");
        // The filter has applied once the other game's good has left the list.
        Loopers.idleMainUntil(() -> find(a.getWindow().getDecorView(), "仙侠满级号") == null, Duration.ofSeconds(10));
        click(a.findViewById(R.id.search));
        // This tap uses the row kept from the first search, not typed text.
        click(waitText(a, "三国战纪")); // the kept history
        waitText(a, "三国老号 五星武将");
        click(a.findViewById(R.id.search));
        ((View) waitText(a, "三国战纪").getParent()).findViewById(R.id.iv_delete).performClick();
        // Both the stored history list and its shown row must be gone.
        Loopers.idleMainUntil(() -> SearchHistoryManager.getInstance().getHistoryList(2).isEmpty() && find(a.getWindow().getDecorView(), "三国战纪") == null, Duration.ofSeconds(10));
    }

    /**
     * Hosts any fragment through FragmentHolderActivity's FRAGMENTCLASS / FRAGMENTEXTRA extras.
     * args may be null.
     */
    static Activity open(Class<?> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("FRAGMENTCLASS", fragment).putExtra("FRAGMENTEXTRA", args);
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    static JsonObject post(ApiServer server, String body) throws Exception {
        // A POST of the raw form body to the API base URL. getInputStream throws for an error
        // status, so a failed call fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The answer must be a JSON object. Anything else throws.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs a seed user in on the login screen (StandIn.login). */
    static LhhUserInfoVo.DataBean login(ApiServer server, String username, String password) throws Exception {
        StandIn.login(username, password);
        // The user info the login screen stored, holding uid and token.
        return AuditUserManager.getInstance().getUserInfo();
    }

    static void toast(String text) {
        // showedToast matches any toast shown so far with this text, not only the latest one.
        Loopers.idleMainUntil(() -> ShadowToast.showedToast(text), Duration.ofSeconds(10));
    }

    /** Clicks a view, or the list row that holds it. */
    static void click(View v) {
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView) && !v.hasOnClickListeners()) v = (View) v.getParent();
        // The climb stops at the first view with a click listener. It also stops at a row (child
        // of a RecyclerView) or at the root.
        v.performClick();
        // Runs the work the click posted, so callers can check its result at once.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static TextView waitText(Activity a, String text) {
        TextView[] found = new TextView[1];
        Loopers.idleMainUntil(() -> (found[0] = find(a.getWindow().getDecorView(), text)) != null, Duration.ofSeconds(10));
        return found[0];
    }

    static TextView find(View v, String text) {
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
