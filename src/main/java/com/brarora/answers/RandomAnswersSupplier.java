/*
 * Given the right answer, returns three distinct numbers in random order: the right answer and two
 * others taken from 1 to 9.
 */
package com.brarora.answers;

import androidx.arch.core.util.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomAnswersSupplier implements Function<Integer, List<Integer>> {

        @Override
        public List<Integer> apply(Integer rightAnswer) {

        List<Integer> aFewWrongAnswers = new ArrayList<Integer>();

        // Leaves out the right answer so it cannot show up twice; if it lies outside 1 to 9, all
        // nine digits stay in the pool.
        for (int i = 1; i < 10; i++) {
                if (i != rightAnswer)
                        aFewWrongAnswers.add(i);
        }

        Collections.shuffle(aFewWrongAnswers);

        List<Integer> answers = new ArrayList<Integer>();

        answers.add(rightAnswer);

            // Takes the entries at positions 1 and 2 of the shuffled pool, which gives two
            // distinct wrong numbers.
            for (int i = 1; i < 3; i++) {
                answers.add(aFewWrongAnswers.get(i));
            }


        // Shuffles again so the right answer's position changes; for example, a right answer of 4
        // could come out as [7, 4, 2].
        Collections.shuffle(answers);

            return answers;
        }
    }
