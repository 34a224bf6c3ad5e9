/*
 * Checks the three math task suppliers through their private level enum, which is read by
 * reflection. One test draws many formulas on each level and compares them with that level's
 * bounds and question place. The other drives correct and wrong reports to check when the level
 * rises, falls or wraps.
 */
package com.brarora.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarora.resources.MathOperator;
import com.brarora.resources.MathTermType;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

public class MathTaskSupplierTest {

    @Test
    public void everyLevelBuildsAConsistentFormulaAskingANumberFrom1To9() {
        for (MathTaskSupplier supplier : suppliers()) {
            int levels = values(supplier).length;
            for (int level = 0; level < levels; level++) {
                // Twenty draws per level sample the random terms, and each draw must leave the
                // level unchanged.
                for (int draw = 0; draw < 20; draw++) {
                    MathFormula f = supplier.next();
                    assertEquals(level, level(supplier));
                    check(f, values(supplier)[level]);
                }
                // Two corrects in a row raise the level, and the change is seen on the next draw.
                supplier.correct();
                supplier.correct();
            }
        }
    }

    private static void check(MathFormula f, Enum<?> level) {
        String where = level + " " + f;
        assertEquals(where, get(level, "getOperationType"), f.getOperationType());
        assertEquals(where, get(level, "getQuestionPlaceType"), f.getQuestionPlaceType());
        boolean add = f.getOperationType() == MathOperatorionType.ADD;
        // For subtraction, the result is term1 - term2; for example, 5 - 2 gives 3.
        assertEquals(where, f.getResult(), add ? f.getTerm1() + f.getTerm2() : f.getTerm1() - f.getTerm2());
        assertTrue(where, f.getTerm2() >= (int) get(level, "getMin2ndNumber") && f.getTerm2() <= (int) get(level, "getMax2ndNumber"));
        int min1 = get(level, "getMin1stNumber");
        int max1 = get(level, "getMax1stNumber");
        int maxResult = get(level, "getMaxResult");
        // When the minimum and maximum result are equal, the level fixes the result and only that
        // value is checked.
        if ((int) get(level, "getMinResult") == maxResult) {
            assertEquals(where, maxResult, f.getResult());
        } else if (add) {
            // An empty first-number range gives term1 0 (0 + 9 = 9 on the last animals level).
            assertTrue(where, f.getTerm1() >= 0 && f.getResult() <= max1);
        } else {
            // Subtraction keeps the result at or above the first-number minimum and term1 at or
            // below its maximum.
            assertTrue(where, f.getResult() >= min1 && f.getTerm1() <= max1);
        }
        Map<MathTermType, MathOperator> terms = f.asOperator();
        // The operation slot carries no number, so its value must be 0.
        int[] values = {f.getTerm1(), 0, f.getTerm2(), f.getResult()};
        MathTermType[] places = {MathTermType.TERM1, MathTermType.OPERATION, MathTermType.TERM2, MathTermType.RESULT};
        for (int i = 0; i < places.length; i++) {
            assertEquals(where, places[i], terms.get(places[i]).termType);
            assertEquals(where, values[i], terms.get(places[i]).value);
        }
        assertEquals(where, f.getOperationType(), terms.get(MathTermType.OPERATION).operatorionType);
        if (f.getQuestionPlaceType() != MathTermType.OPERATION) {
            int asked = terms.get(f.getQuestionPlaceType()).value;
            // Every asked number must be a single digit from 1 to 9.
            assertTrue(where, asked >= 1 && asked <= 9);
        }
    }

    @Test
    public void twoRightAnswersInARowRaiseTheLevelAndThreeWrongLowerIt() {
        for (MathTaskSupplier supplier : suppliers()) {
            // correct, wrong, correct: the wrong breaks the run, so the level stays at 0 until a
            // second correct in a row.
            supplier.next();
            supplier.correct();
            supplier.wrong();
            supplier.correct();
            supplier.next();
            assertEquals(0, level(supplier));
            supplier.correct();
            supplier.next();
            assertEquals(1, level(supplier));
            // Two wrongs are not enough to lower the level.
            supplier.wrong();
            supplier.wrong();
            supplier.next();
            assertEquals(1, level(supplier));
            // Three wrongs drop level 1 to 0, and on the second pass three wrongs at 0 keep it at
            // 0.
            for (int first = 1; first >= 0; first--) {
                supplier.wrong();
                supplier.wrong();
                supplier.wrong();
                supplier.next();
                assertEquals(0, level(supplier));
            }
            int last = values(supplier).length - 1;
            // Climbs two corrects at a time to the last level, and then two more go past it.
            while (level(supplier) < last) {
                supplier.correct();
                supplier.correct();
                supplier.next();
            }
            supplier.correct();
            supplier.correct();
            supplier.next();
            // Counting stays on its last level; the math games start over.
            assertEquals(supplier instanceof MathTaskSupplier4Count ? last : 0, level(supplier));
        }
    }

    private static List<MathTaskSupplier> suppliers() {
        return List.of(new MathTaskSupplier4Count(), new MathTaskSupplier4MathWithAnimals(), new MathTaskSupplier4MathWithNumber());
    }

    /**
     * Reads the private enum field level and returns its ordinal.
     */
    private static int level(MathTaskSupplier supplier) {
        return ((Enum<?>) ReflectionHelpers.getField(supplier, "level")).ordinal();
    }

    private static Enum<?>[] values(MathTaskSupplier supplier) {
        // Lists every constant of the level enum, in declaration order.
        return ((Enum<?>) ReflectionHelpers.getField(supplier, "level")).getDeclaringClass().getEnumConstants();
    }

    private static <T> T get(Enum<?> level, String getter) {
        // Calls a no-argument getter on the level constant by name.
        return ReflectionHelpers.callInstanceMethod(level, getter);
    }
}
