package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * A filled box: from the bottom left corner to the top right corner.
 */
public class Level__Box extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"......f",
				".......",
				".......",
				".......",
				".......",
				".......",
				".......",
				".......",
				"p......");
	}
}
