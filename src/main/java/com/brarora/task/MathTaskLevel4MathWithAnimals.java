/*
 * Ordered ladder of arithmetic levels, each holding the bounds that a supplier copies into a
 * MathFormulaTemplate. Levels run from small additions that ask for the result, through additions
 * that ask for the first term, the operation or the second term, then the same for subtraction.
 * They end with second-term bounds of 2 to 2 and finally 2 to 9. Unlike the counting ladder, next
 * wraps from the last level back to the first, while previous stops at the first.
 */
package com.brarora.task;

import com.brarora.resources.MathTermType;

import static com.brarora.resources.MathTermType.OPERATION;
import static com.brarora.resources.MathTermType.RESULT;
import static com.brarora.resources.MathTermType.TERM1;
import static com.brarora.resources.MathTermType.TERM2;
import static com.brarora.task.MathOperatorionType.ADD;
import static com.brarora.task.MathOperatorionType.SUBTRACT;

public enum MathTaskLevel4MathWithAnimals {

  /**
   * Second-term bounds of 1 to 1 and unequal result bounds make the builder draw the first term;
   * for addition, its upper bound becomes 4 minus term2, so 3 here.
   */
  ADD_R_1_4_1(ADD, RESULT, 1, 4, 1, 1, 1, 4),
  ADD_R_3_7_1(ADD, RESULT, 3, 7, 1, 1, 3, 7),
  ADD_R_5_9_1(ADD, RESULT, 5, 9, 1, 1, 5, 9),
  ADD_T1_1_9_1(ADD, TERM1, 1, 9, 1, 1, 1, 9),
  ADD_OP_1_9_1(ADD, OPERATION, 1, 9, 1, 1, 1, 9),
  ADD_T2_1_9_1(ADD, TERM2, 1, 9, 1, 1, 1, 9),

  /**
   * For subtraction, the first term's lower bound becomes 1 plus term2, so with term2 1 the
   * minuend is drawn from 2 and the difference is term1 minus 1.
   */
  SUBTRACT_R_1_4_1(SUBTRACT, RESULT, 1, 4, 1, 1, 1, 4),
  SUBTRACT_R_3_7_1(SUBTRACT, RESULT, 3, 7, 1, 1, 3, 7),
  SUBTARCT_R_5_9_1(SUBTRACT, RESULT, 5, 9, 1, 1, 5, 9),
  SUBTRACT_T2_1_9_1(SUBTRACT, TERM2, 1, 9, 1, 1, 1, 9),
  SUBTRACT_T1_1_9_1(SUBTRACT, TERM1, 1, 9, 1, 1, 1, 9),
  SUBTRACT_OP_1_9_1(SUBTRACT, OPERATION, 1, 9, 1, 1, 1, 9),

  ADD_R_1_9_2(ADD, RESULT, 1, 9, 2, 2, 1, 9),
  SUBTRACT_R_1_9_2(SUBTRACT, RESULT, 1, 9, 2, 2, 1, 9),
  /**
   * The only level here whose second-term range holds more than one value, so term2 can change
   * from one formula to the next.
   */
  ADD_R_1_9_1_9(ADD, RESULT, 1, 9, 2, 9, 1, 9);


  private final MathOperatorionType operationType;
  private final MathTermType        questionPlaceType;
  private final int                 min1stNumber;
  private final int                 max1stNumber;
  private final int                 min2ndNumber;
  private final int                 max2ndNumber;
  private final int                 minResult;
  private final int                 maxResult;

  MathTaskLevel4MathWithAnimals(MathOperatorionType operationType, MathTermType questionPlaceType,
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


  public static MathTaskLevel4MathWithAnimals first() {
    return MathTaskLevel4MathWithAnimals.values()[0];
  }

  public static MathTaskLevel4MathWithAnimals last() {
    return MathTaskLevel4MathWithAnimals.values()[MathTaskLevel4MathWithAnimals.values().length - 1];
  }

  private boolean isLast() {
    return this == last();
  }

  private boolean isFirst() { return this == first(); }

  /**
   * Wraps to the first level after the last, so promotion past the end restarts the ladder.
   */
  public MathTaskLevel4MathWithAnimals next() {
    if (isLast()) {
      return first();
    } else {
      return MathTaskLevel4MathWithAnimals.values()[ordinal() + 1];
    }
  }

  /**
   * Stops at the first level, unlike next, which wraps.
   */
  public MathTaskLevel4MathWithAnimals previous() {
    if (isFirst()) {
      return this;
    } else {
      return MathTaskLevel4MathWithAnimals.values()[ordinal() - 1];
    }
  }

  public MathTermType getQuestionPlaceType() {
    return questionPlaceType;
  }

  public MathOperatorionType getOperationType() {
    return operationType;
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
