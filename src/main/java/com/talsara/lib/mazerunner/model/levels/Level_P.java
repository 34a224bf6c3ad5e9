package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter P: the player starts on the stem, the finish is at the top of the bowl.
 */
public class Level_P extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				".......f ",
				".........",
				"...   ...",
				"...   ...",
				"...   ...",
				".........",
				"........ ",
				"...      ",
				".p.      ",
				"...      ",
				"...      ",
				"...      ");
	}
}
