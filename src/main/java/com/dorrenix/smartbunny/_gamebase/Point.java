/*
 * Mutable pair of int coordinates, both set in one call.
 */
package com.dorrenix.smartbunny._gamebase;

public class Point {

	public final void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int x,
	           y;

}
