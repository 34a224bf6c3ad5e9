/*
 * Holds one slot of a formula or one candidate answer: termType names the slot, value carries a
 * number and operatorionType an operator. Every factory sets termType plus only one of value or
 * operatorionType, so the other keeps 0 or null and showImages and showNumber stay false.
 * MathActivity's answer checks depend on this, comparing only the field that matches the kind of
 * blank.
 */
package com.brarora.resources;

import com.brarora.task.MathOperatorionType;

public class MathOperator  {
    /**
     * Stays 0 for operator slots and operator answers.
     */
    public int value = 0;
    public boolean showImages;
    public boolean showNumber;

    public MathTermType termType;
    /**
     * Stays null for numeric slots and number answers.
     */
    public MathOperatorionType operatorionType;

    public static MathOperator createAnswerForOperator(MathOperatorionType operatorionType) {
        MathOperator mathOperator = new MathOperator();
        mathOperator.termType = MathTermType.ANSWER;
        mathOperator.operatorionType = operatorionType;
        return mathOperator;
    }

    public static MathOperator createAnswerForNumber(int value) {
        MathOperator mathOperator = new MathOperator();
        mathOperator.termType = MathTermType.ANSWER;
        mathOperator.value = value;
        return mathOperator;
    }

    public static MathOperator createTerm1(int value) {
        MathOperator mathOperator = new MathOperator();
        mathOperator.termType = MathTermType.TERM1;
        mathOperator.value = value;
        return mathOperator;
    }

    public static MathOperator createTerm2(int value) {
        MathOperator mathOperator = new MathOperator();
        mathOperator.termType = MathTermType.TERM2;
        mathOperator.value = value;
        return mathOperator;
    }

    public static MathOperator createResult(int value) {
        MathOperator mathOperator = new MathOperator();
        mathOperator.termType = MathTermType.RESULT;
        mathOperator.value = value;
        return mathOperator;
    }

    public static MathOperator createOperator(MathOperatorionType type) {
        MathOperator mathOperator = new MathOperator();
        mathOperator.termType = MathTermType.OPERATION;
        mathOperator.operatorionType = type;
        return mathOperator;
    }
}
