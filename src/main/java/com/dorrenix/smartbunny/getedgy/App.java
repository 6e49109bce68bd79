/*
 * Gives the app this game's page and canvas before the base creation runs.
 */
package com.dorrenix.smartbunny.getedgy;

import com.dorrenix.smartbunny._gamebase.GenericApp;

public class App extends GenericApp {

	public App() {
		reenterByGotoPage = true;
	}

	public void onCreate() {
		pPage = new Page(this);
		pCanvas = new Canvas(this);
		super.onCreate();
	}

}
