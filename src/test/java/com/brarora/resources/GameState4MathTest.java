/*
 * Drives GameState4Math with a stub supplier that hands out queued formulas and counts right and
 * wrong reports. It checks that a formula equal to the current one is skipped, that only a right
 * answer resolves a task, and that a new task clears the resolved flag.
 */
package com.brarora.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brarora.SoundUtil4BraroRa;
import com.brarora.task.MathFormula;
import com.brarora.task.MathOperatorionType;
import com.brarora.task.MathTaskSupplier;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class GameState4MathTest {

    private final Deque<MathFormula> tasks = new ArrayDeque<>();
    private int right;
    private int wrong;

    /**
     * poll returns null once the queue is empty, so each test queues every formula it asks for.
     */
    private final GameState4Math state = new GameState4Math(new MathTaskSupplier() {
        public MathFormula next() { return tasks.poll(); }
        public void correct() { right++; }
        public void wrong() { wrong++; }
    }) {
        protected SoundUtil4BraroRa getSoundUtil4BraroRa() { return new SoundUtil4BraroRa(); }
        // nextState is routed straight to nextTask so that the state can be advanced without any
        // activity.
        public void nextState() { nextTask(); }
    };

    @Test
    public void nextTaskSkipsARepeatAndOnlyARightAnswerResolvesTheTask() {
        MathFormula first = new MathFormula(MathOperatorionType.ADD, MathTermType.RESULT, 2, 1, 3);
        MathFormula second = new MathFormula(MathOperatorionType.SUBTRACT, MathTermType.TERM2, 5, 2, 3);
        // The middle formula is a separate object equal to first, so the skip must rely on
        // equality rather than identity.
        tasks.addAll(List.of(first, new MathFormula(MathOperatorionType.ADD, MathTermType.RESULT, 2, 1, 3), second));
        assertSame(first, state.nextTask());
        assertSame(second, state.nextTask());
        // In 5 - 2 = 3 the question sits on TERM2, so the expected answer is 2.
        assertEquals(2, state.getCorrectAnswer().value);
        assertEquals(MathOperatorionType.SUBTRACT, state.getOperation().operatorionType);

        state.aiAddWrongAnswer();
        assertFalse(state.isResolved());
        assertEquals(1, wrong);
        state.aiAddRightAnswer();
        assertTrue(state.isResolved());
        assertEquals(1, right);

        tasks.add(first);
        state.nextState();
        // first is no repeat of second, so it is taken and the state becomes unresolved again; its
        // RESULT 2 + 1 gives 3.
        assertFalse(state.isResolved());
        assertEquals(3, state.getCorrectAnswer().value);
    }
}
