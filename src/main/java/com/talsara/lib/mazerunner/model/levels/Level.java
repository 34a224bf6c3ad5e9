/*
 * Abstract level: subclasses supply the maze as rows of characters, and the base class derives the
 * maze size, the colors allowed for blocks and the animation list. The setter and addAnimation
 * return this, so calls can be chained as LevelFactory does.
 */
package com.talsara.lib.mazerunner.model.levels;

import com.talsara.lib.mazerunner.model.items.ColorBlockTypeEnum;
import com.talsara.lib.mazerunner.model.move.MazeAnimation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Level {

	private boolean animated;
	private int maxPermutation = 4;
	private List<MazeAnimation> animations = new ArrayList<>();
    /**
     * This is set while the base constructor runs, so createMazeMap is called before any subclass
     * field initializers and must not rely on them.
     */
    private List<String> tiles = createMazeMap();

	public List<String> getMazeMap() {
		return tiles;
	}

    public int getMaxRow() {
        return getMazeMap().size();
    }

    /**
     * Width comes from the first row, so an empty map throws here.
     */
    public int getMaxColumn() {
        return getMazeMap().get(0).length();
    }

	public int getMaxPermutation() {
		return maxPermutation;
	}

	public Level setMaxPermutation(int maxPermutation) {
		this.maxPermutation = maxPermutation;
		return this;
	}

	public List<ColorBlockTypeEnum> getPermutations() {
		// Takes the first maxPermutation colors in enum order: 4 gives RED, BLUE, YELLOW, GREEN
		// and 6 gives all colors, while values above 6 throw.
		return Arrays.asList(ColorBlockTypeEnum.values()).subList(0, getMaxPermutation());
	}

	/**
	 * True once at least one animation has been added.
	 */
	public boolean isAnimated() {
		return !animations.isEmpty();
	}

	public Level addAnimation(MazeAnimation animation) {
		animations.add(animation);
		return this;
	}

	public List<MazeAnimation> getAnimations() {
		return animations;
	}

	public abstract List<String> createMazeMap();
}
