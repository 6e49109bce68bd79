package com.dorrenix.smartbunny._gamebase.pagetransition;

import com.dorrenix.minifc.miniawt.Window;

import java.util.Vector;

public class PageTransition {

	public static final int NONE = 0,
	                        FADE = 1;

	// Renders the window fading out, so the old screen is gone before a level is rebuilt.
	static public void performPreloadingTransition(Window window, int mode) {
		if (mode == FADE) {
			fadingWindows.removeElement(window);
			for (int i = FRAMES - 1; i >= 0; i--) {
				window.transparency = (float) i / FRAMES;
				window.render(false);
			}
		}
	}

	// The window starts unseen and nextFrame fades it in over its next frames.
	static public void performTransition(Window window, int mode) {
		if (mode == FADE) {
			window.transparency = 0;
			if (!fadingWindows.contains(window))
				fadingWindows.addElement(window);
		}
	}

	// Called before each frame of a page is rendered.
	static public void nextFrame(Window window) {
		if (fadingWindows.contains(window)) {
			window.transparency = Math.min(window.transparency + 1f / FRAMES, 1);
			if (window.transparency == 1)
				fadingWindows.removeElement(window);
		}
	}

	static private final int FRAMES = 5;
	static private Vector fadingWindows = new Vector();

}
