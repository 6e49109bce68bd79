/*
 * JUnit tests of the game that check what it prints and what its sprites hold. setUp clears the
 * stored preferences so the trial's move count starts at zero, resets the device flags tests
 * change, sends standard output to a buffer and builds the app with its menu shown. Helpers read
 * sprite text, fetch the Tile or Cell kept in a sprite's userDefined, and move a tile with two
 * clicks; private state is reached by reflection.
 */
package com.dorrenix.smartbunny.getedgy;

import static org.junit.Assert.*;

import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.minifc.miniawt.RealDevice;
import com.dorrenix.smartbunny._gamebase.GenericCanvas;
import com.dorrenix.smartbunny._gamebase.pagetransition.PageTransition;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Each test starts the game as the host does and drives it through the desktop's pointer, keys
// and ticks.
public class AppTest {

	@Before
	public void setUp() throws Exception {
		// A count left by earlier runs would otherwise end the trial early, since GenericApp reads
		// it once when it is built.
		Preferences.userNodeForPackage(App.class).clear();
		RealDevice.hasTouchScreen = false;
		RealDevice.osType = 0;
		// Autoflush is on, so every println lands in the buffer that sounded and the asserts
		// search.
		System.setOut(new PrintStream(out, true));
		app = new App();
		app.onCreate();
		canvas = app.pCanvas;
	}

	@After
	public void tearDown() {
		System.setOut(console);
	}

	private void tick(int frames, float seconds) {
		for (int i = 0; i < frames; i++)
			Desktop.tick(seconds);
	}

	private String text(String name) {
		return canvas.getSprite(name).text;
	}

	private Tile tile(int n) {
		return (Tile) canvas.getSprite("sptTile" + n).userDefined;
	}

	private Cell board(int n) {
		return (Cell) canvas.getSprite("sptBoardCell" + n).userDefined;
	}

	/**
	 * The first click picks the tile, the second the cell it should go to.
	 */
	private void move(String tile, String cell) {
		Desktop.click(tile);
		Desktop.click(cell);
	}

	// Puts every tile of the level on its home cell, then runs frames until a message box shows.
	private void clearLevel() {
		for (int n = 0; n < 9; n++)
			if (canvas.getSprite("sptTile" + n).visible)
				move("sptTile" + n, "sptBoardCell" + n);
		// At most 100 frames of 0.05 s, five seconds of play, stopping at the first frame that
		// shows a box.
		for (int i = 0; i < 100 && !canvas.sceneMsgBox.visible; i++)
			Desktop.tick(0.05f);
	}

	private int visibleTiles() {
		int count = 0;
		for (int n = 0; n < 9; n++)
			if (canvas.getSprite("sptTile" + n).visible)
				count++;
		return count;
	}

	private boolean sounded(String name) {
		// The newline makes the name end the line, so a name that only starts with it, or a looped
		// sound, does not match.
		return out.toString().contains("sound: " + name + "\n");
	}

	@Test
	public void startShowsMenuWhoseTextPulses() {
		Desktop.look();
		assertTrue(out.toString().contains("btnPlay 0,0 \"Play\"") && out.toString().contains("btnExit 0,0 \"Exit\""));
		int min = 99, max = 0;
		for (int i = 0; i < 10; i++) {
			Desktop.tick(0.1f);
			int size = app.pPage.getSprite("btnPlay").textSize;
			min = Math.min(min, size);
			max = Math.max(max, size);
		}
		// Bounds of 14 and 18 allow a swing of two either side of 16, and min below max shows the
		// size changed during the second of ticks.
		assertTrue(min < max && min >= 14 && max <= 18);
	}

	@Test
	public void playSetsUpLevelOne() {
		Desktop.click("btnPlay");
		assertSame(canvas, Desktop.activeWindow);
		assertEquals("Level: 1", text("txtLevel"));
		assertEquals("Time: 20", text("txtTime"));
		assertEquals(2, visibleTiles());
		assertTrue(tile(3).cell.sprite.name.startsWith("sptSideCell") && tile(4).cell.sprite.name.startsWith("sptSideCell"));
		assertTrue(sounded("enterLevel"));
	}

	@Test
	public void pageFadesInUnlessModeIsNone() {
		Desktop.click("btnPlay");
		float last = canvas.transparency;
		// The fade starts at 0 and nextFrame adds 1/5 per frame: 0.2, 0.4, 0.6, 0.8, then 1, where
		// Math.min clamps it and the fade ends.
		assertEquals(0, last, 0);
		for (int i = 0; i < 5; i++) {
			Desktop.tick(0.05f);
			assertTrue(canvas.transparency > last);
			last = canvas.transparency;
		}
		assertEquals(1, last, 0);

		app.transitionMode = PageTransition.NONE;
		app.gotoPage(app.pPage, "MainEntry.txt");
		Desktop.click("btnPlay");
		// In NONE mode no fade begins, so the canvas keeps the 1 it reached above.
		assertEquals(1, canvas.transparency, 0);
	}

