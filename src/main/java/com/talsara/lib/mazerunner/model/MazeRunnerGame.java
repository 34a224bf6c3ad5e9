/*
 * Holds the level state and game rules on top of a Board: it chooses and saves the level number,
 * finds same-colour areas, moves the player and detects completion. setPrefs must run before
 * nextGame and gotoNextLevel, since it loads the saved level and gotoNextLevel writes to prefs.
 * nextGame creates the LevelFactory that gotoNextLevel reads. Neighbour checks look only at the
 * four orthogonal squares around a position.
 */
package com.talsara.lib.mazerunner.model;

import android.content.SharedPreferences;

import com.talsara.lib.mazerunner.model.items.Cell;
import com.talsara.lib.mazerunner.model.items.ColorBlock;
import com.talsara.lib.mazerunner.model.items.ColorBlockTypeEnum;
import com.talsara.lib.mazerunner.model.items.Finish;
import com.talsara.lib.mazerunner.model.items.GameObject;
import com.talsara.lib.mazerunner.model.items.Player;
import com.talsara.lib.mazerunner.model.levels.LevelFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MazeRunnerGame {

    private Board board;

    public static final String CURRENT_LEVEL = "currentLevel";
    private int currentLevel = 1;
    private LevelFactory levelFactory;

    private SharedPreferences prefs;

    /**
     * Loads the saved level when one exists; otherwise the starting level 1 stays.
     */
    public void setPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
        if (prefs.contains(CURRENT_LEVEL)) {
            this.currentLevel = prefs.getInt(CURRENT_LEVEL, 1);
        }
    }

    public void handlePulseEvent() {
        board.handlePulseEvent();
    }

    /**
     * Builds the board for currentLevel and fills its empty squares at once.
     */
    public void nextGame() {
        if (levelFactory == null) {
            levelFactory = new LevelFactory();
        }
        board = levelFactory.createLevel(currentLevel);
        fillEmpty();
    }

    public Board getBoard() {
        return board;
    }

    public void setBoard(Board board) {
        this.board = board;
    }

    /**
     * Collects the whole connected area first and removes blocks afterwards, so the search never
     * sees a half-cleared board.
     */
    public void emptySameColorArea(Position inputPosition, ColorBlockTypeEnum inputType) {
        List<Position> foundPieces = new ArrayList<>();
        collectSameColorPieces(foundPieces, inputPosition, inputType);
        for (Position p : foundPieces) {
            board.removeColorBlock(p);
        }
    }

    /**
     * A recursive four-way flood fill. The visited check comes first, so each position is expanded
     * only once. Example: reds at (1,1), (2,1) and (2,2). Starting from (1,1), the fill adds
     * (1,1), moves right to add (2,1), then below to add (2,2). Steps back into positions already
     * found return at once. The recursion depth grows with the size of the area.
     */
    private void collectSameColorPieces(List<Position> foundPosition, Position inputPosition, ColorBlockTypeEnum inputType) {
        if (foundPosition.contains(inputPosition)) {
            return;
        }
        ColorBlock pieceAtInputPosition = board.getColorBlock(inputPosition);
        if (pieceAtInputPosition == null) {
            return;
        }
        if (pieceAtInputPosition.getPieceType() != inputType) {
            return;
        }
        foundPosition.add(inputPosition);
        collectSameColorPieces(foundPosition, inputPosition.left(), inputType);
        collectSameColorPieces(foundPosition, inputPosition.right(), inputType);
        collectSameColorPieces(foundPosition, inputPosition.above(), inputType);
        collectSameColorPieces(foundPosition, inputPosition.below(), inputType);

    }

    /**
     * The player moves only if some orthogonal neighbour is a Cell and the clicked position is an
     * empty cell joined to the player through empty cells. It then jumps straight there. A null
     * player position gives false from isNeighbors and so returns null.
     */
    public Position maybeMovePlayerToPosition(Position position) {
        Position playerPosition = board.getPlayerPosition();
        if (!isNeighbors(playerPosition, Cell.class) || !reaches(new ArrayList<Position>(), playerPosition, position)) {
            return null;
        }
        Player player = board.getPlayer(playerPosition);
        board.removePlayer(playerPosition);
        board.addPlayer(position, player);
        return position;
    }

    /**
     * Four-way walk over empty cells from the given position; visited keeps each cell to one visit.
     */
    private boolean reaches(List<Position> visited, Position from, Position target) {
        for (Position next : new Position[]{from.left(), from.right(), from.above(), from.below()}) {
            if (!visited.contains(next) && board.getGameObject(next) instanceof Cell) {
                visited.add(next);
                if (next.equals(target) || reaches(visited, next, target)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void vacuum(Position position) {
        board.vacuum(position);
    }

    public void fillEmpty() {
        board.fillEmpty();
    }

    public void clearLevel() {
        board.clearLevel();
    }

    /**
     * Stays at the last level once maxLevel is reached, but still saves it. levelFactory is set
     * only by nextGame, so nextGame must have run first.
     */
    public void gotoNextLevel() {
        if (currentLevel < levelFactory.maxLevel()) {
            this.currentLevel = currentLevel + 1;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(CURRENT_LEVEL, currentLevel);
        editor.apply();
    }

    /**
     * True once a Finish lies directly beside the player; false when the board has no player.
     */
    public boolean taskCompleted() {
        return isNeighbors(board.getPlayerPosition(), Finish.class);
    }

    /**
     * All five blocks (the tapped one and its four neighbours) are filtered by type. Example: a
     * red block with one red neighbour leaves two entries and returns true; a lone red block
     * leaves one and returns false.
     */
    public boolean hasSameColorArea(Position inputPosition, ColorBlockTypeEnum inputType) {
        return searchByColor(inputPosition, inputType).size() > 1;
    }

    private List<ColorBlock> searchByColor(Position inputPosition, ColorBlockTypeEnum inputType) {
        List<ColorBlock> foundColorBlocks = new ArrayList<>();
        foundColorBlocks.add(board.getColorBlock(inputPosition));
        foundColorBlocks.add(board.getColorBlock(inputPosition.left()));
        foundColorBlocks.add(board.getColorBlock(inputPosition.right()));
        foundColorBlocks.add(board.getColorBlock(inputPosition.above()));
        foundColorBlocks.add(board.getColorBlock(inputPosition.below()));
        Iterator<ColorBlock> itr = foundColorBlocks.iterator();
        while (itr.hasNext()) {
            ColorBlock foundColorBlock = itr.next();
            if (foundColorBlock == null || foundColorBlock.getPieceType() != inputType) {
                itr.remove();
            }
        }
        return foundColorBlocks;
    }

    private boolean isNeighbors(Position inputPosition, Class type) {
        return searchPath(inputPosition, type).size() > 0;
    }

    /**
     * Returns the neighbours that are instances of type. isInstance is false for null, so empty or
     * off-board squares drop out.
     */
    private List<GameObject> searchPath(Position position, Class type) {
        List<GameObject> foundObjects = new ArrayList<>();
        if (position == null) {
            return foundObjects;
        }
        foundObjects.add(board.getGameObject(position.left()));
        foundObjects.add(board.getGameObject(position.right()));
        foundObjects.add(board.getGameObject(position.above()));
        foundObjects.add(board.getGameObject(position.below()));
        Iterator<GameObject> itr = foundObjects.iterator();
        while (itr.hasNext()) {
            GameObject foundObject = itr.next();
            if (type.isInstance(foundObject) == false) {
                itr.remove();
            }
        }
        return foundObjects;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }
}
