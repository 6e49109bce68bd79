package com.dorrenix.smartbunny.getedgy;

import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.smartbunny._gamebase.Point;

// A cell encloses all information about where a puzzle piece belongs.

final class Cell {

	public Cell() {
		position = new Point();
	}

	/**
	 * Returns the sprite to its home position, undoing any per-stage shift.
	 */
	public final void reset() {
		tile = null;
		sprite.visible = false;
		sprite.setLocation(position.x, position.y);
	}

	public int row,
	           column;
	public Tile tile = null;
	public Sprite sprite;

	/**
	 * Home coordinates, set when the game template loads.
	 */
	public Point position;

}
