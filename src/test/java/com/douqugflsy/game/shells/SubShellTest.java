package com.douqugflsy.game.shells;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit.view.main.AuditMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Code 11 of the audit shell: home articles, community comments and following a game. */
@RunWith(RobolectricTestRunner.class)
public class SubShellTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void homeArticlesAndNextPage() {
        AuditMainActivity a = AuditShellTest.open("11");
        Shell.waitText(a, "仙途漫漫，这些坑别踩");
        Shell.waitText(a, "零氪玩家的三国之路");
    }

    @Test
    public void communityFollowAfterLogin() throws Exception {
        Shell.login(standIn.server);
        AuditMainActivity a = AuditShellTest.open("11");
        a.findViewById(R.id.tab_main_page_3).performClick();
        Shell.waitText(a, "武将平衡做得好，推荐。");
        Shell.waitText(a, "关注").performClick();
        Shell.waitText(a, "已关注");
    }
}
