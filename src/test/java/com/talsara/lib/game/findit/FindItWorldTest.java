/*
 * Builds FindItWorld over digit items whose sound id is 100 plus the digit, and checks the
 * FindItState each round yields. The first test alternates between no plan and a plan asking for
 * "7". The second alternates between a plan with no letter and one asking for "2" over pools of 9
 * and 3 items, checking the size and uniqueness of the choices.
 */
package com.talsara.lib.game.findit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FindItWorldTest {

    /** Every round offers six choices, the answer among them; a plan asks for its own letter, or for none that is missing. */
    @Test
    public void roundsOfferSixChoicesWithTheAnswerAndAPlanAsksForItsLetter() {
        FindItItemProvider provider = new FindItItemProvider();
        for (int digit = 1; digit <= 9; digit++) {
            // Digit 7 gets sound id 107, which the first test expects back from the answer.
            provider.addItem(FindItItem.forLetter(100 + digit, String.valueOf(digit)));
        }
        FindItWorld world = new FindItWorld(provider);
        for (int round = 0; round < 10; round++) {
            // Even rounds pass no plan and odd rounds pass a plan for "7".
            FindItState state = world.nextState(round % 2 == 0 ? null : new LearnPlanForFindIt("7"));
            assertEquals(6, state.salt.size());
            assertTrue(state.salt.contains(state.correctAnswer));
            if (round % 2 == 1) {
                assertEquals("7", state.correctAnswer.letter);
                assertEquals(107, state.correctAnswer.soundId);
            }
        }
        // "0" is not in the pool, so no state can be built for it.
        assertNull(world.nextState(new LearnPlanForFindIt("0")));
    }

    /** A plan without a letter draws at random; no choice shows twice, and a pool under six shows each item once. */
    @Test
    public void noChoiceRepeatsAndAPlanWithoutALetterDrawsAtRandom() {
        for (int size : new int[]{9, 3}) {
            FindItItemProvider provider = new FindItItemProvider();
            for (int digit = 1; digit <= size; digit++) {
                provider.addItem(FindItItem.forLetter(100 + digit, String.valueOf(digit)));
            }
            FindItWorld world = new FindItWorld(provider);
            for (int round = 0; round < 10; round++) {
                FindItState state = world.nextState(new LearnPlanForFindIt(round % 2 == 0 ? null : "2"));
                Set<String> shown = new HashSet<>();
                for (FindItItem item : state.salt) {
                    shown.add(item.letter);
                }
                // min(9, 6) gives 6 choices for the larger pool, and min(3, 6) gives all 3 items
                // for the smaller one.
                assertEquals(Math.min(size, 6), state.salt.size());
                // The set of letters is as large as the list only if no letter repeats.
                assertEquals(state.salt.size(), shown.size());
                assertTrue(state.salt.contains(state.correctAnswer));
            }
        }
    }
}
