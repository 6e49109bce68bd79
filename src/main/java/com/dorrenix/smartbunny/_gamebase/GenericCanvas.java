package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.minifc.miniawt.RealDevice;
import com.dorrenix.minifc.miniawt.Window;

public class GenericCanvas extends GenericPage {

	public GenericCanvas(GenericApp app) {
		super(app);
	}

	// Hides help and message box, and runs the frames of play again.
	public void startCanvas() {
		sceneHelp.visible = sceneMsgBox.visible = false;
		frameCount = 0;
		fpsStartTime = System.currentTimeMillis();
		getTicker().start();
	}

	// Stops the frames of play. Every caller keeps the game on screen under what it shows next.
	public void stopCanvas(boolean hideGame) {
		getTicker().stop();
		sceneGame.visible = !hideGame;
	}

	// Type 0, the only one used, is a box with an OK button.
	public void showMessageBox(String msg, String msgID, int type) {
		this.msgID = msgID;
		sceneMsgBox.getSprite("txtMessage").setText(msg);
		sceneMsgBox.focusedItem = sceneMsgBox.getSprite("btnOK");
		sceneMsgBox.visible = true;
	}

	public void showTrialOverMsgBox() {
		showMessageBox(Application.LT_TEXT("TRIAL_OVER", "The trial is over."), "TRIAL_OVER", 0);
	}

	// Only the message box is listened to: its button closes it.
	public void focusItemActive(SceneSprite scene, Sprite item) {
		sceneMsgBox.visible = false;
		handleMsgBoxMouseEvent(msgID, item.name);
	}

	// GAME_OVER_WON, GAME_OVER_LOST and TRIAL_OVER go back to the menu.
	public void handleMsgBoxMouseEvent(String msgID, String btnName) {
		pApp.gotoPage(pApp.pPage, "MainEntry.txt");
	}

	// A click on the help scene closes it, and play goes on.
	public void handleCanvasMouseEvent(Window target, int actionType, int mouseX, int mouseY) {
		if (getCurrentPickedSprite() == sceneHelp)
			startCanvas();
	}

	public void playSound(String name) {
		playSound(name, false);
	}

	public void playSound(String name, boolean loop) {
		if (name.length() > 0)
			RealDevice.playSound(name, loop);
	}

	public void printTime(float seconds) {
		sptTime.setText(Application.LT_TEXT("TIME", "Time: ") + (int) Math.ceil(seconds));
	}

	// Counts frames and shows how many came per second, once a second.
	public void printFPS() {
		frameCount++;
		long now = System.currentTimeMillis();
		if (now - fpsStartTime >= 1000) {
			sceneGame.getSprite("txtFPS").setText(Application.LT_TEXT("FPS", "FPS: ") + frameCount * 1000 / (now - fpsStartTime));
			frameCount = 0;
			fpsStartTime = now;
		}
	}

	// Keys pressed since the last frame: arrows move the game scene's focus, and FIRE hands the
	// focused sprite on as a click would.
	public void _handleKeyboard(float elapsedTime) {
		int key;
		while ((key = Desktop.readKey()) != -1)
			if (key != Desktop.FIRE)
				sceneGame.moveFocus(key);
			else if (sceneGame.focusedItem != null) {
				currentPickedSprite = sceneGame.focusedItem;
				handleCanvasMouseEvent(this, 0, currentPickedSprite.x, currentPickedSprite.y);
			}
	}

	public SceneSprite sceneGame,
	                   sceneHelp,
	                   sceneMsgBox;
	public Sprite sptTime,
	              sptLevel;
	public boolean isGameInitialized = false;

	private String msgID;
	private int frameCount;
	private long fpsStartTime;

}
