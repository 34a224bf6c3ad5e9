/*
 * Source of formulas. correct and wrong record the outcome of an answer, and the implementations
 * use those outcomes to choose the level of later formulas.
 */
package com.brarora.task;

public interface MathTaskSupplier {

  MathFormula next();

  void correct();

  void wrong();
}
