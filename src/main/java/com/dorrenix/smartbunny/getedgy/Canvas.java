/*
 * Runs an edge-matching tile puzzle on a 3x3 board. Each level lays out tiles whose touching edges
 * share numbers, shuffles them onto side cells, and makes the player move them onto board cells
 * where every touching edge must match. templateOnLoad binds sprites and textures, then calls
 * setupLevel to build the next stage. The mouse handler moves and rotates the selected tile, while
 * preRender animates moving tiles, counts the time down and checks for a win, a loss or the action
 * limit. Message-box replies start play or advance a level; after the sixth stage, later stages
 * repeat with tiles pre-rotated and more time.
 */
package com.dorrenix.smartbunny.getedgy;

import com.dorrenix.minifc.gameengine.Texture;
import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.minifc.miniawt.RealDevice;
import com.dorrenix.minifc.miniawt.Window;
import com.dorrenix.minifc.ministl.MathUtil;
import com.dorrenix.smartbunny._gamebase.GenericCanvas;
import com.dorrenix.smartbunny._gamebase.MiscUtil;
import com.dorrenix.smartbunny._gamebase.Point;
import com.dorrenix.smartbunny._gamebase.pagetransition.PageTransition;

import java.util.Vector;

public class Canvas extends GenericCanvas implements SceneSprite.SpriteRenderingListener {

	public Canvas(App app) {
		super(app);

		// Board cells are indexed [row][column]; the nine side cells are the holding spots tiles
		// start from.
		boardCells = new Cell[3][3];
		sideCells = new Cell[9];
		tiles = new Tile[3][3];
	}

	public void onCreate() {
		super.onCreate();

		isAnimated = true;			// Force repaint on every tick
		getTicker().idleTaskInterval = 1000;		// set idling time to 1 sec

		// Re-arms Tile's shared scratch data, which onDestroy releases.
		Tile.initShared();

		cellCenter = new Point();
		tileCenter = new Point();
		centerDelta = new Point();
		moveStep = new Point();

		pieceTextures = new Vector();

		movableTiles = new Vector();

		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++) {
				boardCells[i][j] = new Cell();
				sideCells[i * 3 + j] = new Cell();
				tiles[i][j] = new Tile();
			}

		// Stages 0 to 4 start empty and stage 5 starts full; the loops below mark tile cells:
		// stage 0 holds two, stage 1 a row of three, stage 2 a 2x2 block, stage 3 a plus of five,
		// stage 4 two rows of six, and stage 5 all nine.
		for (int i = 0; i < 6; i++) {
			levels[i] = new Level();

			boolean fill = (i > 4);
			for (int j = 0; j < 3; j++)
				for (int k = 0; k < 3; k++)
					levels[i].layout[j][k] = fill;
		}

