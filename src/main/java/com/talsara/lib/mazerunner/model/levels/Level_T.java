package com.talsara.lib.mazerunner.model.levels;

import com.talsara.lib.mazerunner.model.move.MazeAnimation;
import com.talsara.lib.mazerunner.model.move.MazeAnimationType;

import java.util.Arrays;
import java.util.List;

/**
 * The letter T: from the foot of the stem to the right end of the bar. The right half of the
 * stem moves up on every pulse.
 */
public class Level_T extends Level {

	public Level_T() {
		addAnimation(new MazeAnimation(MazeAnimationType.COLUMN_UP, 4));
	}

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				".......f",
				"........",
				"   ..   ",
				"   ..   ",
				"   ..   ",
				"   ..   ",
				"   ..   ",
				"   ..   ",
				"   ..   ",
				"   p.   ");
	}
}
