/*
 * Screen for the animal variant, pairing its game state with the animal task supplier.
 */
package com.brarora.mathwithanimals;

import com.brarora.resources.GameState4Math;
import com.brarora.resources.MathActivity;
import com.brarora.task.MathTaskSupplier4MathWithAnimals;

public class MathWithAnimalsActivity extends MathActivity {
    @Override
    public GameState4Math getGameState() {
        // Builds a new state object on every call.
        return new GameState4MathWithAnimals(new MathTaskSupplier4MathWithAnimals());
    }
}
