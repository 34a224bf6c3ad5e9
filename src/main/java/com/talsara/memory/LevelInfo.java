package com.talsara.memory;

import java.util.Arrays;
import java.util.List;

/**
 * One level of the memory game: a grid of columns x rows slots. A grid with an odd slot count has
 * one empty slot, at getEmptyElementIndex, and every other slot holds a card.
 */
public class LevelInfo {

	/** The levels in the order they are played, growing in card count. */
	public static final List<LevelInfo> LEVELS = Arrays.asList(
			new LevelInfo(2, 2, 1, null),
			new LevelInfo(3, 2, 1, null),
			new LevelInfo(3, 3, 2, 4),
			new LevelInfo(4, 3, 2, null),
			new LevelInfo(4, 4, 2, null));

	private final int columns;
	private final int rows;
	private final int mainImageCount;
	private final Integer emptyElementIndex;

	/**
	 * emptyElementIndex is the slot left without a card, counted row by row from 0, or null for
	 * none.
	 */
	public LevelInfo(int columns, int rows, int mainImageCount, Integer emptyElementIndex) {
		this.columns = columns;
		this.rows = rows;
		this.mainImageCount = mainImageCount;
		this.emptyElementIndex = emptyElementIndex;
	}

	public int getColumns() {
		return columns;
	}

	public int getRows() {
		return rows;
	}

	/** Number of cards on the table, the empty slot not counted. */
	public int getItemToOpenCount() {
		return columns * rows - (hasEmptyElement() ? 1 : 0);
	}

	/** Number of different pictures, one per pair, main images included. */
	public int getImageCount() {
		return getItemToOpenCount() / 2;
	}

	/** How many of the getImageCount pictures are main images. */
	public int getMainImageCount() {
		return mainImageCount;
	}

	public boolean hasEmptyElement() {
		return emptyElementIndex != null;
	}

	public int getEmptyElementIndex() {
		return emptyElementIndex;
	}
}
