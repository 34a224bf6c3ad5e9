/*
 * Builds a Board from the next level in a shared queue and fills it from that level's character
 * map. loadLevel takes levels from a static list that is refilled when empty, and build maps each
 * character to an item. createLevel then places cells, static objects and players on the board at
 * each position.
 */
package com.talsara.lib.mazerunner.model.levels;

import com.talsara.lib.mazerunner.model.Board;
import com.talsara.lib.mazerunner.model.Position;
import com.talsara.lib.mazerunner.model.items.Cell;
import com.talsara.lib.mazerunner.model.items.CellFactory;
import com.talsara.lib.mazerunner.model.items.ColorBlock;
import com.talsara.lib.mazerunner.model.items.EmptyItem;
import com.talsara.lib.mazerunner.model.items.Finish;
import com.talsara.lib.mazerunner.model.items.GameObject;
import com.talsara.lib.mazerunner.model.items.Player;
import com.talsara.lib.mazerunner.model.items.PlayerFactory;
import com.talsara.lib.mazerunner.model.items.StaticObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LevelFactory {

	/**
	 * Static, so the queue is shared by every LevelFactory and each level instance is handed out
	 * once per fill.
	 */
	private static List<Level> levels = new ArrayList<>();

	private Level loadLevel(int levelIndex) {
		// On refill, 25 lettered levels are shuffled and the two box levels are appended after
		// them. Each cycle of 27 therefore ends with Level__Box and then LevelLarge_Box, the
		// latter using all six colors.
		if (levels.isEmpty()) {
			levels.add(new Level_A());
			levels.add(new Level_B());
			levels.add(new Level_C());
			levels.add(new Level_D());
			levels.add(new Level_E());
			levels.add(new Level_F());
			levels.add(new Level_G());
			levels.add(new Level_H());
			levels.add(new Level_I());
			levels.add(new Level_G());
			levels.add(new Level_K());
			levels.add(new Level_L());
			levels.add(new Level_M());
			levels.add(new Level_N());
			levels.add(new Level_O());
			levels.add(new Level_P());
			levels.add(new Level_R());
			levels.add(new Level_S());
			levels.add(new Level_T());
			levels.add(new Level_U());
			levels.add(new Level_V());
			levels.add(new Level_W());
			levels.add(new Level_X());
			levels.add(new Level_Y());
			levels.add(new Level_Z());
			Collections.shuffle(levels);
			levels.add(new Level__Box());
			levels.add(new LevelLarge_Box().setMaxPermutation(6));
		}
		// Removes the head so the next call gets the following level; after 27 calls the list is
		// empty and is rebuilt with new instances.
		Level level = levels.get(0);
		levels.remove(0);
		return level;
	}

	private GameObject build(char tile) {
		switch (tile) {
			case 'p':
				return PlayerFactory.buildPlayer();
			case 'f':
				return new Finish();
			case '.':
				return CellFactory.createCell();
			case ' ':
				return new EmptyItem();
		}
		// Any other character yields null, which createLevel skips.
		return null;
	}

	public Board createLevel(int levelIndex) {
		Level level = loadLevel(levelIndex);
		if (level == null) {
			return null;
		}
		Board board = new Board(level);
		List<String> mazeMap = board.getLevel().getMazeMap();
		for (int i = 0; i < mazeMap.size(); i++) {
			for (int j = 0; j < mazeMap.get(i).length(); j++) {
                // Column j is passed first and row i second.
                Position position = new Position(j, i);
				GameObject mazeTile = build(mazeMap.get(i).charAt(j));
                // Empty items and unknown characters match no branch, so those positions get no
                // cell.
                if (mazeTile instanceof Cell) {
                    board.addCell(position, (Cell) mazeTile);
                } else if (mazeTile instanceof StaticObject) {
                    // A Finish lands here as a StaticObject and gets no cell beneath it.
                    board.addStaticObject(position, (StaticObject) mazeTile);
                } else if (mazeTile instanceof Player) {
					// A player tile also gets a cell under it, added before the player.
					board.addCell(position, CellFactory.createCell());
					board.addPlayer(position, (Player) mazeTile);
                } else if (mazeTile instanceof ColorBlock) {
                    board.addCell(position, CellFactory.createCell());
                    board.addColorBlock(position, (ColorBlock) mazeTile);
				}
			}
		}
		return board;
	}

    public int maxLevel() {
		return 31;
	}
}
