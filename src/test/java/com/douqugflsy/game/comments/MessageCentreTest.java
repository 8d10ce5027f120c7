package com.douqugflsy.game.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.core.view.message.MessageActivity;
import com.quavizo.app.core.view.qa.UserQaFragment;
import com.quavizo.app.db.message.MessageVo;
import com.quavizo.app.db.table.message.MessageManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The message centre (MessageActivity): opened by BaseFragment.goToMessageCenter, its 互动消息 tab, the read state kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    @Rule public StandIn standIn = new StandIn();

    @Before
    public void freshDatabase() throws Exception {
        // MessageManager is a process-wide singleton; Robolectric gives each test a new application and closes the old database
        Field f = MessageManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        // The null target is allowed because the field is static; clearing it means no manager
        // from an earlier test is reused.
        f.set(null, null);
    }

    /** UserQaFragment's message icon handler (goToMessageCenter) gives the intent that is then started. */
    private static Intent messageCentreIntent() throws Exception {
        FragmentActivity holder = (FragmentActivity) Ui.open(UserQaFragment.class, UserQaFragment.newInstance(2, 10001).getArguments());
        Fragment qa = null;
        // Keeps the last UserQaFragment found; if none matched, qa stays null and the invoke below
        // throws.
        for (Fragment f : holder.getSupportFragmentManager().getFragments()) if (f instanceof UserQaFragment) qa = f;
        // onMessageClick is private, so it is reached by reflection.
        Method click = UserQaFragment.class.getDeclaredMethod("onMessageClick", android.view.View.class);
        click.setAccessible(true);
        // The null view is cast to Object so varargs passes it as one argument instead of as a
        // null argument array.
        click.invoke(qa, (Object) null);
        // Robolectric records started activities instead of launching them; this pops the intent
        // the handler started.
        return shadowOf(holder).getNextStartedActivity();
    }

    private static ActivityController<MessageActivity> openInteract(Intent intent) {
        // setup() drives create, start and resume, so the tab view exists before it is clicked.
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        c.get().findViewById(R.id.ll_interact_message).performClick();
        return c;
    }

    @Test
    public void opensAndListsMyInteractMessages() throws Exception {
        Ui.login(standIn.server);
        Intent intent = messageCentreIntent();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        Activity a = openInteract(intent).get();
        Ui.waitText(a, "小鱼 回复了我");
        Ui.waitText(a, "小鱼 赞了我的点评");
        assertNull(Ui.find(a.getWindow().getDecorView(), "玩家一号 回复了我"));
        Ui.waitText(a, "查看原文").performClick();
        Ui.waitText(a, "动态详情");
    }

    @Test
    public void interactMessagesNeedLogin() throws Exception {
        // No login here, so opening the interact tab must end in the toast checked below, awaited
        // for up to ten seconds.
        openInteract(messageCentreIntent());
        Ui.idleUntil(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
    }

    @Test
    public void readMessageStaysReadAfterReopening() throws Exception {
        Ui.login(standIn.server);
        Intent intent = messageCentreIntent();
        ActivityController<MessageActivity> first = openInteract(intent);
        Ui.waitText(first.get(), "小鱼 回复了我");
        // Taking the first activity through pause, stop and destroy lets whatever it saves on the
        // way out reach the database before the same intent opens a second one.
        first.pause().stop().destroy();
        Activity again = openInteract(intent).get();
        Ui.waitText(again, "小鱼 回复了我");
        assertNull(Ui.find(again.getWindow().getDecorView(), "未读"));
        // Reads the stored rows back with the user id 10001 that was given to
        // UserQaFragment.newInstance; two rows, none with tips, match the reopened screen showing
        // no 未读 label.
        List<MessageVo> saved = MessageManager.getInstance().getMessages(10001, 1);
        assertEquals(2, saved.size());
        for (MessageVo m : saved) assertNull(m.getTips());
    }
}
