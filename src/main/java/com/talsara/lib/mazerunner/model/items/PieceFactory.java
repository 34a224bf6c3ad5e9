/*
 * Hands out ColorBlocks whose colors are drawn from a shuffled bag built from the level's allowed
 * colors, so colors stay balanced within each bag.
 */
package com.talsara.lib.mazerunner.model.items;

import com.talsara.lib.mazerunner.model.levels.Level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieceFactory {

	/**
	 * Remaining colors of the current bag, consumed from the front.
	 */
	private List<ColorBlockTypeEnum> colors = new ArrayList<>();

	private Level level;

	public PieceFactory(Level level) {
		this.level = level;
	}

	public ColorBlock buildNext() {
		return new ColorBlock(getNextColor());
	}

	private ColorBlockTypeEnum getNextColor() {
		// Refill with 50 copies of the permutation list: 4 colors give 200 entries, 50 of each,
		// shuffled, and the next refill comes after 200 calls. An empty permutation list leaves
		// the bag empty, so get(0) throws.
		if (this.colors.isEmpty()) {
			for (int i = 0; i < 50; i++) {
				this.colors.addAll(level.getPermutations());
			}
			Collections.shuffle(this.colors);
		}
		ColorBlockTypeEnum cbte = this.colors.get(0);
		this.colors.remove(0);
		return cbte;
	}
}
