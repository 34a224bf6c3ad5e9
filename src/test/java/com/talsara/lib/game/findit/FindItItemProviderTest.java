/*
 * Checks that FindItItemProvider hands out its items like a shuffled bag, giving every item
 * exactly once in each round of draws.
 */
package com.talsara.lib.game.findit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FindItItemProviderTest {

    /** Draws come from a shuffled bag: each item once a round, round after round. */
    @Test
    public void drawsEveryItemOnceARound() {
        FindItItemProvider provider = new FindItItemProvider();
        for (String letter : new String[]{"a", "b", "c"}) {
            // The char widens to int, so 'a' goes in as 97, the value the other tests read back as
            // soundId.
            provider.addItem(FindItItem.forLetter(letter.charAt(0), letter));
        }
        for (int round = 0; round < 3; round++) {
            Set<String> drawn = new HashSet<>();
            // Three draws from three items give three distinct letters only if none repeats within
            // a round, and three rounds check that the bag refills.
            for (FindItItem item : provider.nextItems(3)) {
                drawn.add(item.letter);
            }
            assertEquals(Set.of("a", "b", "c"), drawn);
        }
    }
}
