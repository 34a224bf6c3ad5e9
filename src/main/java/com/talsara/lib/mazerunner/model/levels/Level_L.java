package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter L: from the top of the stem to the end of the foot.
 */
public class Level_L extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"p.      ",
				"..      ",
				"..      ",
				"..      ",
				"..      ",
				"..      ",
				"..      ",
				"..      ",
				"........",
				".......f");
	}
}
