/*
 * Produces arithmetic formulas at a level that adapts to the answers reported back. next builds a
 * template from the current level and passes it to an addition or subtraction builder, while
 * correct and wrong feed a per-level tracker. Callers report each answer between next calls, and
 * the tracker is checked for a level change before the following template is built.
 */
package com.brarora.task;

public class MathTaskSupplier4MathWithNumber implements MathTaskSupplier{
    private MathTaskLevel4MathWithNumbers level = MathTaskLevel4MathWithNumbers.first();
    private MathLevelComplete levelComplete = new MathLevelComplete();

    public MathFormula next(){
        MathFormulaTemplate nextTemplate = nextTemplate();


        switch (nextTemplate.getOperationType()) {
            case ADD:
                return new MathFormulaAddBuilder(nextTemplate).get();

            // Every operation type other than ADD is built as a subtraction.
            default:
                return new MathFormulaSubtractBuilder(nextTemplate).get();
        }
    }

    private MathFormulaTemplate nextTemplate() {

        // A level change replaces the tracker with a fresh one, so counts start again for the new
        // level. Moving up takes precedence when both checks would hold.
        if(levelComplete.graduateNextLevel()) {
            level = level.next();
            levelComplete = new MathLevelComplete();
        } else if(levelComplete.backwardLevel()) {
            level = level.previous();
            levelComplete = new MathLevelComplete();
        }

        MathFormulaTemplate nextTemplate = new MathFormulaTemplate(
                level.getOperationType(),
                level.getQuestionPlaceType(),
                level.getMin1stNumber(), level.getMax1stNumber(),
                level.getMin2ndNumber(), level.getMax2ndNumber(),
                level.getMinResult(), level.getMaxResult()
        );

        return nextTemplate;
    }

    public void correct() {
        levelComplete.correct();
    }

    public void wrong() {
        levelComplete.wrong();
    }
}
