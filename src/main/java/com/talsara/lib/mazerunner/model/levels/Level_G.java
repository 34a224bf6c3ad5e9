package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter G: from the upper tip around the curve to the inner end of the bar.
 */
public class Level_G extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"  ..... ",
				" ......p",
				"...   ..",
				"..      ",
				"..      ",
				"..  f...",
				"..  ....",
				"...   ..",
				" .......",
				"  ..... ");
	}
}
