/*
 * Immutable bundle of the bounds and choices from which a builder produces one formula; the
 * suppliers copy a level's values into a new template for each request. The builders read
 * minResult and maxResult only to test whether they are equal, and in that case use maxResult as
 * the fixed result. Otherwise the result range is not read, and the sum or difference is limited
 * only through the first-term bound that the builder adjusts.
 */
package com.brarora.task;

import com.brarora.resources.MathTermType;

public class MathFormulaTemplate {

  private final MathOperatorionType operationType;
  private final MathTermType        questionPlaceType;
  private final int                 min1stNumber;
  private final int                 min2ndNumber;
  private final int                 max2ndNumber;
  private final int                 max1stNumber;
  private final int                 minResult;
  private final int                 maxResult;

  /**
   * Takes arguments as min-then-max pairs for the first term, second term and result, which
   * differs from the field declaration order; callers must pass values in this argument order.
   */
  public MathFormulaTemplate(   MathOperatorionType operationType,
                                MathTermType questionPlaceType,
                                int         min1stNumber,
                                int         max1stNumber,
                                int         min2ndNumber,
                                int         max2ndNumber,
                                int          minResult,
                                int          maxResult) {
    this.operationType = operationType;
    this.questionPlaceType = questionPlaceType;
    this.min1stNumber = min1stNumber;
    this.min2ndNumber = min2ndNumber;
    this.max2ndNumber = max2ndNumber;
    this.max1stNumber = max1stNumber;
    this.minResult = minResult;
    this.maxResult = maxResult;
  }

  public MathOperatorionType getOperationType() {
    return operationType;
  }

  public int getMin1stNumber() {
    return min1stNumber;
  }

  public int getMax2ndNumber() {
    return max2ndNumber;
  }

  public int getMin2ndNumber() {
    return min2ndNumber;
  }

  public int getMax1stNumber() {
    return max1stNumber;
  }

  public MathTermType getQuestionPlaceType() {
    return questionPlaceType;
  }

  public int getMinResult() {
    return minResult;
  }

  public int getMaxResult() {
    return maxResult;
  }

  /**
   * Labels the first-term bounds as minNumber and maxNumber in the output.
   */
  @Override
  public String toString() {
    return "MathFormulaTemplate{" +
        "questionPlaceType=" + questionPlaceType +
        ", operationType=" + operationType +
        ", minNumber=" + min1stNumber +
        ", maxNumber=" + max1stNumber +
        ", max2ndNumber=" + max2ndNumber +
        ", minResult=" + minResult +
        ", maxResult=" + maxResult +
        '}';
  }
}
