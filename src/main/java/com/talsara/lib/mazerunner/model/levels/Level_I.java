package com.talsara.lib.mazerunner.model.levels;

import com.talsara.lib.mazerunner.model.move.MazeAnimation;
import com.talsara.lib.mazerunner.model.move.MazeAnimationType;

import java.util.Arrays;
import java.util.List;

/**
 * The letter I: from the left end of the top bar to the right end of the bottom bar. The left
 * half of the stem moves down on every pulse.
 */
public class Level_I extends Level {

	public Level_I() {
		addAnimation(new MazeAnimation(MazeAnimationType.COLUMN_DOWN, 3));
	}

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"p.......",
				"........",
				"   ..   ",
				"   ..   ",
				"   ..   ",
				"   ..   ",
				"   ..   ",
				"   ..   ",
				"........",
				".......f");
	}
}
