/*
 * Four constants that a MazeAnimation carries as its animation type.
 */
package com.talsara.lib.mazerunner.model.move;

public enum MazeAnimationType {
    COLUMN_UP,
    COLUMN_DOWN,
    ROW_LEFT,
    ROW_RIGHT
}
