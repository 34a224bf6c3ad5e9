package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter E: the player starts at the end of the middle arm, the finish is at the end of the
 * top arm.
 */
public class Level_E extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"........f",
				".........",
				"...      ",
				"...      ",
				"...      ",
				".......  ",
				"......p  ",
				"...      ",
				"...      ",
				"...      ",
				".........",
				".........");
	}
}