	@Test
	public void levelUpFadesOutAndSetsUpTheNextLevel() {
		Desktop.click("btnPlay");
		clearLevel();
		assertEquals("Level up!", canvas.sceneMsgBox.getSprite("txtMessage").text);
		final Vector seen = new Vector();
		canvas.sceneGame.pSpriteRenderingListener = (sprite, g, soft, x, y, transparency, bright) -> seen.addElement(transparency);
		// The box's listener takes FIRE at once, so the level-up and its fade run inside this
		// call.
		Desktop.key(Desktop.FIRE);
		// performPreloadingTransition renders five frames at 4/5, 3/5, 2/5, 1/5 and 0, so the
		// first seen is 0.8 and the last 0.
		assertEquals(0.8f, (Float) seen.firstElement(), 1e-6);
		assertEquals(0f, (Float) seen.lastElement(), 0);
		assertFalse(canvas.sceneMsgBox.visible);
		assertEquals("Level: 2", text("txtLevel"));
		assertEquals(3, visibleTiles());
		assertEquals(0, canvas.transparency, 0);
	}

	@Test
	public void timeCountsDownToLossThenReplayStartsAtLevelOne() {
		Desktop.click("btnPlay");
		clearLevel();
		Desktop.click("btnOK");
		tick(1, 1);
		// Level two starts at 40 seconds, so one second leaves 39.
		assertEquals("Time: 39", text("txtTime"));
		// Forty more seconds run the clock out.
		tick(8, 5);
		assertEquals("Time's up! Oh no, you lost!", canvas.sceneMsgBox.getSprite("txtMessage").text);
		assertTrue(sounded("lose"));
		Desktop.click("btnOK");
		assertSame(app.pPage, Desktop.activeWindow);
		Desktop.click("btnPlay");
		assertEquals("Level: 1", text("txtLevel"));
		assertEquals("Time: 20", text("txtTime"));
	}

	@Test
	public void exitEndsTheProgramAndDestroysBothWindows() throws Exception {
		// Console commands: the click ends the loop before look is read.
		System.setIn(new ByteArrayInputStream("click btnExit\nlook\n".getBytes()));
		out.reset();
		Application.main(new String[] { "com.dorrenix.smartbunny.getedgy.App" });
		assertFalse(out.toString().contains("MainMenu"));
		Field initialized = Tile.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		// Checks that Tile's static initialized flag is false once onDestroy has run.
		assertFalse(initialized.getBoolean(null));
	}

	@Test
	public void tileMovesOntoMatchingBoardCellAndBack() {
		Desktop.click("btnPlay");
		String home = tile(3).cell.sprite.name,
		       other = tile(4).cell.sprite.name;
		move("sptTile3", "sptBoardCell3");
		assertTrue(sounded("click"));
		assertSame(tile(3), board(3).tile);
		// One second of frames lets the tile finish gliding onto the cell.
		tick(20, 0.05f);
		assertEquals(board(3).sprite.x, tile(3).sprite.x);
		assertEquals(board(3).sprite.y, tile(3).sprite.y);

		move("sptTile3", home);
		assertNull(board(3).tile);
		assertEquals(home, tile(3).cell.sprite.name);
		// A side cell other than its home is refused and the tile stays put.
		move("sptTile3", other);
		assertEquals(home, tile(3).cell.sprite.name);
	}

	@Test
	public void clashingTileIsRefusedAndStays() {
		Desktop.click("btnPlay");
		move("sptTile3", "sptBoardCell3");
		// Makes tile 4's edge 0 differ by one, mod 10, from tile 3's edge 2, so the move must be
		// refused.
		tile(4).edges[0].num = (tile(3).edges[2].num + 1) % 10;
		Cell side = tile(4).cell;
		move("sptTile4", "sptBoardCell4");
		assertTrue(sounded("unmatch"));
		assertSame(side, tile(4).cell);
		assertSame(tile(4), side.tile);
		assertNull(board(4).tile);
	}

