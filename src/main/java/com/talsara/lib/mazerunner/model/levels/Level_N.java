package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter N: from the top of the left leg down the diagonal to the top of the right leg.
 */
public class Level_N extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				".p.   .f.",
				"....  ...",
				"....  ...",
				"..... ...",
				"..... ...",
				"... . ...",
				"... . ...",
				"... .....",
				"... .....",
				"...  ....",
				"...  ....",
				"...   ...");
	}
}
