package com.dorrenix.minifc.miniawt;

// Plain stand-in for the engine's desktop and its pointer and keys, driven by the console device
// in Application.main or directly by tests. Every scene covers the whole screen.

import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;

import java.util.Vector;

public class Desktop {

	public static final int LEFT = 0,
	                        RIGHT = 1,
	                        UP = 2,
	                        DOWN = 3,
	                        FIRE = 4;
	public static final String[] KEY_NAMES = { "LEFT", "RIGHT", "UP", "DOWN", "FIRE" };

	public static int virtualToDesktop(int v) {
		return (int) ((long) v * scaling >> 16);
	}

	// The pointer lands on the named sprite, or a scene by its own name, unless a visible scene
	// above covers it: then it lands on that scene.
	public static synchronized void click(String name) {
		Window window = activeWindow;
		Sprite sprite = window.findScene(name);
		if (sprite == null)
			sprite = window.getSprite(name);
		SceneSprite scene = (sprite.scene == null) ? (SceneSprite) sprite : sprite.scene,
		            top = window.topScene();
		if (!sprite.visible || !scene.visible) {
			System.out.println(name + " is not visible");
			return;
		}
		if (window.scenes.indexOf(scene) < window.scenes.indexOf(top))
			sprite = scene = top;
		if (sprite != scene && scene.pFocusItemActiveListener != null) {
			scene.focusedItem = sprite;
			scene.pFocusItemActiveListener.focusItemActive(scene, sprite);
		}
		else {
			window.currentPickedSprite = sprite;
			window.handleCanvasMouseEvent(window, 0, sprite.x, sprite.y);
		}
	}

	// A listening scene on top takes the key at once; else it waits for the window's next frame.
	public static synchronized void key(int key) {
		SceneSprite top = activeWindow.topScene();
		if (top == null || top.pFocusItemActiveListener == null)
			keys.addElement(Integer.valueOf(key));
		else if (key != FIRE)
			top.moveFocus(key);
		else if (top.focusedItem != null)
			top.pFocusItemActiveListener.focusItemActive(top, top.focusedItem);
	}

	// The next key pressed since the last read, or -1.
	public static synchronized int readKey() {
		if (keys.isEmpty())
			return -1;
		Integer key = (Integer) keys.elementAt(0);
		keys.removeElementAt(0);
		return key.intValue();
	}

	public static synchronized void tick(float seconds) {
		activeWindow.tick(seconds);
	}

	// Prints the visible sprites of the visible scenes; * marks a scene's focused sprite.
	public static synchronized void look() {
		for (int i = 0; i < activeWindow.scenes.size(); i++) {
			SceneSprite scene = (SceneSprite) activeWindow.scenes.elementAt(i);
			if (!scene.visible)
				continue;
			System.out.println("[" + scene.name + "]");
			for (int j = 0; j < scene.sprites.size(); j++) {
				Sprite sprite = (Sprite) scene.sprites.elementAt(j);
				if (sprite.visible)
					System.out.println("  " + sprite.name + " " + sprite.x + "," + sprite.y + (sprite == scene.focusedItem ? " *" : "")
					                   + (sprite.text == null ? "" : " \"" + sprite.text + "\" size " + sprite.textSize));
			}
		}
	}

	/**
	 * 16.16 fixed point: 65536 is 1.0.
	 */
	public static int scaling = 65536;
	public static Window activeWindow;
	static private Vector keys = new Vector();

}
