package com.douqugflsy.game.games;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit.view.base.AuditGameListFragment;

import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A game list by genre (gamelist, genre_id) shows only that genre's games. Opened as the menus do without a description: the
 * description header (CollectionHeaderAdapter) parses a hidden colour string ("") and crashes.
 */
@RunWith(RobolectricTestRunner.class)
public class GameListTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void listByGenre() {
        // api and genre_id make up the list request. Genre 1 holds 山海仙途 and 神域战歌 but not 三国谋略.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "gamelist");
        params.put("genre_id", "1");
        FragmentActivity a = Ui.open(AuditGameListFragment.class, AuditGameListFragment.newInstance("角色扮演", params).getArguments());
        Ui.waitText(a, "山海仙途");
        Ui.waitText(a, "神域战歌");
        assertNull(Ui.find(a.getWindow().getDecorView(), "三国谋略"));
    }

    /** The ranking tab (audit MainTabFragment: market_qa_ranking), most played first, paged to its end. */
    @Test
    public void rankingPagesToItsEnd() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "market_qa_ranking");
        FragmentActivity a = Ui.open(AuditGameListFragment.class, AuditGameListFragment.newInstance("", "", params, false).getArguments());
        Ui.waitText(a, "山海仙途");
        AuditGameListFragment f = Ui.top(a);
        // Only the first page loads by itself; onLoadMore asks for the next one.
        f.onLoadMore();
        // Later rows are laid out only once scrolled into view. 没有更多 shows after the last page.
        assertNotNull(Ui.scrollToText(a, "迷宫探险"));
        assertNotNull(Ui.scrollToText(a, "没有更多"));
    }
}
