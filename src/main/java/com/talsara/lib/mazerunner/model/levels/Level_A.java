package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter A: from the foot of the left leg over the crossbar to the foot of the right leg.
 */
public class Level_A extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"  ....  ",
				" ...... ",
				"..    ..",
				"..    ..",
				"........",
				"........",
				"..    ..",
				"..    ..",
				"..    ..",
				"p.    .f");
	}
}
