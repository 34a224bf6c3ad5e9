package com.talsara.lib.mazerunner.model.levels;

import java.util.Arrays;
import java.util.List;

/**
 * The letter O: from the left side around the ring to the right side.
 */
public class Level_O extends Level {

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"  ....  ",
				" ...... ",
				"...  ...",
				"..    ..",
				"p.    ..",
				"..    .f",
				"..    ..",
				"...  ...",
				" ...... ",
				"  ....  ");
	}
}
