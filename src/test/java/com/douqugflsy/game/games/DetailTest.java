package com.douqugflsy.game.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.quavizo.app.audit.AuditConfig;
import com.quavizo.app.audit.view.base.AuditGameDetailFragment;
import com.quavizo.app.audit.view.comment.CommentDetailFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Game detail (gameinfo): its tabs, favourite and unfavourite, download the package; the checks it rests on. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Rule public StandIn standIn = new StandIn();

    @After
    public void configBack() {
        AuditConfig.commentEnabled = AuditConfig.tradeEnabled = true;
    }

    /**
     * gameType is passed through as given; the tests use 1, and 2 for the denied game 102.
     */
    static FragmentActivity detail(int gameId, int gameType) {
        return Ui.open(AuditGameDetailFragment.class, AuditGameDetailFragment.newInstance(gameId, gameType).getArguments());
    }

    static void waitToast(String text) {
        Loopers.idleMainUntil(() -> ShadowToast.showedToast(text), Duration.ofSeconds(10)); // a later toast may already cover it
    }

    @Test
    public void tabsFollowAuditConfig() {
        FragmentActivity full = detail(101, 1);
        Ui.waitText(full, "山海仙途是一款角色扮演游戏"); // the 福利 tab's description
        assertEquals(3, ((ViewPager) full.findViewById(R.id.viewpager)).getAdapter().getCount()); // 福利 点评 交易
        // Set before the second detail is built, since the switches take effect when a screen is
        // built; the first activity keeps its three pages.
        AuditConfig.commentEnabled = AuditConfig.tradeEnabled = false;
        FragmentActivity a = detail(101, 1);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());
        // With only one page left, the tab strip and the second bottom button row are expected to
        // be gone.
        assertEquals(View.GONE, a.findViewById(R.id.fl_tab_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom_button_2).getVisibility());
    }

    @Test
    public void commentTabOpensTheCommentForReplies() throws Exception {
        Ui.login(standIn.server);
        AuditConfig.tradeEnabled = false; // the trade page next to it would bind cards, which parse a hidden colour ("")
        FragmentActivity a = detail(101, 1);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        View row = Ui.waitText(a, "每天上线领福利"); // the newest; a row with replies parses a hidden colour ("") in bindReplyText
        while (row.getId() != R.id.fl_rootView) row = (View) row.getParent();
        row.performClick();
        // The write box exists only once the comment detail has replaced the game detail.
        Loopers.idleMainUntil(() -> a.findViewById(R.id.fl_write_comment) != null, Duration.ofSeconds(10));
        a.findViewById(R.id.fl_write_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("求带，一起玩");
        dialog.findViewById(R.id.tv_comment_release).performClick();
        waitToast("回复成功");
        ((CommentDetailFragment) Ui.top(a)).onRefresh();
        Ui.waitText(a, "求带，一起玩");
    }

    @Test
    public void communityCommentRefreshKeepsOneUserHeader() {
        FragmentActivity a = Ui.open(CommentDetailFragment.class, CommentDetailFragment.newInstance(1, "502").getArguments());
        Ui.waitText(a, "小鱼"); // type 1: the author's header above the list
        ViewGroup top = a.findViewById(R.id.fl_list_fix_top);
        // Remembers the count and the last child of the fixed top area; a refresh must swap that
        // header for a new view rather than add one.
        int count = top.getChildCount();
        View header = top.getChildAt(count - 1);
        ((CommentDetailFragment) Ui.top(a)).onRefresh();
        // Waits until the last child is a different view, then the unchanged count shows the old
        // header was replaced. Example: one child before and one after passes; two would mean a
        // duplicated header.
        Loopers.idleMainUntil(() -> top.getChildAt(top.getChildCount() - 1) != header, Duration.ofSeconds(10));
        assertEquals(count, top.getChildCount());
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        Ui.login(standIn.server);
        FragmentActivity a = detail(101, 1);
        Ui.waitText(a, "山海仙途");
        // The same button toggles: the first click favourites, the second unfavourites, each
        // confirmed by its own toast.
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
        // Without a login the click starts AuditLoginActivity; Robolectric records that intent
        // instead of launching it.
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
        // The file is named after the game's title in the download folder and must hold the full
        // 256 KB package.
        java.io.File apk = new java.io.File(com.quavizo.app.utils.storage.DownloadDirManager.getInstance().getDownloadDir(), "剑影江湖");
        assertTrue(apk.length() == 256 * 1024);
    }

    @Test
    public void pausedDownloadShowsItsProgressAndResumes() throws Exception {
        Ui.login(standIn.server);
        // The fields describe a download paused at 40 % for game 107; the URL is read from the
        // server's gameinfo reply so it equals the one the detail screen receives.
        Progress p = new Progress(); // OkDownload's record of a download paused at 40 %
        p.tag = "game_107";
        p.url = Ui.call(standIn.server, "api=gameinfo&gameid=107").getAsJsonObject("data").get("game_download_url").getAsString();
        p.folder = com.quavizo.app.utils.storage.DownloadDirManager.getInstance().getDownloadDir().getPath();
        p.fileName = "龙城霸业";
        p.filePath = new File(p.folder, p.fileName).getPath();
        p.status = Progress.PAUSE;
        p.fraction = 0.4f;
        // replace writes the record into OkGo's download database before the screen opens, so it
        // is present when the detail reads its state.
        DownloadManager.getInstance().replace(p);
        FragmentActivity a = detail(107, 1);
        Ui.waitText(a, "暂停中...");
        // The stored fraction 0.4 appears as 40 on the progress bar, that is fraction times 100.
        assertEquals(40, ((ProgressBar) a.findViewById(R.id.download_progress)).getProgress());
        a.findViewById(R.id.fl_download).performClick();
        Ui.waitText(a, "安装");
        // After resuming, the file at the recorded path must hold the whole 256 KB package.
        assertEquals(256 * 1024, new File(p.filePath).length());
    }

    @Test
    public void deniedGameIsNotDownloaded() throws Exception {
        Ui.login(standIn.server);
        // Game 102 is opened with type 2; its download click is expected to end in the refusal
        // toast instead of a download.
        FragmentActivity a = detail(102, 2);
        Ui.waitText(a, "三国谋略");
        a.findViewById(R.id.fl_download).performClick();
        waitToast("(T ^ T) 亲亲，此游戏暂不提供下载服务呢！");
    }
}
