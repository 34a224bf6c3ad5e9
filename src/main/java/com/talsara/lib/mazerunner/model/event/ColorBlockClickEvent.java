/*
 * Event for a click on a colored block. It records the clicked position and the block that was
 * hit, is always tagged CLICK_PIECE, and passes the board version on to the base class.
 */
package com.talsara.lib.mazerunner.model.event;

import com.talsara.lib.mazerunner.model.Position;
import com.talsara.lib.mazerunner.model.items.ColorBlock;

public class ColorBlockClickEvent extends GameEvent {

	final Position position;
	final ColorBlock colorBlock;

	public ColorBlockClickEvent(Position position, ColorBlock colorBlock, long boardVersion) {
		super(GameEventType.CLICK_PIECE, boardVersion);
		this.position = position;
		this.colorBlock = colorBlock;
	}

	public Position getPosition() {
		return position;
	}

	public ColorBlock getColorBlock() {
		return colorBlock;
	}
}
