package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter Z: from the left end of the top bar down the diagonal to the right end of the
 * bottom bar.
 */
public class Level_Z extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"p.......",
				"........",
				"      ..",
				"     .. ",
				"    ..  ",
				"   ..   ",
				"  ..    ",
				" ..     ",
				"........",
				".......f");
	}
}
