/*
 * Picks question songs for the animal variant in shuffled rounds of five, so each plays once
 * before any repeats.
 */
package com.brarora.mathwithanimals;

import com.brarora.SoundUtil4BraroRa;
import com.brarora.resources.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Plays songs specific to animal context.
 */
class SoundUtil4MathWithAnimals extends SoundUtil4BraroRa {

    @Override
    public Integer nextSong4question() {
        // The list is created lazily on first use.
        if (nextQuestion == null) {
            nextQuestion = new ArrayList<>();
        }
        // Refills and reshuffles only when the previous round is used up.
        if (nextQuestion.isEmpty()) {
            nextQuestion.add(R.raw.q_mathwithanimals_01);
            nextQuestion.add(R.raw.q_mathwithanimals_02);
            nextQuestion.add(R.raw.q_mathwithanimals_03);
            nextQuestion.add(R.raw.q_mathwithanimals_04);
            nextQuestion.add(R.raw.q_mathwithanimals_05);
            Collections.shuffle(nextQuestion);
        }
        // Takes and removes the head, so the list shrinks by one per call.
        Integer song = nextQuestion.get(0);
        nextQuestion.remove(0);
        return song;
    }

}
