/*
 * Game page that plays a transition on each template load. On the main-entry template it drives
 * the menu text size from a static elapsed time that grows every frame.
 */
package com.dorrenix.smartbunny.getedgy;

import com.dorrenix.smartbunny._gamebase.GenericPage;
import com.dorrenix.smartbunny._gamebase.MiscUtil;
import com.dorrenix.smartbunny._gamebase.pagetransition.PageTransition;

public class Page extends GenericPage {

	public Page(App app) {
		super(app);
	}

	public void templateOnLoad() {
		super.templateOnLoad();
		PageTransition.performTransition(this, pApp.transitionMode);
	}

	public void preRender(float elapsedTime) {
		if (getTemplateName().indexOf("MainEntry") != -1) {
			MiscUtil.changeSpriteTextSize(getScene("MainMenu"), 16, elapsed);
			elapsed += elapsedTime;
		}
	}

	static private float elapsed = 0.0f;
}
