package com.douqugflsy.game.games;

import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit.view.base.AuditCollectionFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A game collection (game_container). A found collection always adds its description header, whose
 * CollectionHeaderAdapter line 36 parses a hidden colour string ("") and crashes: only the unknown-id path is testable.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void unknownCollectionShowsTheEmptyPage() {
        // Id 99 matches no collection, so the page takes its error path and never binds the
        // description header.
        FragmentActivity a = Ui.open(AuditCollectionFragment.class, AuditCollectionFragment.newInstance(99).getArguments());
        // The error icon shows the request has finished; checking for the title before that would
        // pass on a page that has not loaded yet.
        Loopers.idleMainUntil(() -> a.findViewById(R.id.iv_error_icon) != null, Duration.ofSeconds(10));
        assertNull(Ui.find(a.getWindow().getDecorView(), "像素农场"));
    }
}
