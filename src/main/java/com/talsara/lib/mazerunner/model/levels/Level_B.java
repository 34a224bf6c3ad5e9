package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter B: the player starts in the lower bowl, the finish is at the top of the stem.
 */
public class Level_B extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				".f.....  ",
				"........ ",
				"...  ....",
				"...   ...",
				"...  ....",
				"........ ",
				"........ ",
				"...  ....",
				"...   .p.",
				"...  ....",
				"........ ",
				".......  ");
	}
}
