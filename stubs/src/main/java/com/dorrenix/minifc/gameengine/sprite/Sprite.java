package com.dorrenix.minifc.gameengine.sprite;

// Plain stand-in for the engine's sprite: it keeps its place, size, text and textures, and draws
// nothing when it is rendered.

import com.dorrenix.minifc.gameengine.Texture;

public class Sprite {

	public Sprite(String name) {
		this.name = name;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setTextures(Texture normal, Texture focused, Texture disabled) {
		texture = normal;
		focusedTexture = focused;
		disabledTexture = disabled;
	}

	public void setText(String text) {
		this.text = text;
	}

	// The renderer would draw the sprite here; the stand-in has no pixels.
	public void render(Object g, boolean softResize, int dirtyX, int dirtyY, float transparency, boolean brightCtrl) {}

	public String name,
	              text;
	public int x,
	           y,
	           width,
	           height,
	           status,
	           frameBright,
	           textSize;
	public boolean visible = true;
	public Object userDefined;
	/**
	 * The scene that holds this sprite, or null for a scene itself.
	 */
	public SceneSprite scene;
	public Texture texture,
	               focusedTexture,
	               disabledTexture;

}
