package com.douqugflsy.game.comments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit.view.comment.CommentListFragment;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browse the comments and like one: the like is stored and the list shows the new count, and the user's likes after a new sign-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void browseAndLike() throws Exception {
        Ui.login(standIn.server);
        Activity a = Ui.open(CommentListFragment.class, null);
        // The list has loaded once 打击感很强 shows; only then is the like count of 画面很好 read.
        Ui.waitText(a, "打击感很强");
        TextView like = likeOf(a, "画面很好");
        assertEquals("3", like.getText().toString());
        // The count changes only after the server answers, so the next check idles until it reads
        // 4 instead of asserting at once.
        like.performClick();
        Ui.waitText(a, "画面很好");
        com.douqugflsy.game.Loopers.idleMainUntil(() -> "4".contentEquals(likeOf(a, "画面很好").getText()), java.time.Duration.ofSeconds(10));
        // A liked row disables its like view. After sign-out it is enabled again, and the next
        // sign-in disables it from the reloaded likes.
        assertEquals(false, likeOf(a, "画面很好").isEnabled());
        // signing out and in again (EventMessage 30000) reloads the list with that user's likes
        com.quavizo.app.audit.manager.AuditUserManager.getInstance().logout();
        com.douqugflsy.game.Loopers.idleMainUntil(() -> likeOf(a, "画面很好").isEnabled(), java.time.Duration.ofSeconds(10));
        Ui.login(standIn.server);
        com.douqugflsy.game.Loopers.idleMainUntil(() -> !likeOf(a, "画面很好").isEnabled(), java.time.Duration.ofSeconds(10));
    }

    /**
     * Returns the like view of the row that holds this text. findContainingItemView gives the item
     * view, so the id lookup stays within that one row.
     */
    static TextView likeOf(Activity a, String content) {
        RecyclerView list = ((CustomRecyclerView) a.findViewById(R.id.recycler_view)).getRecyclerView();
        View row = list.findContainingItemView(Ui.waitText(a, content));
        return row.findViewById(R.id.tv_comment_like);
    }
}
