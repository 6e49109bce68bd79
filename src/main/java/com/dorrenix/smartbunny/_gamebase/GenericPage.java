/*
 * Base page window: when the MainEntry template loads it labels the menu and listens to it, and
 * menu clicks open the canvas page or end the program. Each render first advances any running
 * fade.
 */
package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Window;
import com.dorrenix.smartbunny._gamebase.pagetransition.PageTransition;

public class GenericPage extends Window implements SceneSprite.FocusItemActiveListener {

	public GenericPage(GenericApp app) {
		pApp = app;
	}

	// The main entry page labels its menu and listens to it.
	public void templateOnLoad() {
		// A substring test, so the name matches anywhere in the template name.
		if (getTemplateName().indexOf("MainEntry.txt") != -1) {
			SceneSprite menu = getScene("MainMenu");
			menu.getSprite("btnPlay").setText(Application.LT_TEXT("PLAY", "Play"));
			menu.getSprite("btnExit").setText(Application.LT_TEXT("EXIT", "Exit"));
			menu.pFocusItemActiveListener = this;
		}
	}

	public void render(boolean isUpdate) {
		// Raised first, so this frame is drawn with the new transparency.
		PageTransition.nextFrame(this);
		super.render(isUpdate);
	}

	public void focusItemActive(SceneSprite scene, Sprite item) {
		if (item.name.equals("btnPlay"))
			pApp.gotoPage(pApp.pCanvas, "GameCanvas.txt");
		else if (item.name.equals("btnExit"))
			Application.exit();
	}

	public GenericApp pApp;

}
