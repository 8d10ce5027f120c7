/*
 * Builds AuditNextMainActivity directly, with no launch intent, and walks its tabs. Home shows
 * goods, the more button jumps to the info tab, and the user and sell tabs start the login
 * activity until Shell.login signs in. After sign-in, the sell tab waits on a server check before
 * it opens its page, so the test polls for the started activity before reading it.
 */
package com.douqugflsy.game.shells;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.main.next.AuditNextMainActivity;
import com.quavizo.app.audit.view.trade.games.TradeSellFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The next shell: home goods, the info tab, the user tab asks for login first. */
@RunWith(RobolectricTestRunner.class)
public class NextShellTest {
    /**
     * Each test gets a fresh StandIn, whose server Shell.login receives.
     */
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void homeInfoAndUserTab() {
        AuditNextMainActivity a = Robolectric.buildActivity(AuditNextMainActivity.class).setup().get();
        Shell.waitText(a, "山海仙途");
        // The price line shows the goods are bound, not just their names.
        Shell.waitText(a, "¥66");
        a.findViewById(R.id.new_more).performClick(); // RecommendFragment's showTab(1): the info tab
        Shell.waitText(a, "三国谋略武将搭配攻略");
        a.findViewById(R.id.tab4).performClick();
        // getNextStartedActivity pops the intent, so any later read sees only newer starts.
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellTabLoginThenCheck() throws Exception {
        AuditNextMainActivity a = Robolectric.buildActivity(AuditNextMainActivity.class).setup().get();
        a.findViewById(R.id.tab3).performClick();
        // Signed out, the sell tab starts the login activity instead of the sell page.
        assertEquals(AuditLoginActivity.class.getName(), Shell.opened(a));
        Shell.login(standIn.server);
        a.findViewById(R.id.tab3).performClick(); // trade_add_check, then the sell page
        // peek leaves the intent in place for Shell.opened, which pops it.
        Loopers.idleMainUntil(() -> shadowOf(a).peekNextStartedActivity() != null, Duration.ofSeconds(10));
        assertEquals(TradeSellFragment.class.getName(), Shell.opened(a));
    }
}
