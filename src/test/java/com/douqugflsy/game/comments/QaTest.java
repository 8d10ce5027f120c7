/*
 * Drives game 101's question list after signing in: it waits for an existing question, tries the
 * ask box empty and then filled, and finally opens another question to see its answer. The empty
 * click comes first, so the refusal toast is checked before any question is posted.
 */
package com.douqugflsy.game.comments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.douqugflsy.game.R;
import com.douqugflsy.game.StandIn;
import com.quavizo.app.aprajna.view.community.QaListFragment;

import org.junit.Rule;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A game's questions: ask one (an empty one is refused), it shows; a question opens with its answers. */
@RunWith(RobolectricTestRunner.class)
public class QaTest {
    @Rule public StandIn standIn = new StandIn();

    @Test
    public void askAndReadAnswers() throws Exception {
        Ui.login(standIn.server);
        Activity a = Ui.open(QaListFragment.class, QaListFragment.newInstance(101).getArguments());
        Ui.waitText(a, "金币怎么刷得快？");
        EditText input = a.findViewById(R.id.et_question);
        // The input is still untouched here, so this click must be refused with the toast below.
        a.findViewById(R.id.tv_ask).performClick();
        assertTrue(ShadowToast.showedToast("请输入内容"));
        input.setText("哪个副本掉装备多？");
        a.findViewById(R.id.tv_ask).performClick();
        Ui.waitText(a, "哪个副本掉装备多？");

        // clickRow climbs to the list row itself, whose click opens the question with its answers.
        Ui.clickRow(a, "新手先练哪个职业？");
        Ui.waitText(a, "法师，输出高");
    }
}
