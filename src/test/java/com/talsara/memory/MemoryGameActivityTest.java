/*
 * Drives the memory game from the menu: the memory button's intent starts MemoryGameActivity,
 * whose grid deals face-down cards. Cards are turned two at a time to check that matching pairs
 * stay open and mismatches turn back after a delay. The level is then cleared to check that a
 * larger grid follows and that the home button returns to the menu.
 */
package com.talsara.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.brarora.BraroRaMenuActivity;
import com.brarora.count.R;
import com.talsara.memory.impl.MemoryGameRandomUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MemoryGameActivityTest {

    @Test
    public void pairsStayOpenOthersTurnBackAndClearedLevelDealsALargerOne() {
        BraroRaMenuActivity menu = Robolectric.buildActivity(BraroRaMenuActivity.class).setup().get();
        menu.findViewById(R.id.btnMemory).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        MemoryGameActivity game = Robolectric.buildActivity(MemoryGameActivity.class, intent).setup().get();
        GridLayout grid = game.findViewById(com.talsara.lib.memory.R.id.memoryGrid);
        int cards = grid.getChildCount();
        for (int i = 0; i < cards; i++) {
            // Every card starts showing the noise_aita image, which the test treats as the
            // face-down side.
            assertEquals(MemoryGameRandomUtil.noise_aita.intValue(), picture(grid, i));
        }

        // Open the cards two by two: a pair of one picture stays open, two different ones turn back.
        int[] pictures = new int[cards];
        for (int i = 0; i + 1 < cards; i += 2) {
            grid.getChildAt(i).performClick();
            grid.getChildAt(i + 1).performClick();
            pictures[i] = picture(grid, i);
            pictures[i + 1] = picture(grid, i + 1);
            if (pictures[i] != pictures[i + 1]) {
                // Mismatched cards only turn back once the delayed step runs, so the looper is
                // moved forward 1000 ms before checking.
                idle(1000);
                assertEquals(MemoryGameRandomUtil.noise_aita.intValue(), picture(grid, i));
                assertEquals(MemoryGameRandomUtil.noise_aita.intValue(), picture(grid, i + 1));
            }
        }
        // Now every picture is known: open the remaining pairs.
        for (int i = 0; i < cards; i++) {
            for (int j = i + 1; j < cards; j++) {
                // The second check skips pairs already open, whether opened by the first loop or
                // by an earlier pass here.
                if (pictures[i] == pictures[j] && picture(grid, i) == MemoryGameRandomUtil.noise_aita) {
                    grid.getChildAt(i).performClick();
                    grid.getChildAt(j).performClick();
                    assertEquals(pictures[i], picture(grid, i));
                    assertEquals(pictures[i], picture(grid, j));
                }
            }
        }
        idle(1000);
        // Clearing the last pair deals the next level after the same delay, so the grid ends up
        // with more children than the first deal.
        assertTrue(grid.getChildCount() > cards);

        game.findViewById(com.talsara.lib.memory.R.id.homeButton).performClick();
        assertEquals(BraroRaMenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    private static int picture(GridLayout grid, int index) {
        // Robolectric's shadow keeps the resource id a drawable was created from; that id tells
        // which picture a card shows.
        return shadowOf(((ImageView) grid.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward and runs the messages that become
        // due, such as delayed card turns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
