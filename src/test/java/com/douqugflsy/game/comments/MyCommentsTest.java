/*
 * Robolectric test of the user comment list for user 10001. After signing in through the Ui calls,
 * it waits for one comment's text and asserts null for a second comment's text. It then taps the
 * like control and waits until that control reads 1.
 */
package com.douqugflsy.game.comments;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit2.view.fragment.UserCommentListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My comments (audit2): only the signed-in user's comments show. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentsTest {
    /**
     * Each test gets a fresh ApiServer, restored static settings and a signed-out start.
     */
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void showsOnlyMine() throws Exception {
        Ui.login(standIn.server);
        Activity a = Ui.open(UserCommentListFragment.class, UserCommentListFragment.newInstance(10001, "test01").getArguments());
        Ui.waitText(a, "每天上线领福利");
        assertNull(Ui.find(a.getWindow().getDecorView(), "打击感很强"));
        a.findViewById(R.id.tv_comment_like).performClick(); // the comment has no likes yet
        Ui.idleUntil(() -> "1".equals(((TextView) a.findViewById(R.id.tv_comment_like)).getText().toString())); // the liked row is refreshed
    }
}
