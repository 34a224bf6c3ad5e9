package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter A: the player starts on the left leg, the finish is at the apex.
 */
public class Level_A extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"   .f.   ",
				"  .....  ",
				" ....... ",
				"...   ...",
				"...   ...",
				".........",
				".........",
				"...   ...",
				".p.   ...",
				"...   ...",
				"...   ...",
				"...   ...");
	}
}
