/*
 * Robolectric tests of comment posting against the test server, each signing in first. One checks
 * that refused text survives as a draft in a reopened screen, then posts a longer text with one
 * picked picture and reads the server's comment list to confirm the stored post has one picture.
 * Others post from the share-life screen and from a game's detail page and query the list by game
 * id. The last feeds a file that is not an image to both posting screens and expects the
 * compression-failure toast with no progress dialog left showing. Pictures reach the screens as an
 * ImageSelectEvent on the default EventBus.
 */
package com.douqugflsy.game.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.donkingliang.imageselector.event.ImageSelectEvent;
import com.google.gson.JsonElement;
import com.quavizo.app.aprajna.view.game.GameDetailInfoFragment;
import com.quavizo.app.audit.view.comment.SubmitCommentFragment;
import com.quavizo.app.audit2.view.fragment.ShareLifeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Post a comment (under 15 characters is refused, the draft stays; stored with its photo), one from a game detail, or a share-life post; a picture that does not decode is reported. */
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
        // The second screen is a new instance, so any refused text it shows must have been kept
        // from the first one.
        a.finish();

        Activity again = Ui.open(SubmitCommentFragment.class, null);
        EditText draft = again.findViewById(R.id.et_comment);
        Ui.idleUntil(() -> "太短了".contentEquals(draft.getText()));
        String text = "这款游戏的关卡设计很有新意，每一关都有惊喜。";
        draft.setText(text);
        File pic = new File(again.getCacheDir(), "shot.png"); // picked in the image selector, which posts this event
        try (FileOutputStream out = new FileOutputStream(pic)) {
            // A real 40x40 PNG is written, so this file decodes as an image, unlike the text file
            // in the failure test.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(pic.getPath());
        // Posted before the tap, so the screen already holds the picked path when it builds the
        // post.
        EventBus.getDefault().post(new ImageSelectEvent(picked));
        again.findViewById(R.id.tv_post_comment).performClick();
        // Any exception from the server call counts as false, so the wait keeps polling instead of
        // failing.
        Ui.idleUntil(() -> { try { return Ui.call(standIn.server, "api=comment_game_list").toString().contains(text); } catch (Exception e) { return false; } });
        assertFalse(Ui.call(standIn.server, "api=comment_game_list").toString().contains("太短了"));
        // The test expects the first entry of data to be this post; its pic_list must hold exactly
        // the one picture.
        JsonElement posted = Ui.call(standIn.server, "api=comment_game_list").getAsJsonArray("data").get(0);
        assertEquals(1, posted.getAsJsonObject().getAsJsonArray("pic_list").size());
    }

    @Test
    public void shareLifeRefusesEmptyThenPosts() throws Exception {
        Ui.login(standIn.server);
        Activity a = Ui.open(ShareLifeFragment.class, null);
        // With the text field still empty, the submit control starts disabled; that is the refusal
        // checked here.
        assertFalse(a.findViewById(R.id.tv_submit).isEnabled());
        String text = "周末和朋友一起开黑，连胜五把，太开心了！";
        ((EditText) a.findViewById(R.id.et_share_copy)).setText(text);
        a.findViewById(R.id.tv_submit).performClick();
        // The list is queried with gameid=100000, so the share-life post must be stored under that
        // id.
        Ui.idleUntil(() -> { try { return Ui.call(standIn.server, "api=comment_game_list&gameid=100000").toString().contains(text); } catch (Exception e) { return false; } });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: a text file is not a picture
    public void pictureThatIsNotAnImageIsReported() throws Exception {
        Ui.login(standIn.server);
        // Each row holds a screen class, its text field id and its submit id, so the same steps
        // run on both posting screens.
        Object[][] screens = {{SubmitCommentFragment.class, R.id.et_comment, R.id.tv_post_comment}, {ShareLifeFragment.class, R.id.et_share_copy, R.id.tv_submit}};
        for (Object[] screen : screens) {
            // Clears the toasts of the previous screen, so the failure toast is checked anew for
            // each screen.
            ShadowToast.reset();
            Activity a = Ui.open((Class<?>) screen[0], null);
            ((EditText) a.findViewById((int) screen[1])).setText("这款游戏的关卡设计很有新意，每一关都有惊喜。");
            File notPic = new File(a.getCacheDir(), "notes.png");
            try (FileOutputStream out = new FileOutputStream(notPic)) {
                out.write("just text".getBytes("UTF-8"));
            }
            ArrayList<String> picked = new ArrayList<>();
            picked.add(notPic.getPath());
            EventBus.getDefault().post(new ImageSelectEvent(picked));
            a.findViewById((int) screen[2]).performClick();
            Ui.idleUntil(() -> ShadowToast.showedToast("图片压缩失败，请重试"));
            // No ProgressDialog may still be showing after the failure.
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing())); // the loading
        }
    }

    @Test
    public void aopGameDetailPostsToItsGame() throws Exception {
        Ui.login(standIn.server);
        Activity a = Ui.open(GameDetailInfoFragment.class, GameDetailInfoFragment.newInstance(105, 1).getArguments());
        Ui.waitText(a, "剑影江湖");
        a.findViewById(R.id.ll_submit_comment).performClick(); // CommentPublishFragment
        String text = "剑招连击很爽快，门派之间也很平衡，推荐！";
        // The comment field exists only once the tap has opened the publish screen, so the test
        // waits for it before typing.
        Ui.idleUntil(() -> a.findViewById(R.id.et_comment) != null);
        ((EditText) a.findViewById(R.id.et_comment)).setText(text);
        a.findViewById(R.id.tv_post_comment).performClick();
        // The query is filtered by gameid=105, the game opened above, so the post must have been
        // filed under that game.
        Ui.idleUntil(() -> { try { return Ui.call(standIn.server, "api=comment_game_list&gameid=105").toString().contains(text); } catch (Exception e) { return false; } });
    }
}
