/*
 * Opens game 101's detail, switches to the server tab and checks the 即将开服 mark on two rows of the
 * server list, scrolling the list to reach later rows.
 */
package com.douqugflsy.game.games;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.core.view.game.GameDetailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Game detail's 开服 tab (core ServerListFragment, /game/server): the game's servers by open time, the next to open marked. */
@RunWith(RobolectricTestRunner.class)
public class ServerTabTest {
    /**
     * Each test gets its own StandIn rule.
     */
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void serverTabListsTheGamesServers() {
        FragmentActivity a = Ui.open(GameDetailFragment.class, GameDetailFragment.newInstance(101, 1).getArguments());
        a.findViewById(R.id.tv_tab_server).performClick();
        // Climbing from the first server's label yields the list to scroll, since later rows may
        // lie below its window.
        View list = Ui.waitText(a, "双线1服");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        // The 双线3服 row must end with 即将开服, the mark for the next server to open.
        assertTrue(Ui.scrollToText(a, (RecyclerView) list, "双线3服").getText().toString().endsWith("即将开服"));
        // The search stays inside the list and runs after the scroll above, and 双线4服 must not
        // carry the mark.
        assertFalse(Ui.find(list, "双线4服").getText().toString().contains("即将开服"));
    }
}
