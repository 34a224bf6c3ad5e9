package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter E: from the end of the top arm to the end of the bottom arm.
 */
public class Level_E extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				".......p",
				"........",
				"..      ",
				"..      ",
				"......  ",
				"......  ",
				"..      ",
				"..      ",
				"........",
				".......f");
	}
}
