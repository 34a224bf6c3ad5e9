package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter M: from the top of the left leg over the middle to the top of the right leg.
 */
public class Level_M extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				".p.   .f.",
				".... ....",
				".........",
				".........",
				"... . ...",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...");
	}
}
