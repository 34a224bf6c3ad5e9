package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter X: from the top left through the crossing to the top right.
 */
public class Level_X extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				".p.   .f.",
				"...   ...",
				" ... ... ",
				" ... ... ",
				"  .....  ",
				"   ...   ",
				"   ...   ",
				"  .....  ",
				" ... ... ",
				" ... ... ",
				"...   ...",
				"...   ...");
	}
}
