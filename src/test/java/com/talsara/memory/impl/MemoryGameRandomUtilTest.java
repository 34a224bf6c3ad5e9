/*
 * Deals one grid per level with MemoryGameRandomUtil from a known pool of pictures, then checks
 * the deal's size, its empty slot, and that each picture appears exactly twice.
 */
package com.talsara.memory.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talsara.memory.LevelInfo;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryGameRandomUtilTest {

    @Test
    public void eachLevelDealsEveryPictureTwiceWithTheEmptySlotAtItsIndex() {
        for (int i = 0; i < 10; i++) {
            MemoryGameRandomUtil.add2mainImages(100 + i);
        }
        for (LevelInfo level : LevelInfo.LEVELS) {
            // A fresh pool per level, so no picture is drawn twice in one deal.
            MemoryGameRandomUtil.clearImages();
            for (int i = 0; i < 10; i++) {
                MemoryGameRandomUtil.add(200 + i);
            }
            List<Integer> cards = MemoryGameRandomUtil.nextRandomPairs(level);
            // A deal fills every cell, so its size is columns times rows, with the empty slot as a
            // null entry; a 4 by 4 level gives 16 entries.
            assertEquals(level.getColumns() * level.getRows(), cards.size());
            if (level.hasEmptyElement()) {
                assertNull(cards.get(level.getEmptyElementIndex()));
            }
            Map<Integer, Integer> counts = new HashMap<>();
            for (Integer card : cards) {
                if (card != null) {
                    counts.merge(card, 1, Integer::sum);
                }
            }
            // The number of distinct pictures must equal the level's image count, and each one
            // must appear exactly twice.
            assertEquals(level.getImageCount(), counts.size());
            for (int count : counts.values()) {
                assertEquals(2, count);
            }
        }
    }
}
