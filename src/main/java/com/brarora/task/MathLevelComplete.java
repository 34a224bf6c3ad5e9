/*
 * Tracks runs of consecutive correct and wrong answers. Each answer resets the opposite counter.
 * Two correct answers in a row signal promotion, and three wrong answers in a row signal demotion.
 */
package com.brarora.task;

public class MathLevelComplete {

  private int correctAnswer = 0;
  private int wrongAnswer = 0;

  public void correct() {
    wrongAnswer = 0;
    correctAnswer += 1;
  }

  public void wrong() {
    correctAnswer = 0;
    wrongAnswer += 1;
  }

  public boolean graduateNextLevel() {
    if (correctAnswer >= 2) {
      return true;
    }
    return false;
  }

  public boolean backwardLevel() {
    if (wrongAnswer > 2) {
      return true;
    }
    return false;
  }

  @Override
  public String toString() {
    return "MathLevelComplete{" +
        "correctAnswer=" + correctAnswer +
        ", wrongAnswer=" + wrongAnswer +
        '}';
  }
}
