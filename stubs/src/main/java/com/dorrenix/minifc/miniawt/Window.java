package com.dorrenix.minifc.miniawt;

// Plain stand-in for the engine's window. No template file is read: a template gives the window
// no scenes, and scenes and sprites are made the first time they are asked for. Rendering hands
// each visible sprite on, and nothing draws pixels.

import com.dorrenix.minifc.gameengine.ImageWarehouse;
import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;

import java.util.Vector;

public class Window {

	// Runs the window's frames while started; doIdleTask comes once each idleTaskInterval ms.
	public static class Ticker {

		public void start() {
			running = true;
		}

		public void stop() {
			running = false;
		}

		public int idleTaskInterval;
		boolean running = true;

	}

	public void onCreate() {}

	public void onDestroy() {}

	public void templateOnLoad() {}

	public void templateOnUnload() {}

	public void preRender(float elapsedTime) {}

	public void postRender(float elapsedTime) {}

	public void doIdleTask(float elapsedTime) {}

	public void handleCanvasMouseEvent(Window target, int actionType, int mouseX, int mouseY) {}

	public void useCustomFocusBox() {}

	public void loadTemplate(String name) {
		if (templateName != null)
			templateOnUnload();
		scenes.removeAllElements();
		templateName = name;
		templateOnLoad();
	}

	// Makes this the active window of the desktop.
	public void show() {
		Desktop.activeWindow = this;
	}

	public String getTemplateName() {
		return templateName;
	}

	public Ticker getTicker() {
		return ticker;
	}

	public Sprite getCurrentPickedSprite() {
		return currentPickedSprite;
	}

	SceneSprite findScene(String name) {
		for (int i = 0; i < scenes.size(); i++)
			if (((SceneSprite) scenes.elementAt(i)).name.equals(name))
				return (SceneSprite) scenes.elementAt(i);
		return null;
	}

	// The last visible scene, drawn over the others, or null.
	SceneSprite topScene() {
		for (int i = scenes.size() - 1; i >= 0; i--)
			if (((SceneSprite) scenes.elementAt(i)).visible)
				return (SceneSprite) scenes.elementAt(i);
		return null;
	}

	public SceneSprite getScene(String name) {
		SceneSprite scene = findScene(name);
		if (scene == null) {
			scene = new SceneSprite(name);
			scenes.addElement(scene);
		}
		return scene;
	}

	// Finds the sprite in any scene, else makes it in the first one.
	public Sprite getSprite(String name) {
		for (int i = 0; i < scenes.size(); i++) {
			Sprite sprite = ((SceneSprite) scenes.elementAt(i)).findSprite(name);
			if (sprite != null)
				return sprite;
		}
		return ((SceneSprite) scenes.elementAt(0)).getSprite(name);
	}

	public void render(boolean isUpdate) {
		for (int i = 0; i < scenes.size(); i++) {
			SceneSprite scene = (SceneSprite) scenes.elementAt(i);
			if (scene.visible)
				for (int j = 0; j < scene.sprites.size(); j++) {
					Sprite sprite = (Sprite) scene.sprites.elementAt(j);
					if (!sprite.visible)
						continue;
					if (scene.pSpriteRenderingListener != null)
						scene.pSpriteRenderingListener.renderSprite(sprite, null, false, 0, 0, transparency, false);
					else
						sprite.render(null, false, 0, 0, transparency, false);
				}
		}
	}

	void tick(float elapsedTime) {
		if (ticker.running) {
			preRender(elapsedTime);
			render(false);
			postRender(elapsedTime);
			idleTime += elapsedTime;
			if (ticker.idleTaskInterval > 0 && idleTime * 1000 >= ticker.idleTaskInterval) {
				doIdleTask(idleTime);
				idleTime = 0;
			}
		}
	}

	public boolean isAnimated;
	public ImageWarehouse imageWarehouse = new ImageWarehouse();
	/**
	 * Handed to the renderer with each sprite: 0 is unseen, 1 fully shown.
	 */
	public float transparency = 1;
	protected Sprite currentPickedSprite;
	Vector scenes = new Vector();
	private String templateName;
	private Ticker ticker = new Ticker();
	private float idleTime;

}
