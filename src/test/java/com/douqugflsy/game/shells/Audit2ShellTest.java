package com.douqugflsy.game.shells;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit2.view.Audit2ChooseActivity;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.audit2.view.friend.FriendListFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;

import org.junit.Rule;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The audit2 shell: choosing codes, circles with the centre button, friends. */
@RunWith(RobolectricTestRunner.class)
public class Audit2ShellTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void typedCodesOpenShellOnlyForFourOrFive() {
        Audit2ChooseActivity a = Robolectric.buildActivity(Audit2ChooseActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_index_module)).setText("2,1,7");
        a.findViewById(R.id.btn_action).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.et_index_module)).setText("2,1,7,8,0");
        a.findViewById(R.id.btn_action).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Audit2MainActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new String[]{"2", "1", "7", "8", "0"}, next.getStringArrayExtra("index_module"));
    }

    @Test
    public void circlesAndCentreButton() {
        Audit2MainActivity a = Shell.launch(Audit2MainActivity.class,
                h -> Audit2MainActivity.start(h, new String[]{"2", "1", "7", "8", "0"}));
        Shell.waitText(a, "我加入的圈子");
        Shell.waitText(a, "碎片时间来一局");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_tab_main_center).getVisibility());
    }

    @Test
    public void addFriendThenMine() throws Exception {
        Shell.login(standIn.server);
        FragmentHolderActivity a = Shell.launch(FragmentHolderActivity.class,
                h -> FragmentHolderActivity.startFragment(h, FriendListFragment.newInstance(0)));
        Shell.waitText(a, "玩家二号");
        a.findViewById(R.id.ll_layout_follow).performClick();
        Shell.waitText(a, "玩家二号");
        com.douqugflsy.game.Loopers.idleMainUntil(() -> ShadowToast.showedToast("关注成功"), java.time.Duration.ofSeconds(10));
        FragmentHolderActivity mine = Shell.launch(FragmentHolderActivity.class,
                h -> FragmentHolderActivity.startFragment(h, FriendListFragment.newInstance(1)));
        Shell.waitText(mine, "玩家二号");
    }
}
