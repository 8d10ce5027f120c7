package com.douqugflsy.game.mainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.douqugflsy.game.Loopers;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.game.GameCouponFragment;
import com.quavizo.app.core.view.game.GameDetailInfoActivity;
import com.quavizo.app.core.view.game.GameSearchFragment;
import com.quavizo.app.core.view.main.MainActivity;

import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main app: home, tabs, search and the game detail, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void homeShowsSectionsAndTabsSwitch() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitText(a, "新游推荐");
        waitText(a, "山海仙途");
        a.handleAction(1);
        waitText(a, "消除小镇"); // 第1页 (12个) 里不在首页的游戏
        assertNull(find(a.getWindow().getDecorView(), "新游推荐"));
    }

    @Test
    public void tabIdPicksTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab_id", 1);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitText(a, "山海仙途");
        assertNull(find(a.getWindow().getDecorView(), "新游推荐"));
        a.handleAction(2);
        waitText(a, "今日首发");
        waitText(a, "龙城霸业");
    }

    @Test
    public void searchFindsGamesAndRejectsEmptyKeyword() {
        Activity a = open(GameSearchFragment.class, null);
        waitText(a, "山海仙途");
        TextView search = find(a.getWindow().getDecorView(), "搜索"::equals); // not the title 搜索游戏
        search.performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        EditText edit = (EditText) ((ViewGroup) search.getParent()).getChildAt(0);
        edit.setText("三国");
        search.performClick();
        Loopers.idleMainUntil(() -> find(a.getWindow().getDecorView(), "山海仙途") == null, Duration.ofSeconds(10));
        assertNotNull(waitText(a, "三国谋略"));
    }

    @Test
    public void detailShowsGameAndUnknownGameFails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailInfoActivity.class)
                .putExtra("gameid", 102).putExtra("game_type", 2);
        Activity a = Robolectric.buildActivity(GameDetailInfoActivity.class, intent).setup().get();
        waitText(a, "三国谋略");
        waitText(a, "开服").performClick();
        waitText(a, "仙缘2区");
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), GameDetailInfoActivity.class).putExtra("gameid", 999);
        Robolectric.buildActivity(GameDetailInfoActivity.class, missing).setup();
        Loopers.idleMainUntil(() -> ShadowToast.showedToast("游戏不存在"), Duration.ofSeconds(10));
    }

    @Test
    public void gameCouponsListAndReceiveNeedsLogin() {
        Activity a = open(GameCouponFragment.class, GameCouponFragment.newInstance(102).getArguments());
        waitText(a, "已领完");
        find(a.getWindow().getDecorView(), "领取"::equals).performClick(); // not 领取后7天有效
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static Activity open(Class<?> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("FRAGMENTCLASS", fragment).putExtra("FRAGMENTEXTRA", args);
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    private static TextView waitText(Activity a, String text) {
        TextView[] found = new TextView[1];
        Loopers.idleMainUntil(() -> (found[0] = find(a.getWindow().getDecorView(), text)) != null, Duration.ofSeconds(10));
        return found[0];
    }

    private static TextView find(View v, String text) {
        return find(v, s -> s.contains(text));
    }

    private static TextView find(View v, Predicate<String> match) {
        if (v instanceof TextView && v.isShown() && match.test(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), match);
                if (t != null) return t;
            }
        }
        return null;
    }
}
