package com.douqugflsy.game.shells;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.aprajna.view.main.AopMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The aprajna shell: pages by codes (home, videos, server schedule, wallpapers), customer service. */
@RunWith(RobolectricTestRunner.class)
public class AopShellTest {
    @Rule public StandIn standIn = new StandIn();

    static AopMainActivity open(String... codes) {
        return Shell.launch(AopMainActivity.class, a -> AopMainActivity.launch(a, codes));
    }

    @Test
    public void pagesFollowCodes() {
        AopMainActivity a = open("1", "2", "5", "18");
        Shell.waitText(a, "视频");
        Shell.waitText(a, "山海仙途新版本上线");
        Shell.waitText(a, "双线1区");
        Shell.waitText(a, "风景专题");
        assertEquals(View.VISIBLE, a.findViewById(R.id.sliding_tab_layout).getVisibility());
    }

    @Test
    public void onePageHidesTabStrip() {
        AopMainActivity a = open("17");
        Shell.waitText(a, "荒原1区");
        assertEquals(View.GONE, a.findViewById(R.id.sliding_tab_layout).getVisibility());
    }

    @Test
    public void customerServiceCopiesEmail() throws Exception {
        Shell.login(standIn.server);
        AopMainActivity a = open("1");
        a.findViewById(R.id.kefu_center).performClick();
        Shell.waitText(a, "游戏交流群 123456789");
        Shell.waitText(a, "kefu@game.example");
        a.findViewById(R.id.btn_copy_email).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu@game.example", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void backTwiceLeaves() {
        AopMainActivity a = open("1", "5");
        Shell.waitText(a, "开服表");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        org.junit.Assert.assertTrue(a.isFinishing());
    }
}
