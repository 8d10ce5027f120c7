/*
 * Covers the user's own comments, questions and answers on two screens, each opened through the
 * fragment holder after signing in. CommentListFragment2 is opened with 1 as its first newInstance
 * argument where question text is expected and with 0 where comment text is expected.
 * UserQaFragment opens on the answers tab and is then switched to questions. The comments-tab test
 * counts visible matches with its own tree walk instead of stopping at the first one.
 */
package com.douqugflsy.game.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.douqugflsy.game.StandIn;
import com.quavizo.app.aprajna.view.community.CommentListFragment2;
import com.quavizo.app.core.view.qa.UserQaFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My comments and questions (aprajna user centre), my answers and questions (audit2 community: UserQaFragment). */
@RunWith(RobolectricTestRunner.class)
public class MyQaCenterTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void countsAndMyQuestions() throws Exception {
        Ui.login(standIn.server);
        Activity a = Ui.open(CommentListFragment2.class, CommentListFragment2.newInstance(1, 1).getArguments());
        Ui.waitText(a, "评论(1)");
        Ui.waitText(a, "问答(1)");
        Ui.waitText(a, "金币怎么刷得快？");
    }

    @Test
    public void commentsTabShowsEachCommentOnce() throws Exception {
        Ui.login(standIn.server);
        Activity a = Ui.open(CommentListFragment2.class, CommentListFragment2.newInstance(0, 1).getArguments());
        Ui.waitText(a, "每天上线领福利");
        long settle = System.nanoTime() + 1_000_000_000L; // any second answer for page 1 lands meanwhile
        Ui.idleUntil(() -> System.nanoTime() > settle);
        // waitText alone would pass with a duplicated row, so every visible match is counted after
        // the settle period.
        assertEquals(1, shown(a.getWindow().getDecorView(), "每天上线领福利"));
    }

    /**
     * Unlike Ui.find this counts every visible TextView containing the text instead of returning
     * the first; a TextView is treated as a leaf. Example: two bound rows showing the text give 2
     * and fail the assertion above.
     */
    private static int shown(View v, String text) {
        if (v instanceof TextView) return v.isShown() && ((TextView) v).getText().toString().contains(text) ? 1 : 0;
        int n = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += shown(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }

    @Test
    public void answersTabThenQuestionsTab() throws Exception {
        Ui.login(standIn.server);
        Activity a = Ui.open(UserQaFragment.class, UserQaFragment.newInstance(2, 10001).getArguments()); // as the answer count opens it
        Ui.waitText(a, "新手先练哪个职业？");
        // The question must be absent before switching, which shows the answers tab does not list
        // questions.
        assertNull(Ui.find(a.getWindow().getDecorView(), "金币怎么刷得快？"));
        a.findViewById(1).performClick(); // the questions tab (tabOneId)
        Ui.waitText(a, "金币怎么刷得快？");
    }
}
