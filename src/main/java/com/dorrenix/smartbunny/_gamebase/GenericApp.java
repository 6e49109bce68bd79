package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.smartbunny._gamebase.pagetransition.PageTransition;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class GenericApp extends Application {

	/**
	 * The game's subclass creates pPage and pCanvas before calling this.
	 */
	public void onCreate() {
		pPage.onCreate();
		pCanvas.onCreate();
		gotoPage(pPage, "MainEntry.txt");
	}

	public void onDestroy() {
		pPage.onDestroy();
		pCanvas.onDestroy();
	}

	// Shows the page. Its template loads again when reenterByGotoPage is set or the page holds
	// another one.
	public void gotoPage(GenericPage page, String templateName) {
		if (reenterByGotoPage || !templateName.equals(page.getTemplateName()))
			page.loadTemplate(templateName);
		page.show();
	}

	// Counts one move of the trial and stores the count, so that it survives a restart.
	public void updateActionCounter() {
		actionCount++;
		prefs.putInt("actionCount", actionCount);
		try {
			prefs.flush();
		}
		catch (BackingStoreException e) {}
	}

	public boolean reachedMaxActionCount() {
		return actionCount >= MAX_ACTION_COUNT;
	}

	public boolean reenterByGotoPage = false;
	public GenericPage pPage;
	public GenericCanvas pCanvas;
	public int transitionMode = PageTransition.FADE;
	public float playTime;
	public int score;

	// Trial state: moves made so far, kept in the user's preferences.
	static private final int MAX_ACTION_COUNT = 100;
	private Preferences prefs = Preferences.userNodeForPackage(getClass());
	private int actionCount = prefs.getInt("actionCount", 0);

}
