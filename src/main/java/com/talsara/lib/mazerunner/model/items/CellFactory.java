/*
 * Static factory that returns a new Cell on every call.
 */
package com.talsara.lib.mazerunner.model.items;

public class CellFactory {

	public static Cell createCell() {
		return new Cell();
	}
}
