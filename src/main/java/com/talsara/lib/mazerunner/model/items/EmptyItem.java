/*
 * Stateless marker of type EMPTY_ITEM; copy returns a new instance.
 */
package com.talsara.lib.mazerunner.model.items;

public class EmptyItem implements GameObject {

    @Override
    public GameObjectType getType() {
        return GameObjectType.EMPTY_ITEM;
    }

    @Override
    public GameObject copy() {
        return new EmptyItem();
    }
}
