/*
 * Kind tags that each GameObject reports through getType.
 */
package com.talsara.lib.mazerunner.model.items;

public enum GameObjectType {
    PIECE, PLAYER, CELL, STATIC_OBJECT, EMPTY_ITEM
}
