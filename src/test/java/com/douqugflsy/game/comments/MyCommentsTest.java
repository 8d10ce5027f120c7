package com.douqugflsy.game.comments;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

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
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void showsOnlyMine() throws Exception {
        Ui.login(standIn.server);
        Activity a = Ui.open(UserCommentListFragment.class, UserCommentListFragment.newInstance(10001, "test01").getArguments());
        TextView mine = Ui.waitText(a, "每天上线领福利");
        assertNull(Ui.find(a.getWindow().getDecorView(), "打击感很强"));
        // A like (cid 3, 0 likes) refreshes that very row: its count reads 1. (The row's like click reaches
        // likeComment only through a tag_sub_fragment tag this list never sets, so the test calls it directly.)
        UserCommentListFragment f = FragmentManager.findFragment(mine);
        f.likeComment(3);
        Ui.idleUntil(() -> "1".equals(((TextView) a.findViewById(R.id.tv_comment_like)).getText().toString()));
    }
}
