package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter S: the player starts on the middle bend, the finish is at the upper end.
 */
public class Level_S extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				" .......f",
				".........",
				"...      ",
				"...      ",
				"...      ",
				"........ ",
				" ...p....",
				"      ...",
				"      ...",
				"      ...",
				".........",
				"........ ");
	}
}
