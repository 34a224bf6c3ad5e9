package com.talsara.lib.mazerunner.model.levels;

import com.talsara.lib.mazerunner.model.move.MazeAnimation;
import com.talsara.lib.mazerunner.model.move.MazeAnimationType;

import java.util.Arrays;
import java.util.List;

/**
 * A filled box: from the bottom left corner to the top right corner. The middle row moves left
 * on every pulse.
 */
public class Level__Box extends Level {

	public Level__Box() {
		addAnimation(new MazeAnimation(MazeAnimationType.ROW_LEFT, 4));
	}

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
