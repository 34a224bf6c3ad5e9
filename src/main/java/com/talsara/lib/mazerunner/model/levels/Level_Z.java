package com.talsara.lib.mazerunner.model.levels;

import com.talsara.lib.mazerunner.model.move.MazeAnimation;
import com.talsara.lib.mazerunner.model.move.MazeAnimationType;

import java.util.Arrays;
import java.util.List;

/**
 * The letter Z: from the left end of the bottom bar up the diagonal to the right end of the top
 * bar. The bottom bar moves left on every pulse.
 */
public class Level_Z extends Level {

	public Level_Z() {
		addAnimation(new MazeAnimation(MazeAnimationType.ROW_LEFT, 10));
	}

	@Override
	public List<String> createMazeMap() {
		return Arrays.asList(
				"........f",
				".........",
				"      ...",
				"     ... ",
				"    ...  ",
				"   ...   ",
				"   ...   ",
				"  ...    ",
				" ...     ",
				"...      ",
				".........",
				"p........");
	}
}
