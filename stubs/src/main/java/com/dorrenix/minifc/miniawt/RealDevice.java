package com.dorrenix.minifc.miniawt;

// Plain stand-in for the engine's device: a desktop with mouse and keys, and a speaker that prints
// the name of each sound instead of playing it.

public class RealDevice {

	public static void playSound(String name, boolean loop) {
		System.out.println("sound: " + name + (loop ? " (loop)" : ""));
	}

	public static boolean hasTouchScreen = false;
	public static int osType = 0;

}
