/*
 * Holds the maze grid as two position-keyed layers, a background layer of cells and an upper layer
 * for everything else, and answers lookups by letting the upper layer hide the cell beneath it. A
 * position counts as empty when only its cell is visible. fillEmpty drops new pieces from the
 * level's PieceFactory into empty squares, and vacuum lets pieces (and optionally the player) fall
 * into them. handlePulseEvent shifts whole rows or columns as the level's animations say. Most
 * mutators advance the version through nextVersion.
 */
package com.talsara.lib.mazerunner.model;

import com.talsara.lib.mazerunner.model.items.Cell;
import com.talsara.lib.mazerunner.model.items.ColorBlock;
import com.talsara.lib.mazerunner.model.items.GameObject;
import com.talsara.lib.mazerunner.model.items.GameObjectType;
import com.talsara.lib.mazerunner.model.items.PieceFactory;
import com.talsara.lib.mazerunner.model.items.Player;
import com.talsara.lib.mazerunner.model.items.PlayerFactory;
import com.talsara.lib.mazerunner.model.items.StaticObject;
import com.talsara.lib.mazerunner.model.levels.Level;
import com.talsara.lib.mazerunner.model.move.MazeAnimation;
import com.talsara.lib.mazerunner.model.move.MazeAnimationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Board model. It contains current board configuration.
 * All items and cells are placed here. Additionally contains logic to perform
 * operations on board: adding and removing items.
 *
 */
public class Board extends VersionableObject {

    /**
     * Cells and game objects are placed in maps for easy and quick access.
     */
    private Map<Position, GameObject> gameObjects = new HashMap<Position, GameObject>();

    /**
     * Background layer: a position with a cell but no entry in gameObjects is an empty square,
     * which fillEmpty and vacuum fill.
     */
    private Map<Position, Cell> cells = new HashMap<Position, Cell>();

    private Level level;

    /**
     * Supplies the pieces that fillEmpty drops into empty squares; it is built from the same level
     * as the board.
     */
    private PieceFactory pieceFactory;

