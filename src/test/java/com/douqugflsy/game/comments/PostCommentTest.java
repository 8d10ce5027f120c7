package com.douqugflsy.game.comments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit.view.comment.SubmitCommentFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Post a comment: under 15 characters is refused (the draft stays), a long enough one is stored. */
@RunWith(RobolectricTestRunner.class)
public class PostCommentTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void shortRefusedThenPosted() throws Exception {
        Ui.login(standIn.server);
        Activity a = Ui.open(SubmitCommentFragment.class, null);
        EditText edit = a.findViewById(R.id.et_comment);
        edit.setText("太短了");
        a.findViewById(R.id.tv_post_comment).performClick();
        assertTrue(ShadowToast.showedToast("亲，点评内容不要少于15字哦~"));
        a.finish();

        Activity again = Ui.open(SubmitCommentFragment.class, null);
        EditText draft = again.findViewById(R.id.et_comment);
        Ui.idleUntil(() -> "太短了".contentEquals(draft.getText()));
        String text = "这款游戏的关卡设计很有新意，每一关都有惊喜。";
        draft.setText(text);
        again.findViewById(R.id.tv_post_comment).performClick();
        Ui.idleUntil(() -> { try { return Ui.call(standIn.server, "api=comment_game_list").toString().contains(text); } catch (Exception e) { return false; } });
        assertFalse(Ui.call(standIn.server, "api=comment_game_list").toString().contains("太短了"));
    }
}
