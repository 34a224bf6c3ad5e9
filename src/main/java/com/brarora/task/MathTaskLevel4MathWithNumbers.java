/*
 * Ordered ladder of arithmetic levels that begins with the same fifteen levels as
 * MathTaskLevel4MathWithAnimals. These are followed by pairs of addition and subtraction levels
 * that ask for the second term against a fixed round result from 10 up to 90. Each level holds the
 * bounds that a supplier copies into a MathFormulaTemplate, and declaration order is the
 * difficulty order. next wraps from the last level to the first, and previous stops at the first.
 */
package com.brarora.task;

import com.brarora.resources.MathTermType;

import static com.brarora.resources.MathTermType.OPERATION;
import static com.brarora.resources.MathTermType.RESULT;
import static com.brarora.resources.MathTermType.TERM1;
import static com.brarora.resources.MathTermType.TERM2;
import static com.brarora.task.MathOperatorionType.ADD;
import static com.brarora.task.MathOperatorionType.SUBTRACT;

public enum MathTaskLevel4MathWithNumbers {

  ADD_R_1_4_1(ADD, RESULT, 1, 4, 1, 1, 1, 4),
  ADD_R_3_7_1(ADD, RESULT, 3, 7, 1, 1, 3, 7),
  ADD_R_5_9_1(ADD, RESULT, 5, 9, 1, 1, 5, 9),
  ADD_T1_1_9_1(ADD, TERM1, 1, 9, 1, 1, 1, 9),
  ADD_OP_1_9_1(ADD, OPERATION, 1, 9, 1, 1, 1, 9),
  ADD_T2_1_9_1(ADD, TERM2, 1, 9, 1, 1, 1, 9),

  SUBTRACT_R_1_4_1(SUBTRACT, RESULT, 1, 4, 1, 1, 1, 4),
  SUBTRACT_R_3_7_1(SUBTRACT, RESULT, 3, 7, 1, 1, 3, 7),
  SUBTARCT_R_5_9_1(SUBTRACT, RESULT, 5, 9, 1, 1, 5, 9),
  SUBTRACT_T2_1_9_1(SUBTRACT, TERM2, 1, 9, 1, 1, 1, 9),
  SUBTRACT_T1_1_9_1(SUBTRACT, TERM1, 1, 9, 1, 1, 1, 9),
  SUBTRACT_OP_1_9_1(SUBTRACT, OPERATION, 1, 9, 1, 1, 1, 9),

  ADD_R_1_9_2(ADD, RESULT, 1, 9, 2, 2, 1, 9),
  SUBTRACT_R_1_9_2(SUBTRACT, RESULT, 1, 9, 2, 2, 1, 9),
  ADD_R_1_9_1_9(ADD, RESULT, 1, 9, 2, 9, 1, 9),

  /**
   * From here on the result bounds are equal, so the builder fixes the result and derives the
   * first term from term2. For this level, term2 4 gives term1 6, making 6 + 4 = 10 with the 4
   * asked; the first-term bounds are not read.
   */
  ADD_T2_10_1_9(ADD, TERM2, 0, 10, 1, 9, 10, 10),
  /**
   * Subtraction with a fixed result derives the minuend as result plus term2, so term2 4 gives 14
   * - 4 = 10.
   */
  SUBTRACT_T2_10_1_9(SUBTRACT, TERM2, 10, 32, 1, 9, 10, 10),

  /**
   * Addition toward the next ten: term2 7 gives term1 13, making 13 + 7 = 20.
   */
  ADD_T2_20_1_9(ADD, TERM2, 10, 20, 1, 9, 20, 20),
  /**
   * The minuend comes out between the result plus the lowest and highest drawn term2, for example
   * 23 - 3 = 20.
   */
  SUBTRACT_T2_20_1_9(SUBTRACT, TERM2, 20, 30, 1, 9, 20, 20),

  ADD_T2_30_1_9(ADD, TERM2, 20, 30, 1, 9, 30, 30),
  SUBTRACT_T2_30_1_9(SUBTRACT, TERM2, 30, 40, 1, 9, 30, 30),

  ADD_T2_40_1_9(ADD, TERM2, 30, 40, 1, 9, 40, 40),
  SUBTRACT_T2_40_1_9(SUBTRACT, TERM2, 40, 50, 1, 9, 40, 40),

  ADD_T2_50_1_9(ADD, TERM2, 40, 50, 1, 9, 50, 50),
  SUBTRACT_T2_50_1_9(SUBTRACT, TERM2, 50, 60, 1, 9, 50, 50),

  ADD_T2_60_1_9(ADD, TERM2, 50, 60, 1, 9, 60, 60),
  SUBTRACT_T2_60_1_9(SUBTRACT, TERM2, 60, 70, 1, 9, 60, 60),

  ADD_T2_70_1_9(ADD, TERM2, 60, 70, 1, 9, 70, 70),
  SUBTRACT_T2_70_1_9(SUBTRACT, TERM2, 70, 80, 1, 9, 70, 70),

  ADD_T2_80_1_9(ADD, TERM2, 70, 80, 1, 9, 80, 80),
  SUBTRACT_T2_80_1_9(SUBTRACT, TERM2, 80, 90, 1, 9, 80, 80),

  ADD_T2_90_1_9(ADD, TERM2, 80, 90, 1, 9, 90, 90),
  /**
   * Last level, so next from here returns to ADD_R_1_4_1.
   */
  SUBTRACT_T2_90_1_9(SUBTRACT, TERM2, 90, 99, 1, 9, 90, 90);

  private final MathTermType        questionPlaceType;
  private final MathOperatorionType operationType;
  private final int                 min1stNumber;
  private final int                 max1stNumber;
  private final int                 min2ndNumber;
  private final int                 max2ndNumber;
  private final int                 minResult;
  private final int                 maxResult;

  MathTaskLevel4MathWithNumbers(MathOperatorionType operationType, MathTermType questionPlaceType,
                                int min1stNumber, int max1stNumber,
                                int min2ndNumber, int max2ndNumber,
                                int minResult, int maxResult) {
    this.questionPlaceType = questionPlaceType;
    this.operationType = operationType;
    this.min1stNumber = min1stNumber;
    this.max1stNumber = max1stNumber;
    this.min2ndNumber = min2ndNumber;
    this.max2ndNumber = max2ndNumber;
    this.minResult = minResult;
    this.maxResult = maxResult;
  }

  public static MathTaskLevel4MathWithNumbers first() {
    return MathTaskLevel4MathWithNumbers.values()[0];
  }

  public static MathTaskLevel4MathWithNumbers last() {
    return MathTaskLevel4MathWithNumbers.values()[MathTaskLevel4MathWithNumbers.values().length - 1];
  }

  private boolean isLast() {
    return this == last();
  }

  private boolean isFirst() { return this == first(); }

  /**
   * Wraps to the first level after the last, so promotion beyond the ninety-result levels restarts
   * at the smallest additions.
   */
  public MathTaskLevel4MathWithNumbers next() {
    if (isLast()) {
      return first();
    } else {
      return MathTaskLevel4MathWithNumbers.values()[ordinal() + 1];
    }
  }

  /**
   * Stops at the first level when demoted from it.
   */
  public MathTaskLevel4MathWithNumbers previous() {
    if (isFirst()) {
      return this;
    } else {
      return MathTaskLevel4MathWithNumbers.values()[ordinal() - 1];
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
