/*
 * Holds one generated arithmetic problem: an operation, two terms, their result, and which
 * position (first term, operation, second term or result) is asked about. Instances are immutable
 * and compared by value across all five fields. asOperator turns the formula into one MathOperator
 * value per position, keyed by MathTermType.
 */
package com.brarora.task;

import com.brarora.resources.MathOperator;
import com.brarora.resources.MathTermType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MathFormula {

  private final MathOperatorionType operationType;
  /**
   * Position in the formula that is hidden as the question, copied from the template that produced
   * the formula.
   */
  private final MathTermType        questionPlaceType;

  private final int term1;
  private final int term2;
  /**
   * Not recomputed from the terms here; the builders set it so that it agrees with term1 and term2
   * under operationType.
   */
  private final int result;

  public MathFormula(MathOperatorionType operationType,
                     MathTermType questionPlaceType,
                     int term1,
                     int term2,
                     int result) {
    this.operationType = operationType;
    this.questionPlaceType = questionPlaceType;
    this.term1 = term1;
    this.term2 = term2;
    this.result = result;
  }

  public MathOperatorionType getOperationType() {
    return operationType;
  }

  public int getTerm1() {
    return term1;
  }

  public int getTerm2() {
    return term2;
  }

  public int getResult() {
    return result;
  }

  public MathTermType getQuestionPlaceType() {
    return questionPlaceType;
  }

  /**
   * Builds a new map on each call with exactly four entries, TERM1, OPERATION, TERM2 and RESULT,
   * each made by the matching MathOperator factory; questionPlaceType does not go into the map.
   */
  public Map<MathTermType, MathOperator> asOperator() {

    Map<MathTermType, MathOperator> map = new HashMap<>();

    map.put(MathTermType.TERM1, MathOperator.createTerm1(getTerm1()));
    map.put(MathTermType.OPERATION, MathOperator.createOperator(getOperationType()));
    map.put(MathTermType.TERM2, MathOperator.createTerm2(getTerm2()));
    map.put(MathTermType.RESULT, MathOperator.createResult(getResult()));

    return map;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    MathFormula that = (MathFormula) o;
    return term1 == that.term1 &&
        term2 == that.term2 &&
        result == that.result &&
        questionPlaceType == that.questionPlaceType &&
        operationType == that.operationType;
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal formulas hash alike.
    return Objects.hash(term1, term2, result, questionPlaceType, operationType);
  }


  @Override
  public String toString() {
    return "MathFormula{" +
        "questionPlaceType=" + questionPlaceType +
        ", operationType=" + operationType +
        ", term1=" + term1 +
        ", term2=" + term2 +
        ", result=" + result +
        '}';
  }
}
