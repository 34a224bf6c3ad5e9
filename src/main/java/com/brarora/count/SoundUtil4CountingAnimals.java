/*
 * Gives counting prompts in shuffled order without repeats: the list is created lazily, refilled
 * with the five question sounds and shuffled whenever it is empty, and each call removes and
 * returns its first entry, so every prompt plays once per cycle of five.
 */
package com.brarora.count;

import com.brarora.SoundUtil4BraroRa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SoundUtil4CountingAnimals extends SoundUtil4BraroRa {
    private List<Integer> nextQuestion;

    @Override
    public Integer nextSong4question() {
        if (nextQuestion == null) {
            nextQuestion = new ArrayList<Integer>();
        }
        if (nextQuestion.isEmpty()) {
            nextQuestion.add(R.raw.q_countinganimals_01);
            nextQuestion.add(R.raw.q_countinganimals_02);
            nextQuestion.add(R.raw.q_countinganimals_03);
            nextQuestion.add(R.raw.q_countinganimals_04);
            nextQuestion.add(R.raw.q_countinganimals_05);
            Collections.shuffle(nextQuestion);
        }
        Integer retVal = nextQuestion.get(0);
        nextQuestion.remove(0);
        return retVal;
    }
}
