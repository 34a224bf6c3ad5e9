package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter R: from the foot of the stem over the bowl to the foot of the leg.
 */
public class Level_R extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"......  ",
				"....... ",
				"..   .. ",
				"..   .. ",
				"....... ",
				"......  ",
				".. ..   ",
				"..  ..  ",
				"..   .. ",
				"p.    .f");
	}
}
