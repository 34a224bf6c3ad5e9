/*
 * Game state for the number variant. Each nextState() loads a new task and a random image, and
 * shows both images and numbers for the terms and result.
 */
package com.brarora.mathwithnumbers;

import com.brarora.BraroraHelper;
import com.brarora.SoundUtil4BraroRa;
import com.brarora.resources.GameState4Math;
import com.brarora.resources.R;
import com.brarora.task.MathTaskSupplier;

/**
 * Defines game state.
 */
class GameState4MathWithNumbers extends GameState4Math {
    protected GameState4MathWithNumbers(MathTaskSupplier mathTaskSupplier) {
        super(mathTaskSupplier);
        // Resource id of a string, stored in the inherited field for the video id.
        admobId = R.string.video4mathwithnumbers;
    }

    @Override
    public void nextState() {
        // Task is advanced first so the flags below apply to the new question.
        nextTask();
        nextImage = BraroraHelper.getNextRndImg();
        getTerms1().showImages = true;
        getTerms2().showImages = true;
        getResult().showImages = true;
        getCorrectAnswer().showImages = false;
        getCorrectAnswer().showNumber = true;
        // Unlike the animal variant, this sets number flags for both terms and the result, so
        // numbers show alongside their images.
        getTerms1().showNumber = true;
        getTerms2().showNumber = true;
        getResult().showNumber = true;
    }

    @Override
    protected SoundUtil4BraroRa getSoundUtil4BraroRa() {
        return new SoundUtil4MathWithNumbers();
    }
}
