package com.douqugflsy.game.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit.view.base.AuditGameDetailFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Game detail (gameinfo): favourite and unfavourite, download the package; the checks it rests on. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Rule public StandIn standIn = new StandIn();

    static FragmentActivity detail(int gameId, int gameType) {
        return Ui.open(AuditGameDetailFragment.class, AuditGameDetailFragment.newInstance(gameId, gameType).getArguments());
    }

    static void waitToast(String text) {
        Loopers.idleMainUntil(() -> ShadowToast.showedToast(text), Duration.ofSeconds(10)); // a later toast may already cover it
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        Ui.login(standIn.server);
        FragmentActivity a = detail(101, 1);
        Ui.waitText(a, "山海仙途");
        a.findViewById(R.id.iv_game_favorite).performClick();
        waitToast("收藏成功");
        a.findViewById(R.id.iv_game_favorite).performClick();
        waitToast("已取消收藏");
    }

    @Test
    public void favouriteAsksForLogin() {
        FragmentActivity a = detail(101, 1);
        Ui.waitText(a, "山海仙途");
        a.findViewById(R.id.iv_game_favorite).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AuditLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void downloadWritesThePackage() throws Exception {
        Ui.login(standIn.server);
        FragmentActivity a = detail(105, 1);
        Ui.waitText(a, "剑影江湖");
        a.findViewById(R.id.fl_download).performClick();
        Ui.waitText(a, "安装");
        java.io.File apk = new java.io.File(com.quavizo.app.utils.storage.DownloadDirManager.getInstance().getDownloadDir(), "剑影江湖");
        assertTrue(apk.length() == 256 * 1024);
    }

    @Test
    public void deniedGameIsNotDownloaded() throws Exception {
        Ui.login(standIn.server);
        FragmentActivity a = detail(102, 2);
        Ui.waitText(a, "三国谋略");
        a.findViewById(R.id.fl_download).performClick();
        waitToast("(T ^ T) 亲亲，此游戏暂不提供下载服务呢！");
    }
}
