/*
 * Drives the game end to end as a user would. Each test launches GameActivity through a Host, taps
 * fixed points of the 800x480 screen, and checks the static state that the controller leaves in
 * GameState, LevelData, Board, GameScene and the clocks. Host.tap sends a down and an up event and
 * then runs two frames, so every assertion after a tap already sees the updated state. Clock
 * checks sleep just over a second and then draw one frame. Drawn status text is read back through
 * statusRow by reflection.
 */
package com.belretia.mglite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * The game's jobs as a user meets them, through the activity, the controller and taps on an
 * 800x480 screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameTest {
  // Menu: the Play panel, the page counter's right half, cells of the right column.
  static final int PLAY_X = 660, PLAY_Y = 30, PAGE_X = 340, ROW_Y = 110, RIGHT_X = 750;
  // Game: the Scoreboard's middle and bottom buttons, and the top row's pits 1, 4 and 9.
  static final int ROLL_X = 750, ROLL_Y = 270, UNDO_Y = 450, PIT_Y = 150;

  @Test
  public void startsOnTheMenuLaidOutAndDrawn() throws Exception {
    Host host = new Host().launch();
    // One frame is drawn into host.frame so that its pixels can be compared below.
    host.frames(1);
    assertTrue(GameController.initialized);
    assertTrue(host.game().isInMenu());
    assertEquals(800, GameController.screenWidth);
    // The Play panel is drawn over the top strip, unlike the strip's own fill.
    assertNotEquals(host.frame.getPixel(PLAY_X, PLAY_Y), host.frame.getPixel(PLAY_X, 3));
    // The panel's pixel must also be painted, not left transparent.
    assertNotEquals(Color.TRANSPARENT, host.frame.getPixel(PLAY_X, PLAY_Y));
  }

  @Test
  @Config(qualifiers = "ru-w800dp-h480dp-land-mdpi")
  public void russianDeviceShowsRussianAndTheLanguageCellSwitches() throws Exception {
    Host host = new Host().launch();
    // The ru qualifier gives Russian at launch; string 1 names the language in use.
    assertEquals("Русский", StringTable.getString(1));
    // The cell at (190,190) switches the language, and every later lookup, such as string 19,
    // comes from the English table.
    host.tap(190, 190);
    assertEquals("English", StringTable.getString(1));
    assertEquals("White to move", StringTable.getString(19));
  }

  @Test
  @Config(qualifiers = "fr-w800dp-h480dp-land-mdpi")
  public void languageTheTableLacksFallsBackToEnglish() throws Exception {
    new Host().launch();
    // A locale with no table of its own gets the English strings.
    assertEquals("English", StringTable.getString(1));
  }

  @Test
  public void settingsChangeByTapAndInactiveCellsDoNot() throws Exception {
    Host host = new Host().launch();
    // Right-hand cells raise a setting: one tap at y=190 leaves hintCount at 1, and one at y=350
    // leaves difficulty at 3.
    host.tap(RIGHT_X, 190);
    assertEquals(1, GameState.state.hintCount);
    host.tap(RIGHT_X, 350);
    assertEquals(3, GameState.state.difficulty);
    // After the tap at (190,350), the cell at (RIGHT_X,430) must not react, so difficulty stays at
    // 3.
    host.tap(190, 350);
    host.tap(RIGHT_X, 430);
    assertEquals(3, GameState.state.difficulty);
    // The page counter turns the menu to its second page. There, right-hand taps at y=190 and
    // y=270 set rotation and flip, and (190,430) sets tutorial to 0.
    host.tap(PAGE_X, ROW_Y);
    host.tap(RIGHT_X, 190);
    host.tap(RIGHT_X, 270);
    assertEquals(1, GameState.state.rotation);
    assertEquals(1, GameState.state.flip);
    host.tap(190, 430);
    assertEquals(0, GameState.state.tutorial);
  }

  @Test
  public void gameResumesUnlessPlayersOrBoardChangedInTheMenu() throws Exception {
    Host host = new Host().launch();
    host.tap(PLAY_X, PLAY_Y);
    assertFalse(host.game().isInMenu());
    // The roll sets a phase that must survive the trip through the menu.
    host.tap(ROLL_X, ROLL_Y);
    assertEquals(GameScene.Phase.ROLL_pressed, GameScene.phase);
    host.controller.get().onBackPressed();
    assertTrue(host.game().isInMenu());
    // A difficulty change does not restart the game, so Play resumes at ROLL_pressed.
    host.tap(RIGHT_X, 350);
    host.tap(PLAY_X, PLAY_Y);
    assertEquals(GameScene.Phase.ROLL_pressed, GameScene.phase);
    host.controller.get().onBackPressed();
    // Changing the second page's cell at y=190 (rotation, as the settings test shows) makes Play
    // start a new game, with phase Begin_Game and five chips back on pit 0.
    host.tap(PAGE_X, ROW_Y);
    host.tap(RIGHT_X, 190);
    host.tap(PLAY_X, PLAY_Y);
    assertEquals(GameScene.Phase.Begin_Game, GameScene.phase);
    assertEquals(2, GameState.getPhase());
    assertEquals(5, LevelData.getCount(0));
    // The first back returns to the menu, and the second finishes the activity.
    host.controller.get().onBackPressed();
    host.controller.get().onBackPressed();
    assertTrue(host.controller.get().isFinishing());
  }

  @Test
  public void personPlaysATurnAndPassesIt() throws Exception {
    Host host = new Host().launch();
    host.tap(PLAY_X, PLAY_Y);
    // Seed 7 makes the next roll 5 and 3. Top-row pit index i sits at x = 575 - 50*i, so x=575 is
    // pit 0, 425 is pit 3 and 175 is pit 8.
    Host.seedDice(7);
    host.tap(ROLL_X, ROLL_Y);
    assertArrayEquals(new int[] { 5, 3 }, new int[] { Board.valueAt(0), Board.valueAt(1) });
    // Pit 3 is not a source yet, so the tap changes nothing.
    host.tap(425, PIT_Y);
    assertEquals(GameScene.Phase.ROLL_pressed, GameScene.phase);
    host.tap(575, PIT_Y);
    assertEquals(GameScene.Phase.SRC_cell_OK, GameScene.phase);
    // Taps at y=350 leave the pit 0 selection in place.
    host.tap(625, 350);
    host.tap(675, 350);
    assertEquals(GameScene.Phase.SRC_cell_OK, GameScene.phase);
    assertEquals(0, GameController.scene.getSelectedIndex());
    // Landing on pit 3 uses the 3, moves all 5 chips and leaves one die in hand.
    host.tap(425, PIT_Y);
    assertEquals(5, LevelData.getCount(3));
    assertEquals(1, Board.countUsed());
    // Undo puts the chips back on pit 0 and the spent die back in hand.
    host.tap(ROLL_X, UNDO_Y);
    assertEquals(5, LevelData.getCount(0));
    assertEquals(2, Board.countUsed());
    // Moving from pit 0 to pit 8 spends the 3 and the 5 together. Pit 8 already had 5 chips, so it
    // now holds 10 and the turn ends.
    host.tap(575, PIT_Y);
    host.tap(175, PIT_Y);
    assertEquals(10, LevelData.getCount(8));
    assertEquals(GameScene.Phase.End_of_Turn, GameScene.phase);
    // The roll button now passes the turn.
    host.tap(ROLL_X, ROLL_Y);
    assertFalse(TurnState.isRunning());
    // Only the side to move runs its clock: a second later White's label is unchanged and Black's
    // has moved on.
    String white = GameController.clocks.currentLabel(true), black = GameController.clocks.currentLabel(false);
    Thread.sleep(1100);
    host.frames(1);
    assertEquals(white, GameController.clocks.currentLabel(true));
    assertNotEquals(black, GameController.clocks.currentLabel(false));
    // This tap on the top-right panel puts a clock in status row 2, which then tracks Black's
    // label.
    host.tap(PLAY_X, PLAY_Y);
    String shown = statusRow(2);
    Thread.sleep(1100);
    host.frames(1);
    assertNotEquals(shown, statusRow(2));
    assertTrue(statusRow(2).endsWith(GameController.clocks.currentLabel(false)));
    // After two more taps at the same place, row 2 no longer contains string 27.
    host.tap(PLAY_X, PLAY_Y);
    host.tap(PLAY_X, PLAY_Y);
    assertFalse(statusRow(2).contains(StringTable.getString(27)));
    // Black's roll lights pit 23 as a source.
    host.tap(ROLL_X, ROLL_Y);
    assertEquals(GameScene.Phase.ROLL_pressed, GameScene.phase);
    assertTrue(PitRow.pits[23].isHighlighted());
  }

  @Test
  public void computersPlayAGameToItsEnd() throws Exception {
    Host host = new Host().launch();
    // After these menu taps the game runs on frames alone with no further taps, and seed 3 fixes
    // its dice.
    host.tap(RIGHT_X, 190);
    host.tap(RIGHT_X, 270);
    for (int i = 0; i < 3; i++) host.tap(RIGHT_X, 350);
    Host.seedDice(3);
    host.tap(PLAY_X, PLAY_Y);
    // The loop runs at most 20000 frames, so the test ends even if the game never does.
    for (int i = 0; i < 20000 && GameScene.phase != GameScene.Phase.End_of_Game; i++) host.frames(1);
    assertEquals(GameScene.Phase.End_of_Game, GameScene.phase);
    assertTrue(LevelData.isFirstEnded() || LevelData.isSecondEnded());
    int[] counts = new int[26];
    for (int i = 0; i < 26; i++) counts[i] = LevelData.getCount(i);
    // Taps on each top-row pit after the end must not move any chip.
    for (int x = 25; x < 600; x += 50) host.tap(x, PIT_Y);
    for (int i = 0; i < 26; i++) assertEquals(counts[i], LevelData.getCount(i));
    // Both clocks stay stopped after the end.
    String clocks = GameController.clocks.currentLabel(true) + GameController.clocks.currentLabel(false);
    Thread.sleep(1100);
    host.frames(1);
    assertEquals(clocks, GameController.clocks.currentLabel(true) + GameController.clocks.currentLabel(false));
    // The roll button after the end starts afresh, with both totals at 0.
    host.tap(ROLL_X, ROLL_Y);
    assertEquals(0, LevelData.getFirstTotal() + LevelData.getSecondTotal());
  }

  @Test
  public void pausedGameComesBackOnRestart() throws Exception {
    Host host = new Host().launch();
    // Difficulty goes from its default of 2 to 3.
    host.tap(RIGHT_X, 350);
    host.tap(PLAY_X, PLAY_Y);
    // This in-game tap sets LevelData's choice to 1.
    host.tap(RIGHT_X, 160);
    host.tap(ROLL_X, ROLL_Y);
    int[] dice = { Board.valueAt(0), Board.valueAt(1) };
    host.pause();
    // The in-memory state is cleared first, so every value checked after the restart must come
    // from the save file.
    GameState.resetState();
    LevelData.resetStateIndex();
    host.restart();
    assertFalse(host.game().isInMenu());
    assertEquals(3, GameState.state.difficulty);
    assertEquals(1, LevelData.getChoice());
    assertArrayEquals(dice, new int[] { Board.valueAt(0), Board.valueAt(1) });
    assertEquals(GameScene.Phase.ROLL_pressed, GameScene.phase);
    assertEquals(1, LevelData.getRow(0)[3]);
  }

  @Test
  public void unreadableSaveStartsAFreshGame() throws Exception {
    Host host = new Host().launch();
    host.tap(RIGHT_X, 350);
    host.pause();
    // The save file is overwritten with bytes that cannot be read as a game. On restart the game
    // falls back to the menu and the default difficulty of 2.
    try (FileOutputStream out = GameController.appContext.openFileOutput(AppState.fileName, 0)) {
      out.write("not a saved game".getBytes());
    }
    host.restart();
    assertTrue(host.game().isInMenu());
    assertEquals(2, GameState.state.difficulty);
  }

  /** The text of the status panel's row i, as it is drawn. */
  static String statusRow(int i) throws Exception {
    // rows is a static array of StatusText, hence get(null); customText holds the text each
    // TextLabel draws.
    Field rows = StatusText.class.getDeclaredField("rows"), text = TextLabel.class.getDeclaredField("customText");
    rows.setAccessible(true);
    text.setAccessible(true);
    return (String) text.get(((Object[]) rows.get(null))[i]);
  }
}
