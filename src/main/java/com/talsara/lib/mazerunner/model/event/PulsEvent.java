/*
 * Event of type PULS that carries only a board version.
 */
package com.talsara.lib.mazerunner.model.event;

public class PulsEvent extends GameEvent {
	public PulsEvent(long boardVersion) {
		super(GameEventType.PULS, boardVersion);
	}
}
