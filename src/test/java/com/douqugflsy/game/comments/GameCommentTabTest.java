package com.douqugflsy.game.comments;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.core.view.game.GameDetailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Game detail's 评论 tab (GameCommentFragment): that game's comments, 最热 then 最新; a row opens the comment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone: the list lays out its no-more footer
public class GameCommentTabTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void commentTabListsTheGamesComments() {
        // GameDetailFragment.newInstance(101, 1) supplies the arguments, in the same form the app
        // passes them.
        Activity a = Ui.open(GameDetailFragment.class, GameDetailFragment.newInstance(101, 1).getArguments());
        a.findViewById(R.id.tv_tab_comment).performClick();
        Ui.waitText(a, "画面很好");
        // Only this game's comments are listed, so 打击感很强 must not show.
        assertNull(Ui.find(a.getWindow().getDecorView(), "打击感很强"));
        a.findViewById(R.id.tv_comment_new).performClick();
        ((View) Ui.waitText(a, "每天上线领福利").getParent()).performClick();
        Ui.waitText(a, "动态详情");
    }
}
