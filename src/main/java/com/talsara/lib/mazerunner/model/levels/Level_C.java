package com.talsara.lib.mazerunner.model.levels;

import com.talsara.lib.mazerunner.model.move.MazeAnimation;
import com.talsara.lib.mazerunner.model.move.MazeAnimationType;

import java.util.Arrays;
import java.util.List;

/**
 * The letter C: the player starts on the back, the finish is at the upper tip. The back moves
 * down on every pulse.
 */
public class Level_C extends Level {

	public Level_C() {
		addAnimation(new MazeAnimation(MazeAnimationType.COLUMN_DOWN, 1));
	}

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"  ......f",
				" ........",
				"....     ",
				"...      ",
				"...      ",
				"...      ",
				".p.      ",
				"...      ",
				"...      ",
				"....     ",
				" ........",
				"  .......");
	}
}
