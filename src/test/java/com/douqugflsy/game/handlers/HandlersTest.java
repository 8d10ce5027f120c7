/*
 * Robolectric tests for entry points that the system or an SDK calls: the WeChat entry activity,
 * the pay-result broadcast, the default uncaught-exception handler and MainActivity's update
 * prompt. Before each test the instance registers itself on the default EventBus and records every
 * EventMessage, so the tests assert on what the app posted. After each test it unregisters and
 * clears AppConfig.downloadUrl.
 */
package com.douqugflsy.game.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.alromex.progame.wxapi.WXEntryActivity;
import com.quavizo.app.AppConfig;
import com.quavizo.app.core.tool.utils.AppInfoUtils;
import com.quavizo.app.core.ui.event.PayResult;
import com.quavizo.app.core.ui.eventbus.EventMessage;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.crash.CrashHandler;
import com.quavizo.app.utils.storage.DownloadDirManager;
import com.quavizo.app.wechat.WxRespWrapper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The handlers the system calls: WeChat's answer, the pay broadcast, a crash; and the main app's update check. */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {
    @Rule public StandIn standIn = new StandIn();
    /**
     * Filled by onEvent; tests read it only after the posting work has run.
     */
    private final List<EventMessage<?>> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Subscribe
    public void onEvent(EventMessage<?> message) {
        events.add(message);
    }

    @Before
    public void subscribe() {
        // Must be registered before any activity or broadcast posts, or the event is missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void unsubscribe() {
        // Stops this instance from receiving events posted by later tests.
        EventBus.getDefault().unregister(this);
        AppConfig.downloadUrl = "";   // the same sandbox runs other shells next
    }

    @Test
    public void weChatAnswerIsPostedAndEntryFinishes() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        Bundle bundle = new Bundle();
        // toBundle writes the response, including the code set above, into the bundle that
        // MMessageActV2 delivers.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();   // WeChat answers through the SDK's channel
        args.targetPkgName = app.getPackageName();              // to <package>.wxapi.WXEntryActivity
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an activity rather than calling the entry directly, so the test captures the
        // started intent. A targetActivity of WXEntryActivity means the intent resolved to an
        // activity-alias that points at it.
        MMessageActV2.send(app, args);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(sent, 0).activityInfo.targetActivity);

        // setClass aims the copied intent straight at WXEntryActivity while keeping the extras the
        // SDK added.
        WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(sent).setClass(app, WXEntryActivity.class)).setup().get();
        // Exactly one EventMessage is expected, with code 20011 and a WxRespWrapper whose
        // SendAuth.Resp carries the code set above.
        assertEquals(1, events.size());
        assertEquals(20011, events.get(0).getCode());
        assertEquals("wx-code-1", ((SendAuth.Resp) ((WxRespWrapper) events.get(0).getData()).getResp()).code);
        assertTrue(a.isFinishing());
    }

    @Test
    public void payBroadcastIsPostedAsPayResult() {
        // setPackage makes the broadcast explicit to this app; the main looper is idled so the
        // receiver has posted before events is read.
        app.sendBroadcast(new Intent("com.douqugflsy.game.action.WX_PAY_RESULT").setPackage(app.getPackageName())
                .putExtra("out_trade_no", "T1001").putExtra("return_code", "FAIL").putExtra("return_msg", "支付未完成"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10003, events.get(0).getCode());
        PayResult result = (PayResult) events.get(0).getData();
        assertEquals("T1001", result.getOutTradeNo());
        assertEquals("FAIL", result.getReturnCode());
        assertEquals("支付未完成", result.getReturnMsg());
    }

    @Test
    public void crashLeavesLogFile() throws Exception {
        // The storage state is set before the crash so the handler runs with mounted external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        // Calling the handler directly runs its logging without the exception being thrown on the
        // test thread.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("测试崩溃"));
        File[] logs = DownloadDirManager.getInstance().getLogDir().listFiles();
        // Exactly one error-*.log must exist and hold the exception's class and message; the kill
        // of this process is then read from ShadowProcess.
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().matches("error-.*\\.log"));
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("IllegalStateException: 测试崩溃"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void newerServerVersionPromptsUpdateSameVersionDoesNot() {
        int mine = AppInfoUtils.getVersionCode(app);
        // First the server reports the installed versionCode, so no dialog may appear; then a code
        // one higher must bring up the prompt.
        standIn.server.index.versionCode = mine;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Nothing signals that no dialog will appear, so the looper is run for 1.5 seconds before
        // checking that none was shown.
        long settle = System.currentTimeMillis() + 1500;
        Loopers.idleMainUntil(() -> System.currentTimeMillis() > settle, Duration.ofSeconds(5));
        assertNull(ShadowDialog.getLatestDialog());

        standIn.server.index.versionCode = mine + 1;
        Robolectric.buildActivity(MainActivity.class).setup();
        Loopers.idleMainUntil(() -> ShadowDialog.getLatestDialog() != null, Duration.ofSeconds(10));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("立即更新", ((TextView) prompt.findViewById(R.id.btn_confirm)).getText().toString());
        prompt.findViewById(R.id.btn_confirm).performClick();   // downloads the package, then asks to install it
        Loopers.idleMainUntil(() -> shadowOf(app).peekNextStartedActivity() != null, Duration.ofSeconds(10));
        // The install step is an activity started with the APK MIME type, and temp.apk must by
        // then exist in the download directory.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        assertTrue(new java.io.File(com.quavizo.app.utils.storage.DownloadDirManager.getInstance().getDownloadDir(), "temp.apk").exists());
    }
}
