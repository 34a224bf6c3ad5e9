package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter W: the player starts at the middle point, the finish is at the top of the right
 * side.
 */
public class Level_W extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"...   .f.",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...",
				"... . ...",
				".........",
				"....p....",
				".... ....",
				"...   ...");
	}
}
