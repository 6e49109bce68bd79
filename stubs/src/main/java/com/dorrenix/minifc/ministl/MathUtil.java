package com.dorrenix.minifc.ministl;

// Plain stand-in for the engine's maths helpers, written from the game's calls.

import java.util.Random;

public class MathUtil {

	// A random number from lo to hi, both included.
	public static int random(int lo, int hi) {
		return lo + generator.nextInt(hi - lo + 1);
	}

	public static boolean inrange(int v, int lo, int hi) {
		return v >= lo && v <= hi;
	}

	public static float sin(float radians) {
		return (float) Math.sin(radians);
	}

	public static int sign(int v) {
		return Integer.signum(v);
	}

	// Wraps v into lo to hi, both included: one past hi gives lo, one below lo gives hi.
	public static int wrap(int v, int lo, int hi) {
		int range = hi - lo + 1;
		return lo + ((v - lo) % range + range) % range;
	}

	static private Random generator = new Random();

}
