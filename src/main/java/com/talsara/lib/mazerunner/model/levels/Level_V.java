package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter V: the player starts at the point, the finish is at the top of the right arm.
 */
public class Level_V extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"...   .f.",
				"...   ...",
				"...   ...",
				"...   ...",
				" ... ... ",
				" ... ... ",
				" ... ... ",
				"  .....  ",
				"  .....  ",
				"   ...   ",
				"   .p.   ",
				"    .    ");
	}
}
