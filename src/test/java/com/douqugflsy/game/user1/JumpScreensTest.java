package com.douqugflsy.game.user1;

import static com.douqugflsy.game.user1.PointsTest.toast;
import static com.douqugflsy.game.user1.UserAssetsTest.open;
import static com.douqugflsy.game.user1.UserAssetsTest.waitText;

import android.app.Activity;
import android.view.View;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.core.view.message.MessageListFragment;
import com.quavizo.app.core.view.tasksignin.SignInFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens whose binders jump through JumpHelper: system messages and daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class JumpScreensTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void systemMessages() {
        // No sign-in: system messages load for a signed-out user.
        View root = open(MessageListFragment.class, null).getWindow().getDecorView();
        waitText(root, "系统维护通知");
        waitText(root, "新人福利上线");
    }

    @Test
    public void dailySignInOncePerDay() throws Exception {
        UserAssetsTest.login(standIn.server, "test01", "123456");
        Activity a = open(SignInFragment.class, null);
        // Before signing in today, the reward is labelled for today.
        waitText(a.getWindow().getDecorView(), "今日+10");
        a.findViewById(R.id.iv_button_sign_in).performClick();
        toast("签到成功");
        // After signing in, the reward moves to tomorrow, and 110 shows on the screen.
        waitText(a.getWindow().getDecorView(), "明日+10");
        waitText(a.getWindow().getDecorView(), "110");
    }
}
