package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter D: from the middle of the stem around the bowl to the middle of the curve.
 */
public class Level_D extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"......  ",
				"....... ",
				"..   ...",
				"..    ..",
				"..    .f",
				"p.    ..",
				"..    ..",
				"..   ...",
				"....... ",
				"......  ");
	}
}