		for (int i = 0; i < 2; i++)
			levels[0].layout[1][i] = true;
		for (int i = 0; i < 3; i++)
			levels[1].layout[1][i] = levels[3].layout[1][i] = true;
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 2; j++)
				levels[2].layout[i][j] = true;
		// Completes stage 3's plus around the middle row set above.
		levels[3].layout[0][1] = levels[3].layout[2][1] = true;
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 3; j++)
				levels[4].layout[i][j] = true;

		// Base time per stage; setupLevel multiplies it by the pass count.
		levels[0].timeLimit = 20;
		levels[1].timeLimit = 40;
		levels[2].timeLimit = 60;
		levels[3].timeLimit = 80;
		levels[4].timeLimit = 100;
		levels[5].timeLimit = 120;
	}

	public void onDestroy() {
		Tile.releaseShared();
	}

	private void setupLevel() {
		int i, j, k;

		// Setup the level before display it.
		level++;
		// level is the displayed number and only grows; stage indexes levels.
		stage++;
		if (stage == 6) {
			// Players have finished all the levels.
			rotations++;
			// Past the last stage a new pass begins with one more rotation: passes 1 to 3 restart
			// at stage 2, then for example rotations 5 gives stage 3, and beyond that range stage
			// 5 repeats.
			if (rotations < 4)
				stage = 2;
			else if (MathUtil.inrange(rotations, 4, 7))
				stage = rotations - 2;
			else
				stage = 5;
		}
		// Example: stage 2 with rotations 1 gives 60 * 2 = 120.
		timeLeft = levels[stage].timeLimit * (rotations + 1);
		//
		// touchscreen devices are much harder to play than keyboard input ones.
		if (RealDevice.hasTouchScreen || RealDevice.osType == 2)
			timeLeft *= 3;
		//
		selectedTile = null;
		// Drops the previous level's tiles before the new layout refills the list.
		movableTiles.removeAllElements();

		printTime(timeLeft);
		sptLevel.setText(Application.LT_TEXT("LEVEL", "Level: ") + level);

		Sprite leftButton = getSprite("btnRotL"),
		       rightButton = getSprite("btnRotR");

		// Rotation buttons only matter once tiles come pre-rotated.
		leftButton.visible = rightButton.visible = (rotations > 0);

		sceneGame.focusedItem = null;
		playSound("enterLevel");
		// Reset hides every cell and tile, so only cells in the layout reappear below.
		for (i = 0; i < 3; i++)
			for (j = 0; j < 3; j++) {
				boardCells[i][j].reset();
				sideCells[i * 3 + j].reset();

				Tile tile = tiles[i][j];
				tile.clear();

				if (levels[stage].layout[i][j]) {
					// Setup clue on tile's exterior edges.
					for (k = 0; k < 4; k++) {
						int num;
						// Edge index order is 0 left, 1 top, 2 right, 3 bottom, as in
						// canPlaceTile. A top edge copies the upper neighbor's bottom and a left
						// edge the left neighbor's right; the rest get a random number from 0 to
						// 9, one per loaded piece image. The generated arrangement is therefore
						// always a solution.
						if (k == 1 && i > 0 && levels[stage].layout[i - 1][j])
							num = tiles[i - 1][j].edges[3].num;								// inherit neighbor's edge format
						else if (k == 0 && j > 0 && levels[stage].layout[i][j - 1])
							num = tiles[i][j - 1].edges[2].num;								// inherit neighbor's edge format
						else
							num = MathUtil.random(0, 9);
						//
						tile.edges[k].num = num;
					}
					movableTiles.addElement(tile);
				}
			}
		// Shuffled so the side-cell order doesn't reveal each tile's board position.
		MiscUtil.scrambleList(movableTiles);

		// Place tiles to their corresponding cells.
		int n = 0;
		// n counts placed tiles; on stage 0 the side index is offset by 1, so its two tiles take
		// side cells 1 and 2.
		for (i = 0; i < 3; i++)
			for (j = 0; j < 3; j++)
				if (levels[stage].layout[i][j]) {
					Cell cell = boardCells[i][j];
					//
					if (stage == 0)
						k = 1;
					else
						k = 0;
					Cell sideCell = sideCells[k + n];

					Tile tile = (Tile) movableTiles.elementAt(n);
					tile.sprite.visible = sideCell.sprite.visible = cell.sprite.visible = true;

					int offset = Desktop.virtualToDesktop(20);

					// Shift cells to fit the layout of the current stage.
					switch (stage) {
					case 0:
						cell.sprite.x += offset;
						break;
					case 1:
						sideCell.sprite.x += offset;
						break;
					// Case 2 falls through into case 4, so stage 2 shifts both x and y, stage 4
					// only y, and stages 3 and 5 not at all; the next reset restores the
					// positions.
					case 2:
						cell.sprite.x += offset;
					case 4:
						cell.sprite.y += offset;
						break;
					}

					// Tile and side cell point at each other, and the tile takes the side cell's
					// size and place.
					tile.cell = sideCell;
					sideCell.tile = tile;

					tile.sprite.setSize(sideCell.sprite.width, sideCell.sprite.height);
					tile.sprite.setLocation(sideCell.sprite.x, sideCell.sprite.y);

					// Update piece texture.
					for (k = 0; k < 4; k++) {
						// pieceTextures is indexed by edge number, then by the side the image is
						// drawn for.
						Texture src = ((Texture[]) pieceTextures.elementAt(tile.edges[k].num))[k];
						src.bitmap.copyToBitmap(tile.texture.bitmap);
						tile.texture.bitmap.updateImage();
					}
					tile.sprite.setTextures(tile.texture, tile.texture, null);

					n++;
			}

		// Now rotate some tiles a few times.
		Vector rotatedTiles = new Vector();
		// Each pick removes the tile from the list, so exactly rotations tiles turn once each;
		// they are re-appended at the end.
		for (i = 0; i < rotations; i++) {
			int pos = MathUtil.random(0, movableTiles.size() - 1);
			int dir = MathUtil.random(0, 1);
			Tile tile = (Tile) movableTiles.elementAt(pos);
			tile.rotate(dir);
			movableTiles.removeElementAt(pos);
			rotatedTiles.addElement(tile);
		}
		for (k = 0; k < rotatedTiles.size(); k++)
			movableTiles.addElement(rotatedTiles.elementAt(k));

		PageTransition.performTransition(this, pApp.transitionMode);

		// The first pass starts at once; otherwise a message box opens and MSG_ROTATION's reply
		// starts play.
		if (rotations == 0)
			startCanvas();
		else {
			boolean done;
			String msg;
			if (rotations == 2 && stage == 0) {
				done = true;
				msg = Application.LT_TEXT("BOTH", "Both");
			}
			else if (rotations == 3 && stage == 1 || rotations == 4 && stage == 2 || rotations == 5 && stage == 3 || rotations == 6 && stage == 4 || rotations == 9 && stage == 5) {
				done = true;
				msg = Application.LT_TEXT("ALL", "All");
			}
			else {
				done = false;
				msg = "";
			}

			StringBuffer b;
			// Otherwise it gives the count, for example rotations 1 gives "1 tile is rotated".
			if (done)
				b = new StringBuffer(msg + Application.LT_TEXT("TILES", " tiles") + Application.LT_TEXT("ARE_ALL", "") + Application.LT_TEXT("ARE", " are"));
			else
				b = new StringBuffer(rotations + Application.LT_TEXT("NUM_ROTATED_TILES", " tile") + (rotations == 1 ? Application.LT_TEXT("IS", " is") : Application.LT_TEXT("ARE", "s are")));
			b.append(Application.LT_TEXT("ROTATED", " rotated"));
			showMessageBox(b.toString(), "MSG_ROTATION", 0);
		}
	}

	/**
	 * Returns true when every board neighbor holding a tile shows the same number on the facing
	 * edge; empty and off-board neighbors are ignored.
	 */
	private boolean canPlaceTile(Cell cell, Tile tile) {
		int i;
		boolean valid = true;

		// Check if each edge matches neighbor in all four directions.
		for (i = 0; i < 4; i++) {
			int row = cell.row,
			    column = cell.column,
			    nEdge;

			// For i = 0 the neighbor is at column - 1 and its facing edge is its right edge, 2;
			// the other cases mirror this.
			switch (i) {
			case 0:
				column--;
				nEdge = 2;
				break;
			case 1:
				row--;
				nEdge = 3;
				break;
			case 2:
				column++;
				nEdge = 0;
				break;
			default:
				row++;
				nEdge = 1;
				break;
			}
			// Reject if an existing neighbor's facing edge doesn't match.
			if (MathUtil.inrange(row, 0, 2) && MathUtil.inrange(column, 0, 2))
				if (boardCells[row][column].tile != null)
					if (tile.edges[i].num != boardCells[row][column].tile.edges[nEdge].num) {
						valid = false;
						break;
					}
		}

		return valid;
	}

	public void handleCanvasMouseEvent(Window target, int actionType, int mouseX, int mouseY) {
		Sprite sprite = getCurrentPickedSprite();
		String name = sprite.name.toString();

		if (name.compareTo("btnHelp") == 0) {
			stopCanvas(false);
			sceneHelp.visible = true;
		}
		else if (name.indexOf("btnRot") != -1) {
			if (selectedTile != null) {
				// dir 0 for the left button, 1 for the right.
				int dir = (name.indexOf("btnRotL") >= 0) ? 0 : 1;
				selectedTile.rotate(dir);
				//
				if (selectedTile.cell.sprite.name.toString().indexOf("sptSideCell") < 0)				// tiles on the board must match their neighbors
					if (!canPlaceTile(selectedTile.cell, selectedTile)) {
						// Rotating the opposite way undoes the turn, so a board tile never stays
						// mismatched.
						playSound("unmatch");

						// Rotate back.
						selectedTile.rotate(dir == 0 ? 1 : 0);
					}
			}
		}
		else if (name.indexOf("sptBoardCell") != -1) {
			if (selectedTile != null) {
				// userDefined was set to the Cell in templateOnLoad.
				Cell cell = (Cell) sprite.userDefined;
				Cell oldCell = selectedTile.cell;
				// Clearing the old cell first keeps an adjacent old cell from comparing the tile
				// with itself; it is restored on failure.
				oldCell.tile = null;
				if (canPlaceTile(cell, selectedTile)) {
					selectedTile.cell = cell;
					cell.tile = selectedTile;
					Sprite selected = selectedTile.sprite;
					//
					sceneGame.focusedItem = selected;
					MiscUtil.bringToTop(selected);
					playSound("click");
					pApp.updateActionCounter();
					//
					// NOTE: Enable animation after the sprite data have been updated.
					animating = 1;
				}
				else {
					playSound("unmatch");
					//
					// Restore tile status.
					oldCell.tile = selectedTile;
				}
			}
		}
		else if (name.indexOf("sptSideCell") != -1) {
			// Side cells are never edge-checked, so a return needs no match test.
			if (selectedTile != null)
				if (selectedTile.cell.sprite.name.toString().indexOf("sptSideCell") < 0) {		// only tiles on the board can go back to the side
					Cell cell = (Cell) sprite.userDefined,
					     oldCell = selectedTile.cell;
					oldCell.tile = null;
					selectedTile.cell = cell;
					cell.tile = selectedTile;
					Sprite selected = selectedTile.sprite;
					//
					sceneGame.focusedItem = selected;
					MiscUtil.bringToTop(selected);
					pApp.updateActionCounter();
					//
					// NOTE: Enable animation after the sprite data have been updated.
					animating = 1;
			}
		}
		else if (name.indexOf("sptTile") != -1) {
			// Selecting doesn't move the tile; the next cell click does.
			selectedTile = (Tile) sprite.userDefined;
			MiscUtil.bringToTop(sprite);
		}
		else
			super.handleCanvasMouseEvent(target, actionType, mouseX, mouseY);
	}

	/**
	 * MSG_ROTATION starts play, and LEVEL_UP preloads the transition and builds the next level.
	 */
	public void handleMsgBoxMouseEvent(String msgID, String btnName) {
		if (msgID.compareTo("MSG_ROTATION") == 0)
			startCanvas();
		else
		if (msgID.compareTo("LEVEL_UP") == 0) {
			PageTransition.performPreloadingTransition(this, pApp.transitionMode);
			setupLevel();
		}
		else
			super.handleMsgBoxMouseEvent(msgID, btnName);
	}

	public void preRender(float elapsedTime) {
		if (isGameInitialized) {
			_handleKeyboard(elapsedTime);

			// Blink the selected tile's frame while it isn't the focused item.
			if (selectedTile != null) {
				Sprite selected = selectedTile.sprite;
				// The frame alternates between two brightness values as the sine's sign flips, a
				// full cycle taking about 2π/10 ≈ 0.63 of playTime.
				if (sceneGame.focusedItem != selected)
					selected.frameBright = (MathUtil.sin(pApp.playTime * 10) > 0 ? 0xFFFFFF : 0xFFFFFFFF);
				else
					selected.frameBright = 0xFFFFFFFF;
			}


			// Counts down by each frame's elapsed time and stops at zero, which is the loss
			// condition below.
			timeLeft -= elapsedTime;
			if (timeLeft < 0)
				timeLeft = 0;

			if (animating == 1) {
				// Clamp long frame times.
				if (elapsedTime > .1f) {
					// Keeps the step fraction at most 0.8, so a long frame can't push a tile past
					// its cell.
					elapsedTime = .08f;
				}

				// Move each tile toward its cell.
				int num = movableTiles.size();
				boolean aniIncomplete = false;
				for (int i = 0; i < num; i++) {
					Tile tile = (Tile) movableTiles.elementAt(i);
					Sprite tileSpt = tile.sprite,
					       cellSpt = tile.cell.sprite;
					if (tileSpt.x != cellSpt.x || tileSpt.y != cellSpt.y) {
						cellCenter.set(cellSpt.x + (cellSpt.width >> 1), cellSpt.y + (cellSpt.height >> 1));
						tileCenter.set(tileSpt.x + (tileSpt.width >> 1), tileSpt.y + (tileSpt.height >> 1));
						centerDelta.set(cellCenter.x - tileCenter.x, cellCenter.y - tileCenter.y);
						// Each frame covers elapsedTime/0.1 of the remaining distance: a 50-pixel
						// gap at 0.02 moves 10.
						moveStep.set((int) (centerDelta.x * elapsedTime / .1f), (int) (centerDelta.y * elapsedTime / .1f));
						// When truncation leaves 0, it moves at least one pixel so the tile can't
						// stall short of its cell.
						if (centerDelta.x != 0 && moveStep.x == 0) moveStep.x = MathUtil.sign(centerDelta.x);
						if (centerDelta.y != 0 && moveStep.y == 0) moveStep.y = MathUtil.sign(centerDelta.y);
						// A step that would land exactly on the center snaps the tile to the
						// cell's size and location instead.
						if (tileCenter.x + moveStep.x != cellCenter.x || tileCenter.y + moveStep.y != cellCenter.y) {
							tileSpt.x += moveStep.x;
							tileSpt.y += moveStep.y;
							aniIncomplete = true;
						}
						else {
							tileSpt.setSize(cellSpt.width, cellSpt.height);
							tileSpt.setLocation(cellSpt.x, cellSpt.y);
							// Even after snapping, the frame counts as busy, so the win check
							// waits until a later frame finds all tiles in place.
							aniIncomplete = true;
						}
					}
				}
				if (aniIncomplete)
					return;			// DO NOT check win-lose condition.
			}
			// Reached only once no tile is moving.
			animating = 0;

			// Make sure current game hasn't run out of play.
			if (pApp.reachedMaxActionCount()) {
				stopCanvas(false);
				showTrialOverMsgBox();
		}
		else {
			// Game is not over unless all cells have been filled correctly.
			boolean win = true;
			// Visible board cells are exactly the layout's cells, and every placement was
			// edge-checked, so a full board is a solved one.
			for (int i = 0; i < 3; i++) {
				boolean breakout = false;
				for (int j = 0; j < 3; j++)
					if (boardCells[i][j].sprite.visible)
						if (boardCells[i][j].tile == null) {
							win = false;
							breakout = true;
							break;
						}
				//
				if (breakout)
					break;
			}

			if (win || timeLeft == 0) {
				stopCanvas(false);

				String msg,
				       msgID,
				       sndName;
				if (win) {
					// Winning when rotations is 9 ends the game; any other win advances a level.
					if (rotations == 9) {
						msg = Application.LT_TEXT("GAME_OVER_WON", "Game Over. You won!");
						msgID = "GAME_OVER_WON";
						sndName = "win";
					}
					else {
						msg = Application.LT_TEXT("LEVEL_UP", "Level up!");
						msgID = "LEVEL_UP";
						sndName = "";
					}
				}
				else {
					msg = Application.LT_TEXT("GAME_OVER_LOST", "Time's up! Oh no, you lost!");
					msgID = "GAME_OVER_LOST";
					sndName = "lose";
				}

				playSound(sndName, false);
				showMessageBox(msg, msgID, 0);
			}
		}
		}
	}

	public void postRender(float elapsedTime) {
		if (isGameInitialized) {
			// playTime drives the selected tile's blink.
			pApp.playTime += elapsedTime;
			printFPS();
		}
	}

	public void render(boolean isUpdate) {
		// Give system ticker a little breathing room if no animation is in progress.
		if (animating == 0)
			Application.sleep(100);
		super.render(isUpdate);
	}

	public void doIdleTask(float elapsedTime) {
		// Refreshes the time display once per idle interval.
		if (isGameInitialized)
			printTime(timeLeft);
	}

	/**
	 * After drawing a tile sprite, recomputes Tile's shared layout from that tile's current size.
	 */
	public void renderSprite(Sprite thisSprite, Object offScreenGraphics, boolean softResize, int dirtyX, int dirtyY, float transparency, boolean brightCtrl) {
		thisSprite.render(offScreenGraphics, softResize, dirtyX, dirtyY, transparency, brightCtrl);

		// Refresh the tile's layout after rendering it.
		if (thisSprite.name.toString().indexOf("sptTile") >= 0)
			((Tile) thisSprite.userDefined).updateLayout();
	}

	public void templateOnLoad() {
		super.templateOnLoad();

		// Only the game template sets up play. Level, stage and rotations restart, so the first
		// setupLevel enters level 1 at stage 0.
		if (getTemplateName().indexOf("GameCanvas.txt") != -1) {
			animating = 0;

			level = 0;
			stage = -1;
			rotations = 0;

			sceneGame = getScene("sceneGame");
			sceneHelp = getScene("sceneHelp");
			sceneMsgBox = getScene("sceneMessageBox");
			//
			sceneGame.pSpriteRenderingListener = this;
			sceneMsgBox.pFocusItemActiveListener = this;
			//
			useCustomFocusBox();

			int i, j, k;

			sptTime = sceneGame.getSprite("txtTime");
			sptLevel = sceneGame.getSprite("txtLevel");

			// The HiRes folder is used when Desktop.scaling exceeds 65536.
			String pathName = (Desktop.scaling > 65536) ? "GUI/piece.HiRes/" : "GUI/piece/";
			// With ten entries already loaded, the arrays are reused: only side 0 is fetched again
			// and no rotated copies are made.
			boolean isLoadedBefore = (pieceTextures.size() == 10);
			for (k = 0; k < 10; k++) {
				// The index is the tile side the image is drawn for.
				Texture[] sideTextures = isLoadedBefore ? (Texture[]) pieceTextures.elementAt(k) : new Texture[4];
				// The name is like "p0.gif" etc.
				String name = "p" + k + ".gif";
				sideTextures[0] = imageWarehouse.getTexture(pathName, name, false);

				// Sides 1 to 3 are copies of side 0 turned with Texture.rotate arguments 1, 2 and
				// 0; case 0 is never reached.
				if (!isLoadedBefore)
					for (j = 1; j < 4; j++) {
						Texture tgt = new Texture(sideTextures[0]);
						sideTextures[j] = tgt;
						switch (j) {
						case 0:
							break;
						case 1:
							tgt.rotate(1);
							break;
						case 2:
							tgt.rotate(2);
							break;
						default:
							tgt.rotate(0);
							break;
						}
					}
				//
				if (!isLoadedBefore)
					pieceTextures.addElement(sideTextures);
			}

			for (i = 0; i < 3; i++)
				for (j = 0; j < 3; j++) {
					Sprite cellSpt = getSprite("sptBoardCell" + (i * 3 + j));
					Cell cell = boardCells[i][j];
					cell.sprite = cellSpt;
					cellSpt.userDefined = cell;

					// Board cells sit 40 virtual units apart: cell [1][2] lands at (120, 85)
					// before conversion to desktop units.
					cellSpt.x = cell.position.x = Desktop.virtualToDesktop(40 + j * 40);
					cellSpt.y = cell.position.y = Desktop.virtualToDesktop(45 + i * 40);

					cell.row = i;
					cell.column = j;
			}

			for (k = 0; k < 9; k++) {
				Sprite cellSpt = getSprite("sptSideCell" + k);
				int x,
				    y;
				// Side cells 0 to 4 form a row at y 195 (x 2, 44, 86, 128, 170); cells 5 to 8 form
				// a column at x 190 (y 150, 108, 66, 24).
				if (k < 5) {
					x = k * 42 + 2;
					y = 195;
				}
				else {
					x = 190;
					y = 150 - (k - 5) * 42;
				}

				Cell cell = sideCells[k];
				cell.sprite = cellSpt;
				cellSpt.userDefined = cell;

				cellSpt.x = cell.position.x = Desktop.virtualToDesktop(x);
				cellSpt.y = cell.position.y = Desktop.virtualToDesktop(y);
			}

			Texture sample = ((Texture[]) (pieceTextures.elementAt(0)))[0];
			for (i = 0; i < 3; i++)
				for (j = 0; j < 3; j++) {
					Sprite spt = getSprite("sptTile" + (i * 3 + j));
					Tile tile = tiles[i][j];
					tile.sprite = spt;
					spt.userDefined = tile;

					// Each tile gets its own texture once, so setupLevel can draw its sides into
					// that bitmap.
					if (tile.texture == null)
						tile.texture = new Texture(sample);
			}

			pApp.playTime = 0;
			pApp.score = 0;
			isGameInitialized = true;

			// isGameInitialized is set first so the render callbacks run once play begins.
			setupLevel();
		}
	}

	public void templateOnUnload() {
		// Drops the tile textures when the game template unloads.
		if (getTemplateName().indexOf("GameCanvas.txt") != -1)
			for (int i = 0; i < 3; i++)
				for (int j = 0; j < 3; j++)
					tiles[i][j].sprite.setTextures(null, null, null);
	}

	/**
	 * 1 while tiles are moving toward their cells, 0 otherwise; the win check runs only at 0.
	 */
	private int animating;

	/**
	 * rotations is the pass count and also the number of tiles pre-rotated each level.
	 */
	private int level,
	            rotations;
	private float timeLeft;
	/**
	 * Shared scratch points for the move animation.
	 */
	private static Point cellCenter,
	                     tileCenter,
	                     centerDelta,
	                     moveStep;

	// Level configuration.
	private Level[] levels = new Level[6];

	private int stage;
	private Cell[][] boardCells;
	private Cell[] sideCells;
	private Tile[][] tiles;

	/**
	 * Ten Texture[4] entries, one per edge number, each indexed by side.
	 */
	private Vector pieceTextures;
	/**
	 * The current layout's tiles, shuffled, with the pre-rotated ones at the end.
	 */
	private Vector movableTiles;
	private Tile selectedTile;

}
