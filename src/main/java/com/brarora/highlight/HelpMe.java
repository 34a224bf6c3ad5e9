/*
 * Base for the help sequences. It holds the activity and game state given at construction and
 * exposes the two term grids for subclasses. Subclasses implement show() to start their sequence.
 */
package com.brarora.highlight;

import android.widget.GridLayout;

import com.brarora.resources.GameState4Math;
import com.brarora.resources.MathActivity;

/**
 * Abstract "Help" class which handles indication of correct answer.
 */
public abstract class HelpMe {
    private final MathActivity activity;
    private final GameState4Math gameState;

    HelpMe(MathActivity mathActivity, GameState4Math gameState4Math) {
        activity = mathActivity;
        gameState = gameState4Math;
    }

    MathActivity getActivity() {
        return activity;
    }

    /**
     * Looked up through the fragment on every call rather than stored, so it always reflects the
     * views currently shown.
     */
    GridLayout getAnimals4terms1() {
        return getActivity().getFragmentMathQuestion().getAnimals4terms1();
    }

    GridLayout getAnimals4terms2() {
        return getActivity().getFragmentMathQuestion().getAnimals4terms2();
    }

    GameState4Math getGameState() {
        return gameState;
    }

    abstract public void show();

}
