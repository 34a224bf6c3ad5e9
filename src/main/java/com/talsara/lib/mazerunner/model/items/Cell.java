/*
 * Stateless board cell whose copy is simply a fresh Cell from CellFactory.
 */
package com.talsara.lib.mazerunner.model.items;

public class Cell implements GameObject {

	@Override
	public GameObjectType getType() {
		return GameObjectType.CELL;
	}

	@Override
	public GameObject copy() {
		return CellFactory.createCell();
	}
}
