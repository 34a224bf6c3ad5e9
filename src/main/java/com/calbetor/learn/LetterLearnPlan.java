/*
 * Contract for supplying a LearnPlan to learn and reporting one as learned, plus three string key
 * constants.
 */
package com.calbetor.learn;

import com.calbetor.app.LearnPlan;

public interface LetterLearnPlan {

    public static final String CALLBACK_CLASS = "callbackClass";
    public static final String STEP_LEARNING = "stepLearning";
    public static final String LETTER_TO_LEARN = "letterToLearn";

    void learnedLetter(LearnPlan learnedLetter);
    LearnPlan getLetterToLearn();
}
