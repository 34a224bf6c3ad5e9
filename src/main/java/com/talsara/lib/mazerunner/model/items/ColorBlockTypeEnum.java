/*
 * Block colors; Level.getPermutations takes a prefix of this order, so the order matters.
 */
package com.talsara.lib.mazerunner.model.items;

public enum ColorBlockTypeEnum {
	RED, BLUE, YELLOW, GREEN, BLACK, GRAY
}
