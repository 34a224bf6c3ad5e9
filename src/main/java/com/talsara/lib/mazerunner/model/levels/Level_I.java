package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter I: the player starts on the stem, the finish is at the end of the top bar.
 */
public class Level_I extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"........f",
				".........",
				"   ...   ",
				"   ...   ",
				"   ...   ",
				"   ...   ",
				"   .p.   ",
				"   ...   ",
				"   ...   ",
				"   ...   ",
				".........",
				".........");
	}
}
