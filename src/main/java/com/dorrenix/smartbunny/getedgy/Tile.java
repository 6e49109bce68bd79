/*
 * Holds one puzzle piece: four edge numbers, its sprite, the cell it sits in and its own texture.
 * rotate shifts the edge numbers around the sides and turns the texture with them. Static scratch
 * points and edges are shared by all tiles; initShared creates them once and clears the flag that
 * releaseShared resets. updateLayout computes the shared offsets from a sprite's size.
 */
package com.dorrenix.smartbunny.getedgy;

import com.dorrenix.minifc.gameengine.Texture;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.minifc.ministl.MathUtil;
import com.dorrenix.smartbunny._gamebase.MiscUtil;
import com.dorrenix.smartbunny._gamebase.Point;

// A Tile encloses all information about a puzzle piece.
final class Tile {

	public Tile() {
		int i;
		for (i = 0; i < 4; i++)
			edges[i] = new Edge();

		// Runs once per tile, but after the first call the flag makes it a no-op.
		initShared();
	}


	static public void initShared() {
		if (!initialized) {
			int i;
			for (i = 0; i < 4; i++)
				scratchEdges[i] = new Edge();

			cornerOffset = new Point();
			centerOffset = new Point();
			quarterSize = new Point();

			initialized = true;
		}
	}

	static public void releaseShared() {
		if (initialized)
			initialized = false;
	}

	// Rotate the edge numbers and the texture in the given direction.
	public final void rotate(int dir) {
		int i;

		for (i = 0; i < 4; i++)
			scratchEdges[i].num = edges[i].num;

		// With dir 0, edge i takes old edge i + 1, wrapping around the four sides: [1,2,3,4]
		// becomes [2,3,4,1]. With dir 1 it becomes [4,1,2,3], which undoes dir 0.
		int offset = (dir == 0) ? 1 : -1;
		for (i = 0; i < 4; i++) {
			int sourceIndex = MathUtil.wrap(i + offset, 0, 3);
			edges[i].num = scratchEdges[sourceIndex].num;
		}

		texture.rotate(dir);
		sprite.setTextures(texture, texture, null);
	}

	// Clear previous cell status.
	public final void clear() {
		cell = null;
		sprite.visible = false;
		sprite.status = 0;
	}

	// -------------------------------------------------------------------
	// Update rendering layout after size of tile sprite has been changed.
	// -------------------------------------------------------------------
	public final void updateLayout() {
		if (initialized) {
			// Ratio of sprite width to bitmap width, divided by the app scaling ratio.
			float scaleRatio = (float) sprite.width / texture.bitmap.width / MiscUtil.getScalingRatio();

			int cornerX = (int) (scaleRatio * 10.625f),
			    cornerY = (int) (scaleRatio * 17.000f);
			cornerOffset.set(Desktop.virtualToDesktop(cornerX), Desktop.virtualToDesktop(cornerY));
			// Half of the space left after the corner offset.
			centerOffset.set((sprite.width - cornerOffset.x) >> 1, (sprite.height - cornerOffset.y) >> 1);

			quarterSize.set(sprite.width >> 2, sprite.height >> 2);
		}
	}

	public Sprite sprite;
	public Cell cell;
	public Edge[] edges = new Edge[4];
	public Texture texture = null;

	// State information.
	static private boolean initialized = false;
	static private Point cornerOffset,
	                     centerOffset,
	                     quarterSize;
	static private Edge[] scratchEdges = new Edge[4];

}
