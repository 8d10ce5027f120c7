/*
 * Opens GameTypeHomeFragment for channel 4 without signing in, waits for the boutique heading and
 * a game, scrolls to the collection and checks that a game from a later page is not shown yet.
 * onLoadMore is then called directly instead of by scrolling to the bottom, after which the
 * no-more footer must be reachable by scrolling.
 */
package com.douqugflsy.game.games;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit.view.base.GameTypeHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game channel (single-player, dj_game_index): its boutique, tabs and games; the next page ends the list. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void channelShowsItsGamesAndPagesToTheEnd() {
        FragmentActivity a = Ui.open(GameTypeHomeFragment.class, GameTypeHomeFragment.newInstance(4, false).getArguments());
        Ui.waitText(a, "精品单机游戏");
        Ui.waitText(a, "荒野求生");
        Ui.scrollToText(a, "仙侠合集");
        assertNull(Ui.find(a.getWindow().getDecorView(), "山海仙途"));
        GameTypeHomeFragment f = Ui.top(a);
        // The top fragment is the channel itself, so this asks it for the next page, which the
        // server answers as the end of the list.
        f.onLoadMore();
        assertNotNull(Ui.scrollToText(a, "没有更多"));
    }
}
