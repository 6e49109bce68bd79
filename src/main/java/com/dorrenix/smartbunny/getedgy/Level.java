/*
 * Holds a stage's time limit and which board cells hold tiles.
 */
package com.dorrenix.smartbunny.getedgy;

class Level {

	Level() {}

	public int timeLimit;
	public boolean[][] layout = new boolean[3][3];

}
