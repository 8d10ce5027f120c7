package com.douqugflsy.game.comments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit.view.comment.CommentDetailFragment2;

import org.junit.Rule;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Open a comment: its text and replies show; a reply is sent, refused while empty, and then shows. */
@RunWith(RobolectricTestRunner.class)
public class DetailReplyTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void detailAndReply() throws Exception {
        Ui.login(standIn.server);
        Bundle args = new Bundle();
        args.putString("cid", "1");
        Activity a = Ui.open(CommentDetailFragment2.class, args);
        Ui.waitText(a, "画面很好");
        Ui.waitText(a, "同感，剧情很棒");

        a.findViewById(R.id.fl_write_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_comment);
        // Three spaces rather than an empty field, so the refusal must cover whitespace-only input
        // as well as empty input.
        input.setText("   ");
        dialog.findViewById(R.id.tv_comment_release).performClick();
        assertTrue(ShadowToast.showedToast("请输入内容"));

        input.setText("我也觉得剧情不错");
        dialog.findViewById(R.id.tv_comment_release).performClick();
        Ui.waitText(a, "我也觉得剧情不错");
        // Lists the replies of comment 1 straight from the server, which proves the post reached
        // storage.
        assertTrue(Ui.call(standIn.server, "api=comment_reply_list&cid=1").toString().contains("我也觉得剧情不错"));
    }
}
