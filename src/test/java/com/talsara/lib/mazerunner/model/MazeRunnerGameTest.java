/*
 * These tests check MazeRunnerGame's rules on boards built from MapBoard strings. They cover
 * clearing a joined area of one colour, moving the player into a cleared area beside it, refusing
 * moves it cannot make, and the first 27 levels nextGame yields.
 */
package com.talsara.lib.mazerunner.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talsara.lib.mazerunner.model.items.ColorBlockTypeEnum;

import org.junit.Test;

public class MazeRunnerGameTest {

    /**
     * A new game whose board is the map, without calling nextGame.
     */
    private static MazeRunnerGame game(String... rows) {
        MazeRunnerGame game = new MazeRunnerGame();
        game.setBoard(MapBoard.of(rows));
        return game;
    }

    @Test
    public void aClickClearsTheWholeTouchingAreaOfItsColourOnly() {
        MazeRunnerGame game = game(
                "prby",
                "grrb",
                "ybrr",
                "rgyr");

        // The blue at column 2, row 0 touches no other blue, so it does not count as an area.
        assertFalse(game.hasSameColorArea(new Position(2, 0), ColorBlockTypeEnum.BLUE));
        // The red at (2, 1) is joined to reds at (1, 0), (1, 1), (2, 2), (3, 2) and (3, 3), and
        // all six are cleared.
        assertTrue(game.hasSameColorArea(new Position(2, 1), ColorBlockTypeEnum.RED));
        game.emptySameColorArea(new Position(2, 1), ColorBlockTypeEnum.RED);

        // The red at column 0, row 3 touches no cleared red, so it stays.
        assertEquals("p.by/g..b/yb../rgy.", MapBoard.map(game.getBoard()));
    }

    @Test
    public void thePlayerMovesIntoAClearedAreaBesideItAndIsDoneBesideTheFinish() {
        MazeRunnerGame game = game(
                "pyyf",
                "rbgg");

        game.emptySameColorArea(new Position(3, 1), ColorBlockTypeEnum.GREEN);
        // The cleared greens at the bottom right do not touch the player, so it stays and no
        // position is returned.
        assertNull(game.maybeMovePlayerToPosition(new Position(3, 1)));
        assertEquals("pyyf/rb..", MapBoard.map(game.getBoard()));
        assertFalse(game.taskCompleted());

        game.emptySameColorArea(new Position(2, 0), ColorBlockTypeEnum.YELLOW);
        // Once the yellows are cleared, the player crosses both cells to (2, 0), next to the
        // finish, which completes the task.
        assertEquals(new Position(2, 0), game.maybeMovePlayerToPosition(new Position(2, 0)));
        assertEquals("..pf/rb..", MapBoard.map(game.getBoard()));
        assertTrue(game.taskCompleted());
    }

    @Test
    public void thePlayerBesideAnEmptyCellStaysForABlockOrACellItCannotReach() {
        MazeRunnerGame game = game(
                "p.rf",
                "gb.y");

        // A block at (2, 0), the finish at (3, 0) and an empty cell at (2, 1) that is joined to
        // the player's empty cell only diagonally are all refused.
        assertNull(game.maybeMovePlayerToPosition(new Position(2, 0)));
        assertNull(game.maybeMovePlayerToPosition(new Position(3, 0)));
        assertNull(game.maybeMovePlayerToPosition(new Position(2, 1)));
        assertEquals("p.rf/gb.y", MapBoard.map(game.getBoard()));
    }

    @Test
    public void everyLevelIsBuiltFromItsMapWithAllItsCellsFilled() {
        MazeRunnerGame game = new MazeRunnerGame();
        // Each nextGame builds the next level's board.
        for (int i = 0; i < 27; i++) {
            game.nextGame();
            Board board = game.getBoard();
            String map = String.join("/", board.getLevel().getMazeMap());
            // Masking '.' in the level map and the block letters in the drawn board as '#' makes
            // them equal only if every '.' cell holds a block and the player, finish and void
            // cells all match.
            assertEquals(map.replace('.', '#'), MapBoard.map(board).replaceAll("[rbyg]", "#"));
        }
    }
}
