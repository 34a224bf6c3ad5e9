/*
 * Kinds of game event: ColorBlockClickEvent uses CLICK_PIECE and PulsEvent uses PULS.
 */
package com.talsara.lib.mazerunner.model.event;

public enum GameEventType {
	CLICK_PIECE, PULS
}
