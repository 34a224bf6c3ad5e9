package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter V: from the top of the left arm over the point to the top of the right arm.
 */
public class Level_V extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"p.    .f",
				"..    ..",
				"..    ..",
				"..    ..",
				" ..  .. ",
				" ..  .. ",
				" ..  .. ",
				"  ....  ",
				"  ....  ",
				"   ..   ");
	}
}
