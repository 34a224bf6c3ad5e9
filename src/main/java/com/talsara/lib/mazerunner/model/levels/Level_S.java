package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter S: from the lower bend along the curve to the upper end.
 */
public class Level_S extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				" f.......",
				".........",
				"...      ",
				"...      ",
				"...      ",
				"........ ",
				" ........",
				"      ...",
				"      ...",
				"      ...",
				".......p.",
				"........ ");
	}
}
