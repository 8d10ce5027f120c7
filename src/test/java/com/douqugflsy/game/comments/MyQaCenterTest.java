package com.douqugflsy.game.comments;

import android.app.Activity;

import com.douqugflsy.game.StandIn;
import com.quavizo.app.aprajna.view.community.CommentListFragment2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My comments and questions (aprajna user centre): the counts on the tabs and my question. */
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
}
