package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter L: from the foot of the stem to its top.
 */
public class Level_L extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				".f.      ",
				"...      ",
				"...      ",
				"...      ",
				"...      ",
				"...      ",
				"...      ",
				"...      ",
				"...      ",
				"...      ",
				".........",
				".p.......");
	}
}
