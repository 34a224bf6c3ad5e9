/*
 * Lists whether the game is paused, stopped or playing.
 */
package com.talsara.lib.mazerunner.model;

public enum GameStatus {
    PAUSED,
    STOP,
    PLAY
}
