package com.talsara.lib.mazerunner.model.levels;

import com.talsara.lib.mazerunner.model.move.MazeAnimation;
import com.talsara.lib.mazerunner.model.move.MazeAnimationType;

import java.util.Arrays;
import java.util.List;

/**
 * A larger filled box: from the top left corner to the top right corner. The right column, under
 * the finish, moves up on every pulse.
 */
public class LevelLarge_Box extends Level {

	public LevelLarge_Box() {
		addAnimation(new MazeAnimation(MazeAnimationType.COLUMN_UP, 9));
	}

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"p........f",
				"..........",
				"..........",
				"..........",
				"..........",
				"..........",
				"..........",
				"..........",
				"..........",
				"..........",
				"..........",
				"..........",
				"..........");
	}
}
