/*
 * Makes a subtraction MathFormula from a template on each get(), mirroring the addition builder.
 * The subtrahend is drawn first; the minuend is then either derived from a fixed result or drawn,
 * and the difference is computed.
 */
package com.brarora.task;

import androidx.core.util.Supplier;

import static com.brarora.task.MathOperatorionType.SUBTRACT;

public class MathFormulaSubtractBuilder implements Supplier<MathFormula> {

  private final MathFormulaTemplate template;

  public MathFormulaSubtractBuilder(MathFormulaTemplate template){
    this.template = template;
  }

  @Override
  public MathFormula get() {

    MathOperatorionType type = SUBTRACT;

    int term2 = new RndGenerator(template.getMin2ndNumber(), template.getMax2ndNumber()).get();

    int term1, result = 0;
    // Fixed-result case: result 20 and term2 3 give term1 23, and the first-term bounds are not
    // read.
    if (template.getMinResult() == template.getMaxResult()) {
      result = template.getMaxResult();
      term1 = result + term2;
    } else {
      // Raises the minuend's lower bound by term2 so the difference is at least min1stNumber; with
      // min 1 and term2 1, term1 is drawn from 2 and the result is term1 minus 1.
      int minTerm1 = template.getMin1stNumber() + term2;
      term1 = new RndGenerator(minTerm1, template.getMax1stNumber()).get();
      result = term1 - term2;
    }

    return new MathFormula(type, template.getQuestionPlaceType(), term1, term2, result);
  }
}
