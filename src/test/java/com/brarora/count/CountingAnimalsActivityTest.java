/*
 * Tests the counting screen, which shows 1 to 9 animals in a grid and three offered numbers. They
 * cover right and wrong answers, counting aloud from the question mark, and a round kept after
 * recreation. `start` pauses frames and replaces media info so that each prepared sound's raw id
 * is appended to `played`. Tests then read the order of sounds from that list. `idle` moves time
 * in 10 ms frames, so animations and sound chains finish as they would on screen.
 */
package com.brarora.count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class CountingAnimalsActivityTest {

    /**
     * Indexed by digit, so `DIGITS[3]` is `digit_03`; slot 0 only fills the place.
     */
    private static final int[] DIGITS = {0, R.raw.digit_01, R.raw.digit_02, R.raw.digit_03, R.raw.digit_04,
            R.raw.digit_05, R.raw.digit_06, R.raw.digit_07, R.raw.digit_08, R.raw.digit_09};

    /** Raw resource ids of the sounds started, in order. */
    private final List<Integer> played = new ArrayList<>();
    private ActivityController<CountingAnimalsActivity> controller;
    private CountingAnimalsActivity activity;
    private GridLayout animals;

    @Before
    public void start() {
        // Frames advance the clock only when the test does, so sounds keep their length.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            // Reads the private `dataSource` string; the text after its last '/' is parsed as the
            // raw resource id.
            String source = ReflectionHelpers.getField(ds, "dataSource");
            played.add(Integer.parseInt(source.substring(source.lastIndexOf('/') + 1)));
            // 200 ms per sound, so a four-sound chain ends within the 1250 ms waited below.
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        controller = Robolectric.buildActivity(CountingAnimalsActivity.class).setup();
        activity = controller.get();
        // Lets the first round's fragments and layout settle before the grid is read.
        idle(100);
        animals = activity.findViewById(R.id.questionsGridLayout);
    }

    @Test
    public void rightAnswerByTapOrDigitKeySpeaksPraisesAndStartsNextRound() {
        // Round 0 answers by tapping, round 1 by the digit key, so both paths must start a new
        // round.
        for (int round = 0; round < 2; round++) {
            int count = animals.getChildCount();
            assertTrue(count >= 1 && count <= 9);
            View question = activity.findViewById(R.id.answerImage);
            assertEquals(View.VISIBLE, question.getVisibility());
            played.clear();
            if (round == 0) {
                answerView(count).performClick();
            } else {
                // `KEYCODE_0 + count` gives the digit key, such as `KEYCODE_5` for five animals.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + count));
            }
            idle(250);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rightAnswer).getVisibility());
            idle(1000);
            assertEquals(DIGITS[count], (int) played.get(0));
            assertTrue(activity.getResources().getResourceEntryName(played.get(1)).startsWith("ok_"));
            assertEquals(R.raw.congrats, (int) played.get(2));
            // The fourth sound is the next round's question prompt.
            assertTrue(activity.getResources().getResourceEntryName(played.get(3)).startsWith("q_countinganimals_"));
            assertEquals(View.VISIBLE, question.getVisibility());
        }
    }

    @Test
    public void wrongAnswerIsMarkedAndTheQuestionStays() {
        int count = animals.getChildCount();
        TextView offered = null;
        for (int i : new int[]{R.id.textView1, R.id.textView2, R.id.textView3}) {
            TextView t = activity.findViewById(i);
            // Ends with the last offered number that is not the count.
            if (!t.getText().toString().equals(String.valueOf(count))) offered = t;
        }
        played.clear();
        offered.performClick();
        idle(1500);
        assertEquals(0.2f, offered.getAlpha(), 0.01f);
        assertEquals(DIGITS[Integer.parseInt(offered.getText().toString())], (int) played.get(0));
        assertTrue(activity.getResources().getResourceEntryName(played.get(1)).startsWith("err_"));
        assertEquals(com.talsara.lib.resources.R.raw.merge_note, (int) played.get(2));
        // Only three sounds play: the digit, an `err_` sound and `merge_note`, with no new
        // question after them.
        assertEquals(3, played.size());
        // The same animals stay, so no new round began.
        assertEquals(count, animals.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.answerImage).getVisibility());
    }

    @Test
    public void questionMarkCountsEveryAnimalThenATappedAnimalIsCounted() {
        int count = animals.getChildCount();
        played.clear();
        activity.findViewById(R.id.answerImage).performClick();
        // Once counting starts, the first animal's layout holds two children.
        assertEquals(2, ((RelativeLayout) animals.getChildAt(0)).getChildCount());
        // 250 ms per animal lets each digit from 1 to the count play in order.
        idle(250 * count);
        for (int i = 1; i <= count; i++) {
            assertEquals(DIGITS[i], (int) played.get(i - 1));
        }
        played.clear();
        ((RelativeLayout) animals.getChildAt(count - 1)).getChildAt(0).performClick();
        idle(250);
        assertEquals(List.of(DIGITS[count]), played);
    }

    @Test
    public void recreatedScreenHoldsOneRoundThatCanBePlayed() {
        Bundle state = new Bundle();
        // Saves state, then takes the first screen down before a new one is built from that state.
        controller.saveInstanceState(state).pause().stop().destroy();
        activity = Robolectric.buildActivity(CountingAnimalsActivity.class).setup(state).get();
        idle(100);
        // The restored screen must hold exactly two fragments.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        animals = activity.findViewById(R.id.questionsGridLayout);
        int count = animals.getChildCount();
        activity.findViewById(R.id.answerImage).performClick();
        idle(250 * count);
        answerView(count).performClick();
        idle(250);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rightAnswer).getVisibility());
    }

    private TextView answerView(int value) {
        for (int i : new int[]{R.id.textView1, R.id.textView2, R.id.textView3}) {
            TextView t = activity.findViewById(i);
            if (t.getText().toString().equals(String.valueOf(value))) return t;
        }
        // Fails the test when the value is not among the three offered.
        throw new AssertionError("not offered: " + value);
    }

    /** Runs the main looper for ms, a frame at a time. */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
