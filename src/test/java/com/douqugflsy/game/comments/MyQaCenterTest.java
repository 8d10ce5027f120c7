package com.douqugflsy.game.comments;

import static org.junit.Assert.assertNull;

import android.app.Activity;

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
    public void answersTabThenQuestionsTab() throws Exception {
        Ui.login(standIn.server);
        Activity a = Ui.open(UserQaFragment.class, UserQaFragment.newInstance(2, 10001).getArguments()); // as the answer count opens it
        Ui.waitText(a, "新手先练哪个职业？");
        assertNull(Ui.find(a.getWindow().getDecorView(), "金币怎么刷得快？"));
        a.findViewById(1).performClick(); // the questions tab (tabOneId)
        Ui.waitText(a, "金币怎么刷得快？");
    }
}