	@Test
	public void stagesLoopWithRotatedTilesAndRotationIsUndoneOnTheBoard() {
		Desktop.click("btnPlay");
		// Six levels without rotated tiles; the FIRE after the sixth shows the rotation notice.
		for (int level = 1; level <= 6; level++) {
			assertEquals("Level: " + level, text("txtLevel"));
			assertFalse(canvas.getSprite("btnRotL").visible);
			clearLevel();
			Desktop.key(Desktop.FIRE);
		}
		assertEquals("1 tile is rotated", canvas.sceneMsgBox.getSprite("txtMessage").text);
		Desktop.click("btnOK");
		assertEquals("Level: 7", text("txtLevel"));
		assertEquals("Time: 120", text("txtTime"));
		assertEquals(4, visibleTiles());
		assertTrue(canvas.getSprite("btnRotL").visible && canvas.getSprite("btnRotR").visible);

		Tile tile = tile(0);
		int left = tile.edges[0].num,
		    top = tile.edges[1].num;
		Desktop.click("sptTile0");
		Desktop.click("btnRotL");
		// Turning left moves the top number to edge 0; turning right puts it back.
		assertEquals(top, tile.edges[0].num);
		Desktop.click("btnRotR");
		assertEquals(left, tile.edges[0].num);

		move("sptTile0", "sptBoardCell0");
		// Tile 1's edge 0 matches tile 0's edge 2, but after a left turn edge 0 would hold edge
		// 1's number, one off from it.
		tile(1).edges[0].num = tile.edges[2].num;
		tile(1).edges[1].num = (tile.edges[2].num + 1) % 10;
		move("sptTile1", "sptBoardCell1");
		assertSame(tile(1), board(1).tile);
		Desktop.click("btnRotL");
		assertTrue(sounded("unmatch"));
		assertEquals(tile.edges[2].num, tile(1).edges[0].num);
	}

	@Test
	public void timeIsTripledOnTouchScreensAndOsTypeTwo() {
		RealDevice.hasTouchScreen = true;
		Desktop.click("btnPlay");
		assertEquals("Time: 60", text("txtTime"));
		RealDevice.hasTouchScreen = false;
		RealDevice.osType = 2;
		app.gotoPage(canvas, "GameCanvas.txt");
		assertEquals("Time: 60", text("txtTime"));
	}

	@Test
	public void lastRoundClearedWinsTheGame() throws Exception {
		Desktop.click("btnPlay");
		// The last round lies past the trial's moves, so level 1 is played as if it were in it.
		Field rotations = Canvas.class.getDeclaredField("rotations");
		rotations.setAccessible(true);
		rotations.setInt(canvas, 9);
		clearLevel();
		assertEquals("Game Over. You won!", canvas.sceneMsgBox.getSprite("txtMessage").text);
		assertTrue(sounded("win"));
		Desktop.click("btnOK");
		assertSame(app.pPage, Desktop.activeWindow);
	}

	@Test
	public void helpPausesPlayUntilItIsClicked() {
		Desktop.click("btnPlay");
		Desktop.click("btnHelp");
		assertTrue(canvas.sceneHelp.visible);
		// The help scene stops the ticker, so five seconds of ticks do not count.
		tick(1, 5);
		assertEquals("Time: 20", text("txtTime"));
		// Clicking the scene by its name lands on it, and the canvas restarts play.
		Desktop.click("sceneHelp");
		assertFalse(canvas.sceneHelp.visible);
		tick(1, 1);
		assertEquals("Time: 19", text("txtTime"));
	}

	@Test
	public void keysMoveTheFocusAndFireActsOnIt() {
		Desktop.click("btnPlay");
		for (String name : new String[] { "sptTile3", "sptBoardCell3" }) {
			// Each LEFT waits in the key queue until the tick's frame reads it, for up to 40
			// presses.
			for (int i = 0; i < 40 && canvas.sceneGame.focusedItem != canvas.getSprite(name); i++) {
				Desktop.key(Desktop.LEFT);
				Desktop.tick(0.01f);
			}
			// FIRE on the tile picks it, and on the cell moves it there, as clicks would.
			Desktop.key(Desktop.FIRE);
			Desktop.tick(0.01f);
		}
		assertSame(tile(3), board(3).tile);
	}

	@Test
	public void frameRateIsShownOnceASecond() {
		Desktop.click("btnPlay");
		tick(12, 0.1f);
		assertTrue(text("txtFPS").matches("FPS: \\d+"));
	}

	@Test
	public void trialEndsPlayAfterAHundredMovesAndAfterARestart() {
		Desktop.click("btnPlay");
		String home = tile(3).cell.sprite.name;
		// Fifty round trips make 100 moves, the trial's limit.
		for (int i = 0; i < 50; i++) {
			move("sptTile3", "sptBoardCell3");
			move("sptTile3", home);
		}
		tick(2, 0.05f);
		assertEquals("The trial is over.", canvas.sceneMsgBox.getSprite("txtMessage").text);
		Desktop.click("btnOK");
		assertSame(app.pPage, Desktop.activeWindow);

		// A fresh app reads the stored count of 100, so the first frame of play ends the trial
		// again.
		app = new App();
		app.onCreate();
		canvas = app.pCanvas;
		Desktop.click("btnPlay");
		tick(1, 0.05f);
		assertTrue(canvas.sceneMsgBox.visible);
		assertEquals("The trial is over.", canvas.sceneMsgBox.getSprite("txtMessage").text);
	}

	/**
	 * Taken when the class loads, before any test redirects output.
	 */
	static private final PrintStream console = System.out;
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private App app;
	private GenericCanvas canvas;

}
