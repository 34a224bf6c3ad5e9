/*
 * Game state for counting rounds: nextState draws the next task and a random picture, marks the
 * terms, result and correct answer to show images, and hides the correct answer's number, so
 * counting happens from pictures alone.
 */
package com.brarora.count;

import com.brarora.BraroraHelper;
import com.brarora.SoundUtil4BraroRa;
import com.brarora.resources.GameState4Math;
import com.brarora.task.MathTaskSupplier;

class GameState4CountingAnimals extends GameState4Math {

    protected GameState4CountingAnimals(MathTaskSupplier mathTaskSupplier) {
        super(mathTaskSupplier);
    }

    @Override
    public void nextState() {
        nextTask();
        nextImage = BraroraHelper.getNextRndImg();
        getTerms1().showImages = true;
        getTerms2().showImages = true;
        getResult().showImages = true;
        getCorrectAnswer().showImages = true;
        getCorrectAnswer().showNumber = false;
    }

    @Override
    protected SoundUtil4BraroRa getSoundUtil4BraroRa() {
        return new SoundUtil4CountingAnimals();
    }
}
