package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter Y: from the top of the left arm to the top of the right arm.
 */
public class Level_Y extends Level {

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
				"   ...   ",
				"   ...   ",
				"   ...   ",
				"   ...   ",
				"   ...   ");
	}
}
