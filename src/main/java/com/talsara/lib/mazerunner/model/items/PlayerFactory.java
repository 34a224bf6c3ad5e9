/*
 * Static factory that returns a new Player on every call.
 */
package com.talsara.lib.mazerunner.model.items;

public class PlayerFactory {

    public static Player buildPlayer() {
        return new Player();
    }
}
