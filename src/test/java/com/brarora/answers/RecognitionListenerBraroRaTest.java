/*
 * Feeds result lists straight to `RecognitionListenerBraroRa.onResults` and records what it passes
 * to its answer callback. `heard` returns the first reported answer, or null. The tests show that
 * the right answer is picked out of any alternative before other readings count. Otherwise the
 * first number or sign heard is reported, and with nothing usable a toast shows what was heard.
 */
package com.brarora.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.speech.SpeechRecognizer;

import androidx.fragment.app.FragmentActivity;

import com.brarora.resources.MathOperator;
import com.brarora.task.MathOperatorionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecognitionListenerBraroRaTest {

    /**
     * A fresh activity for each test instance; it supplies resources and the context for toasts.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<MathOperator> answers = new ArrayList<>();

    @Test
    public void numbersMatchTheRightAnswerFirstThenAnyNumberHeard() {
        MathOperator three = MathOperator.createTerm1(3);
        // The right answer wins when any alternative holds it as a digit or as its name.
        assertSame(three, heard(three, "tree", "three"));
        assertSame(three, heard(three, "I have 3"));
        assertSame(three, heard(three, "THREE"));
        assertSame(three, heard(three, "three animals"));
        // Otherwise the first number heard answers, which may be wrong.
        MathOperator seven = MathOperator.createResult(7);
        assertEquals(3, heard(seven, "I see three").value);
        // "hello" holds no number; from "25" the value reported is 2, not 25.
        assertEquals(2, heard(seven, "hello", "25").value);
        // Sound-alike words also count: "free" gives 3 and "phone" gives 4.
        assertEquals(3, heard(seven, "free").value);
        assertEquals(4, heard(seven, "phone").value);
        // Nothing usable: no answer, and what was heard is shown.
        assertNull(heard(seven, "hello", "world"));
        // The toast joins the alternatives with no separator.
        assertEquals("helloworld", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void operatorsMatchTheirSign() {
        MathOperator plus = MathOperator.createOperator(MathOperatorionType.ADD);
        // The right sign wins even when another alternative comes first.
        assertSame(plus, heard(plus, "-", "+"));
        assertEquals(MathOperatorionType.SUBTRACT, heard(plus, "-").operatorionType);
        MathOperator minus = MathOperator.createOperator(MathOperatorionType.SUBTRACT);
        assertSame(minus, heard(minus, "5 - 2"));
        assertEquals(MathOperatorionType.ADD, heard(minus, "plus +").operatorionType);
        // The word "plus" on its own gives no answer; only the sign counts.
        assertNull(heard(minus, "plus"));
    }

    /** The answer reported for one result list, or null when none was. */
    private MathOperator heard(MathOperator rightAnswer, String... words) {
        answers.clear();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(words)));
        // `null` is passed as the third argument; answers reach the callback through
        // `answers::add`.
        new RecognitionListenerBraroRa(activity.getResources(), activity, null, rightAnswer, answers::add)
                .onResults(results);
        return answers.isEmpty() ? null : answers.get(0);
    }
}
