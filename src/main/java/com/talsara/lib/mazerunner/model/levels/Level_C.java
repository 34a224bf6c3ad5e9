package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter C: from the upper tip around the curve to the lower tip.
 */
public class Level_C extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"  ..... ",
				" ......p",
				"...   ..",
				"..      ",
				"..      ",
				"..      ",
				"..      ",
				"...   ..",
				" ......f",
				"  ..... ");
	}
}
