package com.douqugflsy.game.games;

import android.app.Activity;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.core.view.game.GameDetailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main app's game detail: the welfare row's coupon count leads to the game's coupons (claimed while signed in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameDetailGiftsTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void couponCountLeadsToTheGamesCouponsAndClaimsOne() throws Exception {
        Activity a = Ui.open(GameDetailFragment.class, GameDetailFragment.newInstance(102, 2).getArguments());
        Ui.waitText(a, "首充双倍");
        a.findViewById(R.id.tv_coupon_count).performClick();
        Ui.waitText(a, "仅限三国谋略");
        Ui.login(standIn.server);
        a.findViewById(R.id.btn_action).performClick(); // the first coupon's 领取
        DetailTest.waitToast("领取成功");
        Ui.waitText(a, "已领取");
    }
}
