package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter U: from the top of the left side around the bottom to the top of the right side.
 */
public class Level_U extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				".p.   .f.",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...",
				".........",
				".........",
				" ....... ",
				"  .....  ");
	}
}
