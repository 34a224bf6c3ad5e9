/*
 * Base event that holds an event type and the board version it was raised against. Both are set
 * once in the constructor and never change.
 */
package com.talsara.lib.mazerunner.model.event;

public class GameEvent {

	private final GameEventType gameEventType;
	private final long boardVersion;

	public GameEvent(GameEventType gameEventType, long boardVersion) {
		this.gameEventType = gameEventType;
		this.boardVersion = boardVersion;
	}

	public GameEventType getGameEventType() {
		return gameEventType;
	}

	public long getBoardVersion() {
		return boardVersion;
	}
}
