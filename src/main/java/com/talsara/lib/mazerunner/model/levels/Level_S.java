package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter S: from the upper end along the curve to the lower end.
 */
public class Level_S extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				" ...... ",
				".......p",
				"..      ",
				"..      ",
				"....... ",
				" .......",
				"      ..",
				"      ..",
				"f.......",
				" ...... ");
	}
}
