package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.minifc.ministl.MathUtil;

import java.util.Vector;

public class MiscUtil {

	// Shuffles the list in place, so that every order is as likely as any other.
	static public void scrambleList(Vector list) {
		for (int i = list.size() - 1; i > 0; i--) {
			int j = MathUtil.random(0, i);
			Object item = list.elementAt(i);
			list.setElementAt(list.elementAt(j), i);
			list.setElementAt(item, j);
		}
	}

	// Moves the sprite last in its scene, so it is drawn last, on top of the others.
	static public void bringToTop(Sprite sprite) {
		Vector sprites = sprite.scene.sprites;
		sprites.removeElement(sprite);
		sprites.addElement(sprite);
	}

	// The text size of the scene's sprites swings by two around size as elapsed grows.
	static public void changeSpriteTextSize(SceneSprite scene, int size, float elapsed) {
		int textSize = size + Math.round(2 * MathUtil.sin(elapsed * 4));
		for (int i = 0; i < scene.sprites.size(); i++)
			((Sprite) scene.sprites.elementAt(i)).textSize = textSize;
	}

	static public float getScalingRatio() {
		return Desktop.scaling / 65536f;
	}

}
