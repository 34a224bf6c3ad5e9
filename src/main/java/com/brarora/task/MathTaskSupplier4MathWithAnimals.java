/*
 * Serves formulas from the MathTaskLevel4MathWithAnimals ladder under the same rules as the
 * counting supplier. Two correct answers in a row move up a level on the next call, and three
 * wrong answers in a row move down; each move replaces the counter object. Because this ladder's
 * next wraps, promotion from its last level returns to the first.
 */
package com.brarora.task;

import static com.brarora.task.MathTaskLevel4MathWithAnimals.first;

public class MathTaskSupplier4MathWithAnimals implements MathTaskSupplier {

  private MathTaskLevel4MathWithAnimals level = first();
  private MathLevelComplete   levelComplete = new MathLevelComplete();

  @Override
  public MathFormula next() {

    MathFormulaTemplate template = nextTemplate();
    // Anything other than ADD is built as a subtraction.
    switch (template.getOperationType()) {
      case ADD:
        return new MathFormulaAddBuilder(template).get();
      default:
        return new MathFormulaSubtractBuilder(template).get();
    }
  }

  private MathFormulaTemplate nextTemplate() {

    // Promotion is tested first, but both conditions cannot hold at once because each answer
    // clears the opposite counter.
    if (levelComplete.graduateNextLevel()) {
      level = level.next();
      levelComplete = new MathLevelComplete();
    } else if (levelComplete.backwardLevel()) {
      level = level.previous();
      levelComplete = new MathLevelComplete();
    }

    return new MathFormulaTemplate(level.getOperationType(),       level.getQuestionPlaceType(),
                                   level.getMin1stNumber(),        level.getMax1stNumber(),
                                   level.getMin2ndNumber(),        level.getMax2ndNumber(),
                                   level.getMinResult(),           level.getMaxResult());

  }

  @Override
  public void correct() {
    levelComplete.correct();
  }

  @Override
  public void wrong() {
    levelComplete.wrong();
  }

}
