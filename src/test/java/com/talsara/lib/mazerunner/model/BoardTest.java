/*
 * Checks two Board operations on maps drawn with MapBoard: a pulse that rotates one marked row or
 * column by a single step, and vacuum, which drops the contents of each column into an empty cell
 * below. pulse builds a board with one animation at the given line index, runs one pulse and
 * returns the map.
 */
package com.talsara.lib.mazerunner.model;

import static org.junit.Assert.assertEquals;

import com.talsara.lib.mazerunner.model.move.MazeAnimation;
import com.talsara.lib.mazerunner.model.move.MazeAnimationType;

import org.junit.Test;

public class BoardTest {

    private static String pulse(MazeAnimationType type, int order, String... rows) {
        Board board = MapBoard.of(new MazeAnimation[]{new MazeAnimation(type, order)}, rows);
        board.handlePulseEvent();
        return MapBoard.map(board);
    }

    @Test
    public void aPulseRotatesTheBlocksOfTheMarkedLineAndPushesThePlayerAlong() {
        // Column 0 moves down one step, with the bottom entry wrapping to the top: r/p/b/y becomes
        // y/r/p/b, and the player moves with the blocks.
        assertEquals("y/r/p/b", pulse(MazeAnimationType.COLUMN_DOWN, 0, "r", "p", "b", "y"));
        // Only column 1 turns upward, from r,b,y to b,y,r, while column 0 keeps p,g,g.
        assertEquals("pb/gy/gr", pulse(MazeAnimationType.COLUMN_UP, 1, "pr", "gb", "gy"));
        assertEquals("yrpb", pulse(MazeAnimationType.ROW_RIGHT, 0, "rpby"));
        // Row 1 rby turns left into byr, while row 0 is left alone.
        assertEquals("p../byr", pulse(MazeAnimationType.ROW_LEFT, 1, "p..", "rby"));
    }

    @Test
    public void vacuumDropsBlocksIntoHolesAndThePlayerOnlyWhenItDidNotMove() {
        Board board = MapBoard.of("rg", "py", "..");
        // With no position given, each column falls one row into the empty bottom row, and the
        // player falls too.
        board.vacuum(null);
        assertEquals("../rg/py", MapBoard.map(board));

        board = MapBoard.of("rg", "py", "..");
        // Given the player's position (column 0, row 1), the player keeps its cell and the red
        // block above it ends in the bottom row, so column 0 goes from r/p/. to ./p/r.
        board.vacuum(new Position(0, 1));
        assertEquals("../pg/ry", MapBoard.map(board));
    }
}
