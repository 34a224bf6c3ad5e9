/*
 * Runs the two math games under Robolectric and follows sounds, views and game state through whole
 * rounds. Before each test, a media info provider records the raw id of every sound started and
 * gives each sound a short fixed length. Frames are paused, so time moves only through idle, which
 * steps the main looper. State, progress dots and supplier level are read through reflection,
 * while answers are given by clicks or key events.
 */
package com.brarora.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.brarora.mathwithanimals.MathWithAnimalsActivity;
import com.brarora.mathwithnumbers.MathWithNumbersActivity;
import com.brarora.task.MathFormula;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

@RunWith(RobolectricTestRunner.class)
public class MathActivityTest {

    /**
     * Index 0 is a filler, so DIGITS[n] is the sound for n; for example, DIGITS[3] is digit_03.
     */
    private static final int[] DIGITS = {0, R.raw.digit_01, R.raw.digit_02, R.raw.digit_03, R.raw.digit_04,
            R.raw.digit_05, R.raw.digit_06, R.raw.digit_07, R.raw.digit_08, R.raw.digit_09};

    /** Raw resource ids of the sounds started, in order. */
    private final List<Integer> played = new ArrayList<>();

    @Before
    public void recordSounds() {
        // Frames advance the clock only when the test does, so sounds keep their length.
        ShadowChoreographer.setPaused(true);
        // The data source ends in the raw id after its last slash, and the id is parsed from there
        // and appended in start order.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            String source = ReflectionHelpers.getField(ds, "dataSource");
            played.add(Integer.parseInt(source.substring(source.lastIndexOf('/') + 1)));
            // Every sound reports a 200 ms length, so the idle spans below cover known sequences
            // of sounds.
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    @Test
    public void wrongAnswerIsMarkedRightAnswerIsShownAndTheNextRoundMovesTheDots() {
        // Each game type is set up and torn down in turn, and both share the played list.
        for (Class<? extends MathActivity> type : List.of(MathWithAnimalsActivity.class, MathWithNumbersActivity.class)) {
            ActivityController<? extends MathActivity> controller = Robolectric.buildActivity(type).setup();
            MathActivity activity = controller.get();
            // Lets the opening sound and the first question settle before the state is read.
            idle(100);
            GameState4Math state = ReflectionHelpers.getField(activity, "gameState");
            View dots = activity.findViewById(R.id.horizontalDottedProgress);
            assertEquals(0, (int) ReflectionHelpers.getField(dots, "current"));
            MathFormula first = state.getMathFormula();
            ViewGroup result = activity.findViewById(R.id.container4result);
            assertEquals(MathTermType.RESULT, first.getQuestionPlaceType());
            assertEquals("?", text(result.getChildAt(1)));

            int right = first.getResult();
            // Picks the first offered answer that differs from the result, so it depends on at
            // least one wrong choice being shown.
            TextView wrong = offered(activity, v -> v != right);
            played.clear();
            wrong.performClick();
            idle(1500);
            assertEquals(0.2f, wrong.getAlpha(), 0.01f);
            // Expected order: the clicked number's digit, then an err_ sound, then merge_note
            // sounds only.
            assertEquals(DIGITS[Integer.parseInt(text(wrong))], (int) played.get(0));
            assertTrue(name(activity, played.get(1)).startsWith("err_"));
            assertEquals(List.of(com.talsara.lib.resources.R.raw.merge_note), played.subList(2, played.size()));
            assertSame(first, state.getMathFormula());
            assertFalse(state.isResolved());

            played.clear();
            offered(activity, v -> v == right).performClick();
            // After 250 ms the right number fills the result slot, before the rest of the sounds
            // finish.
            idle(250);
            assertEquals(String.valueOf(right), text(result.getChildAt(0)));
            idle(1000);
            // Expected order: the right digit, an ok_ sound, congrats, and then the next
            // question's prompt.
            assertEquals(DIGITS[right], (int) played.get(0));
            assertTrue(name(activity, played.get(1)).startsWith("ok_"));
            assertEquals(R.raw.congrats, (int) played.get(2));
            assertTrue(name(activity, played.get(3)).startsWith("q_mathwith"));
            assertNotSame(first, state.getMathFormula());
            assertEquals(1, (int) ReflectionHelpers.getField(dots, "current"));
            // Destroying the activity stops its sounds from reaching played during the next game
            // type.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void questionMarkCountsTheAnimalsOfBothTerms() {
        MathActivity activity = Robolectric.buildActivity(MathWithAnimalsActivity.class).setup().get();
        idle(100);
        GameState4Math state = ReflectionHelpers.getField(activity, "gameState");
        // The question mark counts the animals of both terms, so the number of counting sounds is
        // their sum.
        int terms = state.getTerms1().value + state.getTerms2().value;
        GridLayout animals = activity.findViewById(R.id.animals4terms1);
        assertEquals(state.getTerms1().value, animals.getChildCount());
        played.clear();
        ((ViewGroup) activity.findViewById(R.id.container4result)).getChildAt(1).performClick();
        // After the click the first animal's cell holds two children.
        assertEquals(2, ((ViewGroup) animals.getChildAt(0)).getChildCount());
        // Allows 250 ms per counted animal plus 2000 ms for the rest; for example, 3 + 4 animals
        // gives 3750 ms.
        idle(250 * terms + 2000);
        List<Integer> counted = new ArrayList<>();
        for (int i = 1; i <= terms; i++) counted.add(DIGITS[i]);
        assertEquals(counted, played);
        // Once counting ends, the operator is dimmed to 0.2 alpha.
        assertEquals(0.2f, ((ViewGroup) activity.findViewById(R.id.container4operator)).getChildAt(0).getAlpha(), 0.01f);
    }

    @Test
    public void rightAnswersInARowRaiseTheLevelThroughTermAndOperatorQuestions() {
        MathActivity activity = Robolectric.buildActivity(MathWithAnimalsActivity.class).setup().get();
        idle(100);
        GameState4Math state = ReflectionHelpers.getField(activity, "gameState");
        MathTermType[] places = {MathTermType.RESULT, MathTermType.RESULT, MathTermType.RESULT, MathTermType.RESULT,
                MathTermType.RESULT, MathTermType.RESULT, MathTermType.TERM1, MathTermType.TERM1,
                MathTermType.OPERATION, MathTermType.OPERATION, MathTermType.TERM2};
        // Each level lasts two rounds, since two right answers in a row raise it; the question
        // moves from RESULT to TERM1, OPERATION and then TERM2.
        int[] levels = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5};
        for (int round = 0; round < places.length; round++) {
            MathFormula formula = state.getMathFormula();
            assertEquals(places[round], formula.getQuestionPlaceType());
            assertEquals(levels[round], ((Enum<?>) ReflectionHelpers.getField(
                    ReflectionHelpers.getField(state, "mathTaskSupplier"), "level")).ordinal());
            int container = places[round] == MathTermType.TERM1 ? R.id.container4terms1
                    : places[round] == MathTermType.TERM2 ? R.id.container4terms2
                    : places[round] == MathTermType.OPERATION ? R.id.container4operator : R.id.container4result;
            assertEquals("?", text(((ViewGroup) activity.findViewById(container)).getChildAt(1)));
            if (places[round] == MathTermType.OPERATION) {
                TextView plus = activity.findViewById(R.id.textView2);
                TextView minus = activity.findViewById(R.id.textView3);
                assertEquals("+", text(plus));
                assertEquals("-", text(minus));
                // Round 8 is the first operator question, so a wrong minus is tried there first,
                // and it must leave the task open.
                if (round == 8) {
                    played.clear();
                    minus.performClick();
                    idle(600);
                    assertTrue(name(activity, played.get(0)).startsWith("err_"));
                    assertFalse(state.isResolved());
                }
                plus.performClick();
                idle(250);
                assertEquals("+", text(((ViewGroup) activity.findViewById(R.id.container4operator)).getChildAt(0)));
            } else {
                int value = state.getCorrectAnswer().value;
                // Types the answer as a digit key, for example KEYCODE_0 + 4 for 4, which works
                // only for single digits.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + value));
            }
            assertTrue(state.isResolved());
            // Waits for the feedback sounds before the next formula replaces the current one.
            idle(1200);
            assertNotSame(formula, state.getMathFormula());
        }
    }

    /**
     * Scans the three answer views in id order and returns the first whose number passes the test.
     */
    private static TextView offered(MathActivity activity, IntPredicate which) {
        for (int id : new int[]{R.id.textView1, R.id.textView2, R.id.textView3}) {
            TextView view = activity.findViewById(id);
            if (which.test(Integer.parseInt(text(view)))) return view;
        }
        throw new AssertionError("no such answer offered");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String name(MathActivity activity, int id) {
        return activity.getResources().getResourceEntryName(id);
    }

    /** Runs the main looper for ms, a frame at a time. */
    private static void idle(long ms) {
        // Steps in 10 ms slices so paused frames and delayed posts run in order; for example,
        // idle(1500) makes 150 steps.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
