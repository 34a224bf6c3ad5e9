/*
 * Slots of a formula, plus a player's candidate answer.
 */
package com.brarora.resources;

public enum MathTermType {
    TERM1, TERM2,
    OPERATION, RESULT,
    ANSWER
}
