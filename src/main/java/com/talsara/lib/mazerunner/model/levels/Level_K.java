package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter K: from the end of the upper arm to the end of the lower leg.
 */
public class Level_K extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"..    .p",
				"..   .. ",
				"..  ..  ",
				".. ..   ",
				"....    ",
				"....    ",
				".. ..   ",
				"..  ..  ",
				"..   .. ",
				"..    .f");
	}
}
