package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter W: from the top of the left side to the top of the right side.
 */
public class Level_W extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"p.     .f",
				"..     ..",
				"..     ..",
				"..  .  ..",
				"..  .  ..",
				".. ... ..",
				".. ... ..",
				".........",
				" ... ... ",
				" ..   .. ");
	}
}
