/*
 * Game state for the animal variant. Each nextState() loads a new task, picks a random image and
 * sets which parts show pictures or numbers.
 */
package com.brarora.mathwithanimals;

import com.brarora.BraroraHelper;
import com.brarora.SoundUtil4BraroRa;
import com.brarora.resources.GameState4Math;
import com.brarora.resources.R;
import com.brarora.task.MathTaskSupplier;

/**
 * Defines game state.
 */
class GameState4MathWithAnimals extends GameState4Math {

    protected GameState4MathWithAnimals(MathTaskSupplier mathTaskSupplier) {
        super(mathTaskSupplier);
        // Resource id of a string, stored in the inherited field for the video id.
        admobId = R.string.video4mathwithanimals;
    }

    @Override
    public void nextState() {
        // Task is advanced first so the display flags below apply to the new question.
        nextTask();
        nextImage = BraroraHelper.getNextRndImg();
        getTerms1().showImages = true;
        getTerms2().showImages = true;
        getResult().showImages = true;
        // The correct answer shows as a number only, while terms and result show images; their
        // number flags are not set here.
        getCorrectAnswer().showImages = false;
        getCorrectAnswer().showNumber = true;
    }

    @Override
    protected SoundUtil4BraroRa getSoundUtil4BraroRa() {
        return new SoundUtil4MathWithAnimals();
    }
}
