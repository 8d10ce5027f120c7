/*
 * Drives the account screens end to end under Robolectric against a local ApiServer holding the
 * seed accounts; the StandIn rule starts it before each test, with the user signed out. Tests type
 * into views and click, then idle the main looper until a condition on the user manager or the UI
 * holds, with a ten-second limit, since answers arrive asynchronously. Views are looked up through
 * the fragment manager because stacked pages reuse the same ids. Server-side effects are checked
 * by reading the stored account by uid.
 */
package com.douqugflsy.game.acct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.google.gson.JsonObject;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.user.UserManager;
import com.quavizo.app.audit.view.bind.BindPhoneFragment;
import com.quavizo.app.audit.view.bind.ChangePhoneFragment;
import com.quavizo.app.audit.view.bind.RealNameFragment;
import com.quavizo.app.audit.view.bind.UserCenterFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.account.AccountCancelFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * This is the app's own singleton, so sign-in state is read straight from it.
     */
    private final AuditUserManager users = AuditUserManager.getInstance();

    private static void until(BooleanSupplier done) {
        Loopers.idleMainUntil(done, Duration.ofSeconds(10));
    }

    /** The view in the shown (top) page: hidden pages below it have views with the same ids. */
    private static View find(Activity a, int id) {
        // Scans from the last fragment in the list back to the first, skipping hidden pages and
        // pages without a view; if none has the id, the activity's own lookup is the fallback.
        java.util.List<Fragment> pages = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        for (int i = pages.size() - 1; i >= 0; i--) {
            View v = pages.get(i).isHidden() || pages.get(i).getView() == null ? null : pages.get(i).getView().findViewById(id);
            if (v != null) return v;
        }
        return a.findViewById(id);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) find(a, id)).setText(text);
    }

    private static void click(Activity a, int id) {
        find(a, id).performClick();
        // Idling runs the work the click posted, such as fragment transactions or dialogs, so the
        // next lookup sees the new page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toast(String text) {
        // Polls rather than checking once, because many toasts appear only after the server
        // answers.
        until(() -> ShadowToast.showedToast(text));
    }

    private static void confirm() {
        ((AlertDialog) Loopers.dialogWith(android.R.id.button1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private JsonObject stored(int uid) {
        return standIn.server.account.byUid(uid);
    }

    private Activity loginScreen() {
        return Robolectric.buildActivity(AuditLoginActivity.class).setup().get();
    }

    private Activity login(String username, String password) {
        Activity a = loginScreen();
        type(a, R.id.et_username, username);
        type(a, R.id.et_password, password);
        click(a, R.id.btn_login);
        // Waiting for a nickname as well as the sign-in means the user details are loaded before
        // the test goes on.
        until(() -> users.isLogin() && users.getUserInfo().getUser_nickname() != null);
        return a;
    }

    private Activity holder(androidx.fragment.app.Fragment fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("FRAGMENTCLASS", fragment.getClass()).putExtra("FRAGMENTEXTRA", fragment.getArguments());
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    private Activity shell(Class<? extends Activity> shell, String... codes) {
        // Each test passes the module codes it needs as the index_module extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), shell).putExtra("index_module", codes);
        return Robolectric.buildActivity(shell, intent).setup().get();
    }

    private static Fragment topPage(Activity a) {
        java.util.List<Fragment> pages = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        // The last fragment in the list is taken as the page on top.
        return pages.get(pages.size() - 1);
    }

    @Test
    public void loginFetchesUserInfoAndRemembersAccount() {
        Activity a = login("test01", "123456");
        assertEquals("玩家一号", users.getUserInfo().getUser_nickname());
        assertEquals("13800000001", users.getUserInfo().getMobile());
        assertEquals("test01", users.getLastAccount());
        // A successful login also finishes the login screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        Activity a = loginScreen();
        type(a, R.id.et_username, "test01");
        type(a, R.id.et_password, "bad");
        click(a, R.id.btn_login);
        toast("密码错误");
        assertFalse(users.isLogin());
    }

    @Test
    public void autoLoginWhenTheShellStarts() {
        login("test01", "123456");
        String token = users.getUserInfo().getToken();
        shell(AuditMainActivity.class, "2");
        // Starting the shell while signed in leads to a new login, which shows up as a changed
        // token.
        until(() -> !token.equals(users.getUserInfo().getToken()));
    }

    @Test
    public void registerByPhoneNeedsTheRightCode() {
        Activity a = loginScreen();
        click(a, R.id.btn_register);
        type(a, R.id.et_register_phone, "13900000009");
        click(a, R.id.tv_send_code);
        toast("验证码已发送");
        ((android.widget.CheckBox) find(a, R.id.cb_agreement)).setChecked(true);
        type(a, R.id.et_verification_code, "000000");
        type(a, R.id.et_phone_password, "pass99");
        click(a, R.id.btn_register);
        // The wrong code is refused; the same form is then resubmitted with the right code,
        // without sending a new one.
        toast("验证码错误");
        type(a, R.id.et_verification_code, "123456");
        click(a, R.id.btn_register);
        until(() -> users.isLogin());
        // An account registered by phone gets the phone number as its username.
        assertEquals("13900000009", users.getUserInfo().getUsername());
    }

    @Test
    public void registerByUsernameRefusesATakenName() {
        Activity a = loginScreen();
        click(a, R.id.btn_register);
        click(a, R.id.tv_register_action);
        ((android.widget.CheckBox) find(a, R.id.cb_agreement)).setChecked(true);
        type(a, R.id.et_register_account, "test01");
        type(a, R.id.et_register_account_password, "pass99");
        type(a, R.id.et_register_account_password_confirm, "pass99");
        click(a, R.id.btn_register);
        // A taken name is refused with the server's message; changing only the name then succeeds.
        toast("用户名已存在");
        type(a, R.id.et_register_account, "newplayer");
        click(a, R.id.btn_register);
        until(() -> users.isLogin() && "newplayer".equals(users.getUserInfo().getUsername()));
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        Activity a = loginScreen();
        click(a, R.id.btn_forget_password);
        type(a, R.id.et_account, "13800000001");
        click(a, R.id.tv_send_code);
        toast("验证码已发送");
        type(a, R.id.et_verification_code, "123456");
        type(a, R.id.et_password, "newpw1");
        click(a, R.id.btn_complete);
        toast("修改成功");
        // Signing in with the new password shows the server stored it; 13800000001 is the phone of
        // test01.
        login("test01", "newpw1");
    }

    @Test
    public void bindAndUnbindPhone() {
        login("test02", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("FRAGMENTCLASS", UserCenterFragment.class);
        org.robolectric.android.controller.ActivityController<FragmentHolderActivity> centre =
                Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup();
        Activity a = centre.get();
        // test02 starts with no phone, so the row shows the unset text and the change entry
        // refuses with a toast.
        assertEquals("未设置", ((TextView) a.findViewById(R.id.tv_user_bind_phone)).getText().toString());
        click(a, R.id.ll_modify);
        toast("您还未绑定手机号");
        click(a, R.id.ll_bind_phone);
        type(a, R.id.et_bind_phone_unbind, "13700000002");
        click(a, R.id.tv_send_code_unbind);
        toast("验证码已发送");
        type(a, R.id.et_verification_code_unbind, "123456");
        click(a, R.id.btn_bind_phone);
        until(() -> "13700000002".equals(((TextView) a.findViewById(R.id.tv_user_bind_phone)).getText().toString()));
        assertEquals("13700000002", stored(10002).get("mobile").getAsString());

        click(a, R.id.ll_modify); // 更换手机: verify and unbind the old number, then bind a new one
        assertTrue(topPage(a) instanceof ChangePhoneFragment);
        click(a, R.id.tv_send_code_unbind);
        type(a, R.id.et_verification_code_unbind, "123456");
        click(a, R.id.btn_bind_phone);
        // Unbinding the old number opens a new activity for BindPhoneFragment, and the stored
        // number is already empty before a new one is bound.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent bindNew = shadowOf(a).getNextStartedActivity();
        assertEquals(BindPhoneFragment.class, bindNew.getSerializableExtra("FRAGMENTCLASS"));
        assertEquals("", stored(10002).get("mobile").getAsString());
        // The centre is stopped as if covered by the new activity, so restart and resume below put
        // it through the lifecycle of coming back to it.
        centre.pause().stop();
        Activity b = Robolectric.buildActivity(FragmentHolderActivity.class, bindNew).setup().get();
        type(b, R.id.et_bind_phone_unbind, "13700000003");
        click(b, R.id.tv_send_code_unbind);
        type(b, R.id.et_verification_code_unbind, "123456");
        click(b, R.id.btn_bind_phone);
        until(b::isFinishing);
        centre.restart().resume(); // back in the centre: both phone rows show the new number
        assertEquals("13700000003", ((TextView) a.findViewById(R.id.tv_user_bind_phone)).getText().toString());
        assertEquals("绑定手机：13700000003", ((TextView) a.findViewById(R.id.tv_bind_phone)).getText().toString());
    }

    @Test
    public void realNameRefusesAnEmptyName() {
        login("test01", "123456");
        Activity a = holder(RealNameFragment.newInstance());
        click(a, R.id.btn_commit);
        // The empty name is refused without a request, so the latest toast is read without
        // waiting.
        assertEquals("请输入真实姓名", String.valueOf(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.edit_real_name, "李四");
        type(a, R.id.edit_id_card_number, "110101199202021234");
        click(a, R.id.btn_commit);
        until(() -> "李四".equals(users.getUserInfo().getReal_name()));
        assertEquals("110101199202021234", stored(10001).get("idcard").getAsString());
    }

    @Test
    public void changeNicknameAndLogOut() {
        login("test01", "123456");
        Activity a = shell(Audit2MainActivity.class, "8");
        click(a, R.id.ll_user_nickname);
        // Confirming an empty nickname is refused; the latest dialog is then used for the second
        // try.
        confirm();
        toast("请输入昵称"); // an empty name is refused before sending
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_nick_name);
        input.setText("新昵称");
        confirm();
        until(() -> "新昵称".equals(users.getUserInfo().getUser_nickname()));
        assertEquals("新昵称", ((TextView) a.findViewById(R.id.tv_user_nickname)).getText().toString());
        click(a, R.id.ll_logout);
        confirm();
        until(() -> !users.isLogin());
        // Logout clears both user managers, not only the one these screens use.
        assertFalse(UserManager.getInstance().isLogin()); // signed out of the full app's screens too
        assertEquals("未登录", ((TextView) a.findViewById(R.id.tv_user_nickname)).getText().toString());
        // Signed out, the tab shows its signed-out label and hides the logout row.
        assertEquals(View.GONE, a.findViewById(R.id.ll_logout).getVisibility());
    }

    @Test
    public void signInFromTheTabThenChangeAvatar() throws Exception {
        Activity a = shell(Audit2MainActivity.class, "8");
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.ll_user_mine);
        // Tapping the user row while signed out opens the login screen; signing in through a
        // separate login screen then updates the open tab.
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login("test01", "123456");
        assertEquals("玩家一号", ((TextView) a.findViewById(R.id.tv_user_nickname)).getText().toString());
        click(a, R.id.ll_user_mine);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        File picked = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the album request with a 40×40 PNG file in the cache directory, as a picker
        // would.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload is done once the user's icon address points at the local server.
        until(() -> String.valueOf(users.getUserInfo().getUser_icon()).startsWith(standIn.server.baseUrl()));
    }

    @Test
    public void audit2UserCentreShowsTheUserAndCancelsTheAccount() {
        login("test02", "abc123");
        Activity centre = shell(Audit2MainActivity.class, "8");
        assertEquals("玩家二号", ((TextView) find(centre, R.id.tv_user_nickname)).getText().toString());
        click(centre, R.id.ll_cancellation);
        Activity a = Robolectric.buildActivity(FragmentHolderActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        assertTrue(topPage(a) instanceof AccountCancelFragment);
        click(a, R.id.btn_cancel_account);
        confirm();
        until(() -> !users.isLogin());
        // Cancellation removes the account on the server, so the lookup by uid returns null.
        assertEquals(null, stored(10002));
    }

    /** What a finished pull-to-refresh gesture calls (the spinner's view animation does not run without drawing). */
    private static void pull(View v) throws Exception {
        // Reads the private refresh listener and calls it directly, after turning the spinner on,
        // which is what a completed pull does.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) v).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(v)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aprajnaUserCentrePullsToRefreshAfterTheAccountIsCancelled() throws Exception {
        login("test02", "abc123");
        Activity a = holder(new com.quavizo.app.aprajna.view.main.UserCenterFragment());
        click(a, R.id.ll_account_cancel);
        until(() -> topPage(a) instanceof AccountCancelFragment);
        click(a, R.id.btn_cancel_account);
        confirm();
        until(() -> !users.isLogin() && topPage(a) instanceof com.quavizo.app.aprajna.view.main.UserCenterFragment);
        pull(find(a, R.id.swipe_refresh_layout));
        // Even after the account is gone, a refresh must end with the spinner off.
        assertFalse(((SwipeRefreshLayout) find(a, R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void aprajnaUserCentresShowTheUserAndOpenMyComments() {
        login("test01", "123456");
        for (Fragment centre : new Fragment[]{new com.quavizo.app.aprajna.view.main.UserCenterFragment(),
                new com.quavizo.app.aprajna.view.main.UserCenterAltFragment()}) { // AppConfig.userCenterType 1 / other
            Activity a = holder(centre);
            assertEquals("玩家一号", ((TextView) find(a, R.id.tv_user_nickname)).getText().toString());
            assertEquals("13800000001", ((TextView) find(a, R.id.tv_user_bind_phone)).getText().toString());
            click(a, R.id.my_comment);
            // Opening my comments pushes the comment list as the new top page.
            assertTrue(topPage(a) instanceof com.quavizo.app.aprajna.view.community.CommentListFragment2);
        }
    }
}
