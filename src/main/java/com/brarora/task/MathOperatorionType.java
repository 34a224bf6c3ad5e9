/*
 * Kinds of formula symbol; operatorValue gives the display character for each, with SUBTRACT
 * reached through the default branch.
 */
package com.brarora.task;

public enum MathOperatorionType {

  ADD,
  SUBTRACT,
  QUESTION_MARK,
  EQUALS;

  public String operatorValue() {
    switch (this) {
      case ADD:
        return "+";
      case QUESTION_MARK:
        return "?";
      case EQUALS:
        return "=";
      default:
        return "-";
    }
  }

}
