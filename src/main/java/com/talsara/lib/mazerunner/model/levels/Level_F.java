package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter F: from the end of the top arm to the foot of the stem.
 */
public class Level_F extends Level {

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
				"..      ",
				"f.      ");
	}
}