    /**
     * Instantiate the board for the given level.
     *
     * @param level
     */
    public Board(Level level) {
        this.level = level;
        this.pieceFactory = new PieceFactory(level);
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Add game object to the board on the desired position. If desired position contains another
     * game object, it is overwritten.
     *
     * @param position
     * @param object
     */
    public void addGameObject(Position position, GameObject object) {
        // Cells go to the background layer and anything else to the upper layer, so a piece added
        // over a cell keeps the cell underneath and replaces only a previous upper object.
        nextVersion();
        if (object instanceof Cell) {
            cells.put(position, (Cell) object);
        } else {
            gameObjects.put(position, object);
        }
    }

    /**
     * If game object can be found on the given position, remove it.
     *
     * @param position
     */
    public void removeGameObject(Position position) {
        nextVersion();
        // Only the topmost object is removed: with a piece over a cell, the piece goes and the
        // cell stays, leaving an empty square; the cell itself goes only when nothing covers it.
        // An empty position is a no-op.
        if (getGameObject(position) instanceof Cell) {
            cells.remove(position);
        } else {
            gameObjects.remove(position);
        }
    }

    /**
     * Clears only the upper layer, so every square that has a cell becomes empty and the next
     * fillEmpty refills all of them.
     */
    public void clearLevel() {
        nextVersion();
        gameObjects.clear();
    }

    /**
     * Lookup and return game object which is on the given position.
     * Game objects take precedence over cells.
     *
     * @param position
     * @return null if no game object can be found on the given position.
     */
    public GameObject getGameObject(Position position) {
        // easy to read, performance do not seems to be a big deal here
        if (gameObjects.containsKey(position)) {
            return gameObjects.get(position);
        } else {
            return cells.get(position);
        }
    }

    public Player getPlayer(Position position) {
        // Returns null both when the position is empty and when another kind of object is on top;
        // getStaticObject and getColorBlock behave the same way.
        GameObject gameObject = this.getGameObject(position);
        return gameObject instanceof Player ? (Player) gameObject : null;
    }

    public void addPlayer(Position position, Player player) {
        addGameObject(position, player);
    }

    public void removePlayer(Position position) {
        removeGameObject(position);
    }

    public StaticObject getStaticObject(Position position) {
        GameObject gameObject = this.getGameObject(position);
        return gameObject instanceof StaticObject ? (StaticObject) gameObject : null;
    }

    public void addStaticObject(Position position, StaticObject object) {
        addGameObject(position, object);
        // Without its cell, this square is never listed by getEmptyPositions, vacuum never treats
        // it as empty, and findFirstItemAbove stops at it.
        removeCell(position);
    }

    public Cell getCell(Position position) {
        return cells.get(position);
    }

    /**
     * Unlike addGameObject, the cell helpers write the background layer directly without advancing
     * the version.
     */
    public void addCell(Position position, Cell cell) {
        cells.put(position, cell);
    }

    public void removeCell(Position position) {
        cells.remove(position);
    }

    public ColorBlock getColorBlock(Position position) {
        GameObject gameObject = this.getGameObject(position);
        return gameObject instanceof ColorBlock ? (ColorBlock) gameObject : null;
    }

    public void addColorBlock(Position position, ColorBlock colorBlock) {
        addGameObject(position, colorBlock);
    }

    public void removeColorBlock(Position position) {
        removeGameObject(position);
    }

    /**
     * Board should be always full, so whenever some cell is empty, it is filled again.
     */
    public void fillEmpty() {
        nextVersion();
        // Positions come in HashMap iteration order, so the sequence of new pieces is handed out
        // in that order, not by row or column.
        List<Position> emptyPositions = getEmptyPositions();
        for (Position position : emptyPositions) {
            addColorBlock(position, pieceFactory.buildNext());
        }
    }

    /**
     * Sucks all the existing pieces down into empty cells.
     * If no position is given (null), the player is sucked down as well.
     */
    public void vacuum(Position position) {
        // The argument's value is never read; only whether it is null decides if the player may
        // fall as well.
        nextVersion();

        // Each column is scanned from row maxRow-1 down to row 0, and each square that shows only
        // its cell takes the nearest candidate found by walking above() from it.
        for (int count = 0; count < this.getLevel().getMaxColumn(); count++) {
            // start from bottom
            for (int i = this.getLevel().getMaxRow() - 1; i >= 0; i--) {
                Position pos = new Position(count, i);
                if (this.getGameObject(pos) instanceof Cell) {
                    Position tempPos = pos.above();
                    Position pPos;
                    // A non-null argument restricts the search to color blocks, so a piece may be
                    // pulled past the player.
                    if (position instanceof Position) {
                        /* only pieces */
                        pPos = findFirstPieceAbove(tempPos);
                    } else {
                        // findFirstItemAbove walks past pieces, so both searches run; the player
                        // is taken when no piece is found or when playerPos.isBelow(piecePos),
                        // otherwise the piece.
                        Position playerPos = findFirstItemAbove(tempPos);
                        Position piecePos = findFirstPieceAbove(tempPos);
                        // take the nearest of player and piece
                        if (playerPos == null)
                            pPos = piecePos;
                        else
                            pPos = (piecePos == null || playerPos.isBelow(piecePos)) ? playerPos : piecePos;
                    }
                    if (pPos != null) {
                        GameObject cb = this.getGameObject(pPos);
                        // Removing first leaves the old square showing its cell, if it has one, so
                        // that square becomes empty.
                        this.removeGameObject(pPos);
                        this.addGameObject(pos, cb);
                    }
                }
            }
        }

    }

    /**
     * Finds the first piece above giving a position
     * @return
     */
    public Position findFirstPieceAbove(Position pos) {
        // Any object that is not a ColorBlock, including the player and static objects, is stepped
        // over.
        if (this.getColorBlock(pos) != null) {
            return pos;
        }

        // The range check runs after the lookup, so the search ends only once the row is below 0
        // or above maxRow.
        if (pos.getRow() < 0 || pos.getRow() > this.getLevel().getMaxRow())
            return null;

        return findFirstPieceAbove(pos.above());
    }

    /**
     * Finds the first item above giving a position
     *
     * @return
     */
    public Position findFirstItemAbove(Position pos) {
        // A square without a cell ends the search with null, such as one holding a static object;
        // pieces sitting on cells do not stop it.
        if (this.getCell(pos) == null) {
            return null;
        }
        if (this.getPlayer(pos) != null) {
            return pos;
        }

        if (pos.getRow() < 0 || pos.getRow() > this.getLevel().getMaxRow())
            return null;

        return findFirstItemAbove(pos.above());
    }

    /**
     * @return all empty cells
     */
    public List<Position> getEmptyPositions() {
        List<Position> result = new ArrayList<Position>();
        // Iterates the cell layer only, so squares without cells are never reported.
        for (Position position : cells.keySet()) {
            if (getGameObject(position) instanceof Cell) {
                result.add(position);
            }
        }
        return result;
    }

    /**
     * @return position of player
     */
    public Position getPlayerPosition() {
        // Scans columns by increasing index, each from row maxRow-1 to 0, and returns the first
        // player found, or null. The shift methods dereference this result, so they need a player
        // inside those bounds.
        for (int count = 0; count < this.getLevel().getMaxColumn(); count++) {
            // start from bottom
            for (int i = this.getLevel().getMaxRow() - 1; i >= 0; i--) {
                Position pos = new Position(count, i);
                if (this.getGameObject(pos) instanceof Player) {
                    return pos;
                }
            }
        }

        return null;
    }

    public void handlePulseEvent() {
        nextVersion();
        // Animations run in the level's list order, each shifting the row or column numbered by
        // getOrder(); types other than the four shifts are ignored.
        for (MazeAnimation animation : this.getLevel().getAnimations()) {
            if (MazeAnimationType.COLUMN_DOWN == animation.getMazeAnimationType()) {
                moveColDown(animation.getOrder());
            } else if (MazeAnimationType.COLUMN_UP == animation.getMazeAnimationType()) {
                moveColUp(animation.getOrder());
            } else if (MazeAnimationType.ROW_LEFT == animation.getMazeAnimationType()) {
                moveRowLeft(animation.getOrder());
            } else if (MazeAnimationType.ROW_RIGHT == animation.getMazeAnimationType()) {
                moveRowRight(animation.getOrder());
            }
        }
    }

    /**
     * Pairs objects and positions by index and places a copy of each object at a copy of its
     * position; objects must be at least as long as positions.
     */
    public void move(List<GameObject> objects, List<Position> positions) {
        for (int count = 0; count < positions.size(); count++) {
            Position pos = positions.get(count);
            pos = pos.copy();
            GameObject object = objects.get(count);
            object = object.copy();
            this.addGameObject(pos, object);
        }
    }

    private void moveColDown(int col) {
        List<GameObject> elements = new LinkedList<GameObject>();
        List<Position> positions = new LinkedList<Position>();
        // The player is swapped with the block below it before pieces are collected, so the
        // rotation sees the board after that swap.
        if (col == this.getPlayerPosition().getColumn()) {
            goBelow();
        }
        for (int count = 0; count < this.getLevel().getMaxRow(); count++) {
            Position pos = new Position(col, count);
            GameObject co = this.getGameObject(pos);
            // Only PIECE-type objects are collected, in row order; the player, static objects and
            // empty squares keep their places and are skipped.
            if (co != null && co.getType() == GameObjectType.PIECE) {
                elements.add(co);
                positions.add(pos);
            }
        }
        if (elements.isEmpty())
            return;

        // Rotating the list one step toward the end moves each piece to the next collected
        // position and the last to the first: pieces A, B, C at rows 0, 2, 5 become C, A, B at
        // those rows.
        GameObject lastObject = elements.get(elements.size() - 1);
        elements.remove(elements.size() - 1);
        elements.add(0, lastObject);
        move(elements, positions);
    }

    private void moveColUp(int col) {
        List<GameObject> elements = new LinkedList<GameObject>();
        List<Position> positions = new LinkedList<Position>();
        if (col == this.getPlayerPosition().getColumn()) {
            this.goAbove();
        }

        for (int count = 0; count < this.getLevel().getMaxRow(); count++) {
            Position pos = new Position(col, count);
            GameObject co = this.getGameObject(pos);
            if (co != null && co.getType() == GameObjectType.PIECE) {
                elements.add(co);
                positions.add(pos);
            }
        }

        if (elements.isEmpty())
            return;

        // The opposite rotation: A, B, C at rows 0, 2, 5 become B, C, A, so each piece moves to
        // the previous collected position and the first wraps to the last.
        GameObject lastObject = elements.get(0);
        elements.remove(0);
        elements.add(lastObject);
        move(elements, positions);
    }

    private void moveRowRight(int row) {
        List<GameObject> elements = new LinkedList<GameObject>();
        List<Position> positions = new LinkedList<Position>();
        if (row == this.getPlayerPosition().getRow()) {
            this.goRight();
        }

        // Same scheme as the column shifts but walks the columns of one row.
        for (int count = 0; count < this.getLevel().getMaxColumn(); count++) {
            Position pos = new Position(count, row);
            GameObject co = this.getGameObject(pos);
            if (co != null && co.getType() == GameObjectType.PIECE) {
                elements.add(co);
                positions.add(pos);
            }
        }

        if (elements.isEmpty())
            return;

        // A, B, C at columns 1, 2, 4 become C, A, B.
        GameObject lastObject = elements.get(elements.size() - 1);
        elements.remove(elements.size() - 1);
        elements.add(0, lastObject);
        move(elements, positions);
    }

    private void moveRowLeft(int row) {
        List<GameObject> elements = new LinkedList<GameObject>();
        List<Position> positions = new LinkedList<Position>();
        if (row == this.getPlayerPosition().getRow()) {
            this.goLeft();
        }

        for (int count = 0; count < this.getLevel().getMaxColumn(); count++) {
            Position pos = new Position(count, row);
            GameObject co = this.getGameObject(pos);
            if (co != null && co.getType() == GameObjectType.PIECE) {
                elements.add(co);
                positions.add(pos);
            }
        }

        if (elements.isEmpty())
            return;

        // A, B, C at columns 1, 2, 4 become B, C, A.
        GameObject lastObject = elements.get(0);
        elements.remove(0);
        elements.add(lastObject);
        move(elements, positions);
    }

    /**
     * Swaps the player with the color block on its left: the block moves onto the player's square
     * and a player replaces the block; returns false and changes nothing when no color block is
     * there. The other go methods differ only in direction.
     */
    private boolean goLeft() {
        Position ppos = this.getPlayerPosition();
        Position npos = ppos.left();
        ColorBlock cb = this.getColorBlock(npos);
        if (cb == null)
            return false;

        // Writing the block over the player first removes the player from its old square, because
        // both live in the upper layer.
        this.addColorBlock(ppos, cb);

        npos = ppos.left();
        // The player left on the board is a new instance from PlayerFactory, not the one that was
        // moved.
        Player player = PlayerFactory.buildPlayer();
        this.addPlayer(npos, player);

        return true;
    }

    private boolean goRight() {
        Position ppos = this.getPlayerPosition();
        Position npos = ppos.right();
        ColorBlock cb = this.getColorBlock(npos);
        if (cb == null)
            return false;

        this.addColorBlock(ppos, cb);

        npos = ppos.right();
        Player player = PlayerFactory.buildPlayer();
        this.addPlayer(npos, player);

        return true;
    }

    private boolean goAbove() {
        Position ppos = this.getPlayerPosition();
        Position npos = ppos.above();
        ColorBlock cb = this.getColorBlock(npos);
        if (cb == null)
            return false;

        this.addColorBlock(ppos, cb);

        npos = ppos.above();
        Player player = PlayerFactory.buildPlayer();
        this.addPlayer(npos, player);

        return true;
    }

    private boolean goBelow() {
        Position ppos = this.getPlayerPosition();
        Position npos = ppos.below();
        ColorBlock cb = this.getColorBlock(npos);
        if (cb == null)
            return false;

        this.addColorBlock(ppos, cb);

        npos = ppos.below();
        Player player = PlayerFactory.buildPlayer();
        this.addPlayer(npos, player);

        return true;
    }

}
