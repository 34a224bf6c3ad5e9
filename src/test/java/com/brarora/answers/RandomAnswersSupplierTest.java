/*
 * Draws 300 answer sets for each right answer from 1 to 9. Each set must hold three distinct
 * values from 1 to 9, including the right one.
 */
package com.brarora.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RandomAnswersSupplierTest {

    @Test
    public void offersTheRightAnswerAndTwoOthersFrom1To9InShuffledOrder() {
        for (int right = 1; right <= 9; right++) {
            Set<Integer> places = new HashSet<>();
            Set<Integer> others = new HashSet<>();
            for (int draw = 0; draw < 300; draw++) {
                List<Integer> answers = new RandomAnswersSupplier().apply(right);
                assertEquals(3, answers.size());
                assertEquals(3, new HashSet<>(answers).size());
                places.add(answers.indexOf(right));
                for (int answer : answers) {
                    assertTrue(answer >= 1 && answer <= 9);
                    if (answer != right) others.add(answer);
                }
            }
            // Over the draws, the right answer must have appeared at each of the three positions.
            assertEquals(Set.of(0, 1, 2), places);
            // All eight other values from 1 to 9 must have been offered at least once.
            assertEquals(8, others.size());
        }
    }
}
