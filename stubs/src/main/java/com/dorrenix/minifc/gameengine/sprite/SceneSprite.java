package com.dorrenix.minifc.gameengine.sprite;

// Plain stand-in for the engine's scene: a sprite that holds sprites in drawing order, the last on
// top. A sprite that a template would hold is made the first time it is asked for.

import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.minifc.ministl.MathUtil;

import java.util.Vector;

public class SceneSprite extends Sprite {

	public interface SpriteRenderingListener {
		void renderSprite(Sprite thisSprite, Object offScreenGraphics, boolean softResize, int dirtyX, int dirtyY, float transparency, boolean brightCtrl);
	}

	// Told when an item of the scene is clicked, or fired while it has the focus.
	public interface FocusItemActiveListener {
		void focusItemActive(SceneSprite scene, Sprite item);
	}

	public SceneSprite(String name) {
		super(name);
	}

	public Sprite findSprite(String name) {
		for (int i = 0; i < sprites.size(); i++)
			if (((Sprite) sprites.elementAt(i)).name.equals(name))
				return (Sprite) sprites.elementAt(i);
		return null;
	}

	public Sprite getSprite(String name) {
		Sprite sprite = findSprite(name);
		if (sprite == null) {
			sprite = new Sprite(name);
			sprite.scene = this;
			sprites.addElement(sprite);
		}
		return sprite;
	}

	// LEFT and UP move the focus to the previous visible sprite, the other keys to the next one.
	public void moveFocus(int key) {
		int step = (key == Desktop.LEFT || key == Desktop.UP) ? -1 : 1,
		    i = sprites.indexOf(focusedItem);
		if (i < 0 && step < 0)
			i = 0;
		for (int n = 0; n < sprites.size(); n++) {
			i = MathUtil.wrap(i + step, 0, sprites.size() - 1);
			if (((Sprite) sprites.elementAt(i)).visible) {
				focusedItem = (Sprite) sprites.elementAt(i);
				return;
			}
		}
	}

	public Vector sprites = new Vector();
	public Sprite focusedItem;
	public SpriteRenderingListener pSpriteRenderingListener;
	public FocusItemActiveListener pFocusItemActiveListener;

}
