/*
 * Stateless player marker of type PLAYER; copy returns a fresh Player from PlayerFactory.
 */
package com.talsara.lib.mazerunner.model.items;

public class Player implements GameObject {

	@Override
	public GameObjectType getType() {
		return GameObjectType.PLAYER;
	}

	@Override
	public GameObject copy() {
		return PlayerFactory.buildPlayer();
	}
}
