package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter G: the player starts on the back, the finish is at the upper tip.
 */
public class Level_G extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"  ......f",
				" ........",
				"....     ",
				"...      ",
				"...      ",
				"...  ....",
				"...  ....",
				"...   ...",
				".p.   ...",
				"....  ...",
				" ........",
				"  .......");
	}
}
