/*
 * The constructor accepts a Board but stores nothing, so instances hold no state.
 */
package com.talsara.lib.mazerunner.model.items;

import com.talsara.lib.mazerunner.model.Board;

public class GameRules {

	public GameRules(Board board) {
	}
}
