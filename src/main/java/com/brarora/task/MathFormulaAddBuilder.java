/*
 * Makes an addition MathFormula from a template on each get(). It draws the second term first,
 * then either derives the first term from a fixed result or draws the first term and sums the two.
 */
package com.brarora.task;

import androidx.core.util.Supplier;

import static com.brarora.task.MathOperatorionType.ADD;

public class MathFormulaAddBuilder implements Supplier<MathFormula> {

  private final MathFormulaTemplate template;

  public MathFormulaAddBuilder(MathFormulaTemplate template){
    this.template = template;
  }

  @Override
  public MathFormula get() {

    MathOperatorionType type = ADD;

    int term2 = new RndGenerator(template.getMin2ndNumber(), template.getMax2ndNumber()).get();

    int term1, result = 0;
    // Equal result bounds mean a fixed result: result 20 and term2 3 give term1 17, and the
    // first-term bounds are not read.
    if (template.getMinResult() == template.getMaxResult()) {
      result = template.getMaxResult();
      term1 = result - term2;
    } else {
      // Lowers the first term's upper bound by term2 so the sum stays within max1stNumber; with
      // max 4 and term2 1, term1 is drawn up to 3.
      int maxTerm1 = template.getMax1stNumber() - term2;
      term1 = new RndGenerator(template.getMin1stNumber(), maxTerm1).get();
      result = term1 + term2;
    }

    return new MathFormula(type, template.getQuestionPlaceType(), term1, term2, result);
  }

}
