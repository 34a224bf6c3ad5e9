/*
 * Colored game piece of type PIECE whose color is fixed at construction; copy makes a new block
 * with the same color.
 */
package com.talsara.lib.mazerunner.model.items;

public class ColorBlock implements GameObject {

	private ColorBlockTypeEnum color;

	public ColorBlock(ColorBlockTypeEnum color) {
		this.color = color;
	}

	public ColorBlockTypeEnum getPieceType() {
		return color;
	}

	@Override
	public String toString() {
		return color.name();
	}

	@Override
	public ColorBlock copy() {
		return new ColorBlock(color);
	}

	@Override
	public GameObjectType getType() {
		return GameObjectType.PIECE;
	}

	/**
	 * Equality is by identity, so two blocks of the same color are not equal.
	 */
	@Override
	public boolean equals(Object obj) {
		return this == obj;
	}

	/**
	 * Every instance hashes to the same value, which stays consistent with identity equality.
	 */
	@Override
	public int hashCode() {
		return 31;
	}
}
