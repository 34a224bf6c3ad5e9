/*
 * Common contract for board items: a kind tag and a copy operation.
 */
package com.talsara.lib.mazerunner.model.items;

public interface GameObject {

	GameObject copy();

	GameObjectType getType();
}
