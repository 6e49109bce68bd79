package com.dorrenix.smartbunny.getedgy;

// An edge of a tile, with the number drawn on it.
final class Edge {

	public int num;

}
