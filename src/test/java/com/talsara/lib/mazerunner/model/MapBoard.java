/*
 * Converts text maps into Boards and Boards back into text, so the maze tests can set up and check
 * boards as short strings. of wraps the rows in an anonymous Level whose maze map is those rows,
 * adds any animations, then fills the Board cell by cell. map walks the level's row and column
 * bounds and writes a block before a player, a player before a finish, and otherwise an empty cell
 * or a void.
 */
package com.talsara.lib.mazerunner.model;

import com.talsara.lib.mazerunner.model.items.Cell;
import com.talsara.lib.mazerunner.model.items.ColorBlock;
import com.talsara.lib.mazerunner.model.items.ColorBlockTypeEnum;
import com.talsara.lib.mazerunner.model.items.Finish;
import com.talsara.lib.mazerunner.model.items.Player;
import com.talsara.lib.mazerunner.model.levels.Level;
import com.talsara.lib.mazerunner.model.move.MazeAnimation;

import java.util.Arrays;
import java.util.List;

/**
 * Test boards drawn as maps: 'p' player, 'f' finish, '.' empty cell, ' ' void, and r/b/y/g a red,
 * blue, yellow or green block on a cell.
 */
final class MapBoard {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private MapBoard() {
    }

    static Board of(String... rows) {
        return of(new MazeAnimation[0], rows);
    }

    static Board of(MazeAnimation[] animations, final String... rows) {
        Level level = new Level() {
            @Override
            public List<String> createMazeMap() {
                // A list view over the rows array, which is the map the Board's Level reports.
                return Arrays.asList(rows);
            }
        };
        for (MazeAnimation animation : animations) {
            level.addAnimation(animation);
        }
        Board board = new Board(level);
        // A finish gets only a static object with no cell, and a space gets nothing; every other
        // tile gets a cell plus the player or block it names, so "p." becomes a player's cell at
        // (0, 0) and an empty cell at (1, 0).
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < rows[row].length(); column++) {
                Position position = new Position(column, row);
                char tile = rows[row].charAt(column);
                if (tile == 'f') {
                    board.addStaticObject(position, new Finish());
                } else if (tile != ' ') {
                    board.addCell(position, new Cell());
                    if (tile == 'p') {
                        board.addPlayer(position, new Player());
                    } else if (tile != '.') {
                        board.addColorBlock(position, new ColorBlock(color(tile)));
                    }
                }
            }
        }
        return board;
    }

    /**
     * Maps each block letter to its colour; any other letter, such as 'x', throws.
     */
    static ColorBlockTypeEnum color(char tile) {
        switch (tile) {
            case 'r': return ColorBlockTypeEnum.RED;
            case 'b': return ColorBlockTypeEnum.BLUE;
            case 'y': return ColorBlockTypeEnum.YELLOW;
            case 'g': return ColorBlockTypeEnum.GREEN;
            default: throw new IllegalArgumentException("tile " + tile);
        }
    }

    /** The board drawn back as a map in the same letters. */
    static String map(Board board) {
        StringBuilder map = new StringBuilder();
        for (int row = 0; row < board.getLevel().getMaxRow(); row++) {
            if (row > 0) {
                map.append('/');
            }
            for (int column = 0; column < board.getLevel().getMaxColumn(); column++) {
                Position position = new Position(column, row);
                ColorBlock block = board.getColorBlock(position);
                if (block != null) {
                    // The lowercased first letter of the enum name, such as RED giving r and
                    // YELLOW giving y, is the letter that built the block, so boards read back in
                    // their own letters.
                    map.append(block.getPieceType().name().toLowerCase().charAt(0));
                } else if (board.getPlayer(position) != null) {
                    map.append('p');
                } else if (board.getGameObject(position) instanceof Finish) {
                    map.append('f');
                } else {
                    // A cell with nothing on it prints '.', and a position with no cell prints a
                    // space.
                    map.append(board.getCell(position) != null ? '.' : ' ');
                }
            }
        }
        return map.toString();
    }
}
