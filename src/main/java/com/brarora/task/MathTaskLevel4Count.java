/*
 * Ordered ladder of counting levels, each holding the bounds that a supplier copies into a
 * MathFormulaTemplate. Declaration order is the difficulty order. next and previous step by
 * ordinal and stop at either end instead of wrapping. Every level is an addition that asks for the
 * result, with second-term bounds of zero to zero.
 */
package com.brarora.task;

import com.brarora.resources.MathTermType;

import static com.brarora.resources.MathTermType.RESULT;
import static com.brarora.task.MathOperatorionType.ADD;

public enum MathTaskLevel4Count {

  /**
   * Argument order is operation, asked position, first-term min and max, second-term min and max,
   * then result min and max. The result bounds differ here, so the builder draws the first term
   * rather than fixing the result.
   */
  ADD_R_1_4_0(ADD, RESULT, 1, 4, 0, 0, 1, 4),
  ADD_R_3_7_0(ADD, RESULT, 3, 7, 0, 0, 3, 7),
  ADD_R_5_9_0(ADD, RESULT, 5, 9, 0, 0, 5, 9);

  private final MathOperatorionType operationType;
  private final MathTermType        questionPlaceType;
  private final int                 min1stNumber;
  private final int                 max1stNumber;
  private final int                 min2ndNumber;
  private final int                 max2ndNumber;
  private final int                 minResult;
  private final int                 maxResult;

  MathTaskLevel4Count(MathOperatorionType operationType, MathTermType questionPlaceType,
                      int min1stNumber, int max1stNumber,
                      int min2ndNumber, int max2ndNumber,
                      int minResult, int maxResult) {
    this.operationType = operationType;
    this.questionPlaceType = questionPlaceType;
    this.min1stNumber = min1stNumber;
    this.max1stNumber = max1stNumber;
    this.min2ndNumber = min2ndNumber;
    this.max2ndNumber = max2ndNumber;
    this.minResult = minResult;
    this.maxResult = maxResult;
  }


  /**
   * values() returns a fresh array on each call, so first and last copy the array but callers
   * cannot alter the constants' order.
   */
  public static MathTaskLevel4Count first() {
    return values()[0];
  }

  public static MathTaskLevel4Count last() {
    return values()[values().length - 1];
  }

  private boolean isLast() {
    return this == last();
  }

  private boolean isFirst() { return this == first(); }

  /**
   * Stays on the last level once it is reached, so repeated promotion keeps the widest counting
   * range.
   */
  public MathTaskLevel4Count next() {
    if (isLast()) {
      return this;
    } else {
      return values()[ordinal() + 1];
    }
  }

  /**
   * Stays on the first level when demoted from it.
   */
  public MathTaskLevel4Count previous() {
    if (isFirst()) {
      return this;
    } else {
      return values()[ordinal() - 1];
    }
  }

  public MathOperatorionType getOperationType() {
    return operationType;
  }

  public MathTermType getQuestionPlaceType() {
    return questionPlaceType;
  }

  public int getMin1stNumber() {
    return min1stNumber;
  }

  public int getMax1stNumber() {
    return max1stNumber;
  }

  public int getMin2ndNumber() {
    return min2ndNumber;
  }

  public int getMax2ndNumber() {
    return max2ndNumber;
  }

  public int getMinResult() {
    return minResult;
  }

  public int getMaxResult() {
    return maxResult;
  }
}
