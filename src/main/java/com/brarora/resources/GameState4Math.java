/*
 * Holds the state of one math game: the current formula, its terms keyed by MathTermType, whether
 * the task is solved, and values the screens share, such as the next image and the help flag.
 * nextTask pulls formulas from the MathTaskSupplier and rebuilds the operators map, which the term
 * getters and getCorrectAnswer read, so these return values only after nextTask has run. Right and
 * wrong answers are passed back to the supplier. Subclasses supply the sound helper and nextState.
 */
package com.brarora.resources;

import com.brarora.SoundUtil4BraroRa;
import com.brarora.task.MathFormula;
import com.brarora.task.MathTaskSupplier;

import java.util.HashMap;
import java.util.Map;

public abstract class GameState4Math {
    //it knows which is the ID of the admob banner
    public Integer admobId;
    //it knows the next resource of the images
    public int nextImage;
    public boolean askedForHelp = false;
    public int counter4videoAdds = 0;
    private final MathTaskSupplier mathTaskSupplier;
    private final SoundUtil4BraroRa soundUtil4BraroRa;
    Map<MathTermType, MathOperator> operators = new HashMap<>();
    private MathFormula mathFormula;
    private boolean resolved; //set once the current task was answered correctly

    protected GameState4Math(MathTaskSupplier mathTaskSupplier) {
        this.mathTaskSupplier = mathTaskSupplier;
        // The abstract getter runs inside this constructor, before any subclass field
        // initializers, so implementations must not rely on their own fields.
        soundUtil4BraroRa = getSoundUtil4BraroRa();
    }

    protected abstract SoundUtil4BraroRa getSoundUtil4BraroRa();

    public abstract void nextState();

    /**
     * Keeps drawing until the supplier returns a formula that is not equal to the current one; the
     * first call takes any formula because none is held yet.
     */
    public MathFormula nextTask() {
        resolved = false;
        MathFormula mf = mathTaskSupplier.next();
        if (mathFormula != null && mathFormula.equals(mf)) {//avoid repetition
            return nextTask();
        }
        this.mathFormula = mf;
        // Clearing first ensures that no term from the previous formula remains in the map.
        operators.clear();
        operators.putAll(mathFormula.asOperator());//all the terms involved in the operation

        return mathFormula;
    }

    public boolean isResolved() {
        return resolved;
    }

    public MathFormula getMathFormula() {
        return mathFormula;
    }

    public Integer nextSong4ok() {
        return soundUtil4BraroRa.nextSong4ok();
    }

    public Integer nextSong4err() {
        return soundUtil4BraroRa.nextSong4err();
    }

    public Integer nextSong4question() {
        return soundUtil4BraroRa.nextSong4question();
    }

    public Integer convert2sounds(int value) {
        return SoundUtil4BraroRa.convert2sounds(value);
    }

    public MathOperator getTerms1() {
        return operators.get(MathTermType.TERM1);
    }

    public MathOperator getTerms2() {
        return operators.get(MathTermType.TERM2);
    }

    public MathOperator getResult() {
        return operators.get(MathTermType.RESULT);
    }

    public MathOperator getOperation() {
        return operators.get(MathTermType.OPERATION);
    }

    /**
     * The correct answer is whichever term sits at the formula's question place.
     */
    public MathOperator getCorrectAnswer() {
        return operators.get(mathFormula.getQuestionPlaceType());
    }

    //the user gave a right answer
    public void aiAddRightAnswer() {
        // Marks the task solved locally before informing the supplier.
        resolved = true;
        mathTaskSupplier.correct();
    }

    //the user gave a wrong answer
    public void aiAddWrongAnswer() {
        // Only the supplier is told about a wrong answer; resolved stays false, so the same task
        // is still open.
        mathTaskSupplier.wrong();
    }
}
