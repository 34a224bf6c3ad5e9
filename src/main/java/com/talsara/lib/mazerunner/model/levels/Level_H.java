package com.talsara.lib.mazerunner.model.levels;

import com.talsara.lib.mazerunner.model.move.MazeAnimation;
import com.talsara.lib.mazerunner.model.move.MazeAnimationType;

import java.util.Arrays;
import java.util.List;

/**
 * The letter H: from the top of the left leg to the top of the right leg. The crossbar moves
 * right on every pulse.
 */
public class Level_H extends Level {

	public Level_H() {
		addAnimation(new MazeAnimation(MazeAnimationType.ROW_RIGHT, 5));
	}

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				".p.   .f.",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...",
				".........",
				".........",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...",
				"...   ...");
	}
}
