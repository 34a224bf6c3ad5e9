package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter D: the player starts on the curve, the finish is at the top of the stem.
 */
public class Level_D extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				".f.....  ",
				"........ ",
				"...  ....",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   .p.",
				"...   ...",
				"...   ...",
				"...  ....",
				"........ ",
				".......  ");
	}
}
