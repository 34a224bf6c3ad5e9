package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter O: the player starts on the left side, the finish is at the top.
 */
public class Level_O extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"  ..f..  ",
				" ....... ",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...",
				".p.   ...",
				"...   ...",
				"...   ...",
				"...   ...",
				" ....... ",
				"  .....  ");
	}
}
