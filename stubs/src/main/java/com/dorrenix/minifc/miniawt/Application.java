package com.dorrenix.minifc.miniawt;

// Plain stand-in for the engine's application and host. It has no string tables, so LT_TEXT gives
// the text it is handed. main starts the app named on the command line and runs the console
// device: the active window ticks in real time while commands are read from standard input.

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

public class Application {

	public static String LT_TEXT(String id, String text) {
		return text;
	}

	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		}
		catch (InterruptedException e) {}
	}

	public void onCreate() {}

	public void onDestroy() {}

	// Ends the program after the command being run.
	public static void exit() {
		running = false;
	}

	public static void main(String[] args) throws Exception {
		Application app = (Application) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		running = true;
		app.onCreate();
		Thread ticker = new Thread() {
			public void run() {
				long last = System.currentTimeMillis();
				while (running) {
					Application.sleep(20);
					long now = System.currentTimeMillis();
					synchronized (Desktop.class) {
						if (running)
							Desktop.tick((now - last) / 1000f);
					}
					last = now;
				}
			}
		};
		ticker.setDaemon(true);
		ticker.start();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (running && (line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+");
			String arg = (words.length > 1) ? words[1] : "";
			int key = Arrays.asList(Desktop.KEY_NAMES).indexOf(arg.toUpperCase());
			if (words[0].equals("quit"))
				break;
			else if (words[0].equals("wait"))
				Thread.sleep((long) (Float.parseFloat(arg) * 1000));
			else if (words[0].equals("click") && arg.length() > 0)
				Desktop.click(arg);
			else if (words[0].equals("key") && key >= 0)
				Desktop.key(key);
			else if (words[0].equals("look"))
				Desktop.look();
			else if (words[0].length() > 0)
				System.out.println("commands: click NAME, key LEFT|RIGHT|UP|DOWN|FIRE, wait SECONDS, look, quit");
		}
		synchronized (Desktop.class) {
			running = false;
			app.onDestroy();
		}
	}

	static volatile boolean running;

}
