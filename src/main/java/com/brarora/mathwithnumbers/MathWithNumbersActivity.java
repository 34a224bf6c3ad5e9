/*
 * Screen for the number variant, pairing its game state with the number task supplier.
 */
package com.brarora.mathwithnumbers;

import com.brarora.resources.GameState4Math;
import com.brarora.resources.MathActivity;
import com.brarora.task.MathTaskSupplier4MathWithNumber;

public class MathWithNumbersActivity extends MathActivity {
    @Override
    public GameState4Math getGameState() {
        // Builds a new state object on every call.
        return new GameState4MathWithNumbers(new MathTaskSupplier4MathWithNumber());
    }
}
