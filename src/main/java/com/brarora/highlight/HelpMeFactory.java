package com.brarora.highlight;

import com.brarora.resources.GameState4Math;
import com.brarora.resources.MathActivity;
import com.brarora.resources.MathTermType;
import com.brarora.task.MathOperatorionType;

/**
 * Factory class that instantiate appropriate "Help" class depends on level of difficulty.
 */
public class HelpMeFactory {
    /**
     * Can return null when term 2 is the missing place and the operation is ADD or SUBTRACT.
     * Callers must check for null.
     */
    static public HelpMe create(MathActivity activity, GameState4Math gameState4Math) {
        if (MathTermType.TERM1 == gameState4Math.getMathFormula().getQuestionPlaceType()) { // 1st term is missing
            return new Help4Term1(activity, gameState4Math);
        }
        if (MathTermType.TERM2 == gameState4Math.getMathFormula().getQuestionPlaceType() && MathOperatorionType.ADD == gameState4Math.getMathFormula().getOperationType()) { // "add" is missing
            return null;
        }
        if (MathTermType.TERM2 == gameState4Math.getMathFormula().getQuestionPlaceType() && MathOperatorionType.SUBTRACT == gameState4Math.getMathFormula().getOperationType()) { //"substract" is missing
            return null;
        }
        // Every other case, including a missing result, gets Help4Result.
        return new Help4Result(activity, gameState4Math);

    }
}
