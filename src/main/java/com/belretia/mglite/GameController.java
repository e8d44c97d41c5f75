package com.belretia.mglite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Owns the frame loop, the touch queue, the screen shown (menu or game), the game flow, the
 * computer's turns and saving. White (side 0) moves while TurnState is running.
 */
class GameController {
   static Context appContext;
   static Resources appResources;
   static String language = "en";
   static int screenWidth, screenHeight, adWidth, adHeight;
   static final TouchEventRecorder touchQueue = new TouchEventRecorder();
   static final LevelData boardState = new LevelData();
   static final Game moveFinder = new Game();
   static final TwinTimer clocks = new TwinTimer();
   static final GameScene scene = new GameScene();
   static boolean initialized = false;

   // String id whose cell in each column holds that column's language code.
   static final int LANGUAGE_CODE = 45;
   // Menu cells whose value is a setting: players, speed, rotation and direction.
   private static final int[] SETTINGS = { 6, 7, 8, 16, 17 };

   private final GameScreen menu = new GameScreen();
   private final MoveSearch search = new MoveSearch();
   private AppState saved;
   private boolean inMenu = true;
   // The dice of this turn are on show: rolled and the turn not yet passed.
   private boolean diceShown = false;
   // The computer's turn: last stage acted on, moves found and moves played.
   private int lastStage = -1, found = 0, played = 0;

   GameController() {
      loadOrSave(1);
   }

   static void setLayout(int adWidth, int adHeight, int width, int height) {
      GameController.adWidth = adWidth;
      GameController.adHeight = adHeight;
      screenWidth = width;
      screenHeight = height;
   }

   /**
    * A side's pip count: each of its chips on the board counts the steps it still has to go.
    */
   static int countPips(boolean white) {
      int side = white ? 0 : 1, pips = 0;
      for (int pit = 0; pit < 24; pit++)
         for (int i = 0; i < LevelData.getCount(pit); i++)
            if (LevelData.getRow(pit)[i] == side)
               pips += ShiftTables.shiftForward[side][pit];
      return pips;
   }

   static int side() {
      return TurnState.isRunning() ? 0 : 1;
   }

   /**
    * Picks the string group whose language code is the device's, else the first one.
    */
   static void chooseLanguage() {
      for (int g = 1; StringTable.selectGroup(g) == g; g++)
         if (StringTable.getString(LANGUAGE_CODE).equals(language))
            return;
      StringTable.selectGroup(1);
   }

   /**
    * Lays out both screens, with the saved game or a new one, and shows the menu unless the game
    * was left on the game screen.
    */
   void startGameFromMenu() {
      chooseLanguage();
      if (saved == null)
         newGame();
      else
         resumeSaved();
      menu.layout();
      // Page 1's page counter is built inactive: it turns the page once the menu is up.
      menu.setTileFlag(true, 0);
      inMenu = saved == null || saved.mode == 0;
      StateSnapshot.saveState();
      initialized = true;
   }

   void updateFrame() {
      if (!touchQueue.isEnabled())
         touchQueue.enable();
      clocks.tick();
      for (TouchEvent e = touchQueue.events.peek(); e != null; e = touchQueue.events.peek()) {
         touchQueue.events.poll();
         if (e.action != TouchEvent.TouchAction.UP)
            continue;
         if (inMenu)
            menuTap(e.x, e.y);
         else
            gameTap(e.x, e.y);
      }
      if (!inMenu) {
         runComputer();
         StatusText.refreshIfNeeded();
      }
   }

   void draw(Canvas canvas) {
      if (inMenu)
         menu.draw(canvas);
      else
         scene.draw(canvas);
   }

   void onTouch(MotionEvent event) {
      int x = (int) event.getX(), y = (int) event.getY();
      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            touchQueue.addDown(x, y, event.getEventTime());
            break;
         case MotionEvent.ACTION_MOVE:
            touchQueue.addMove(x, y, event.getEventTime());
            break;
         case MotionEvent.ACTION_UP:
            touchQueue.addUp(x, y, event.getEventTime());
            break;
      }
   }

   boolean isInMenu() {
      return inMenu;
   }

   void returnToMenu() {
      StateSnapshot.saveState();
      menu.refreshHud();
      inMenu = true;
   }

   /**
    * 2 saves the game; any other mode loads it, leaving saved null when there is nothing usable.
    */
   void loadOrSave(int mode) {
      if (mode == 2) {
         AppState st = new AppState();
         st.mode = inMenu ? 0 : 1;
         st.dirty = diceShown;
         st.saveState.copyFrom(GameState.state);
         OverlayPanel.dice.save(st.savedState);
         boardState.copyTo(st.gridSnap);
         st.phase = GameScene.phase;
         TurnState.saveSnapshot(st.redoHistory);
         new AppStateVersion().saveVersion(appContext);
         st.save(appContext);
         return;
      }
      saved = null;
      // A first start has no saved files: nothing to read.
      if (appContext.getFileStreamPath(AppStateVersion.versionFileName).exists()) try {
         AppStateVersion version = AppStateVersion.loadVersion(appContext);
         if (version != null && version.getVersion() == new AppStateVersion().getVersion())
            saved = AppState.load(appContext);
      } catch (ClassCastException e) {
         saved = null;
      }
      if (saved == null)
         GameState.resetState();
   }

   private void newGame() {
      LevelData.resetStateIndex();
      ShiftTables.initTables();
      boardState.loadLevel(LevelData.getChoice(), 0);
      Board.clearAndHide(true);
      diceShown = false;
      TurnState.startRun();
      clocks.start();
      clocks.setFirstCounting(true);
      scene.layout();
      GameScene.layoutCounter.setValue(LevelData.getChoice());
      GameScene.scoreboard.setMiddleHighlight(false);
      StatusText.showTurn();
      readyTurn();
   }

   private void resumeSaved() {
      GameState.state.copyFrom(saved.saveState);
      boardState.copyFrom(saved.gridSnap);
      OverlayPanel.dice.restore(saved.savedState);
      TurnState.restoreSnapshot(saved.redoHistory);
      ShiftTables.initTables();
      clocks.setFirstCounting(side() == 0);
      scene.layout();
      GameScene.layoutCounter.setValue(LevelData.getChoice());
      diceShown = saved.dirty;
      StatusText.showTurn();
      if (diceShown) {
         nextSources();
      } else {
         Board.clearAndHide(true);
         scene.setPhase(saved.phase);
         if (saved.phase == GameScene.Phase.End_of_Game)
            checkEnd();
      }
      readyTurn();
   }

   private void leaveMenu() {
      inMenu = false;
      if (StateSnapshot.hasChanged())
         newGame();
   }

   private void menuTap(int x, int y) {
      if (menu.panelHit(x, y) || menu.isOverTabs(x, y)) {
         leaveMenu();
      } else if (menu.handleTouch(x, y)) {
         return;
      } else if (menu.handleTouchAt(x, y, 1)) {
         StringTable.nextGroup(1);
      } else if (menu.handleTouchAt(x, y, 14)) {
         GameState.state.tutorial = GameState.state.tutorial != 0 ? 0 : 1;
         menu.refreshHud();
      } else {
         for (int id : SETTINGS)
            if (menu.handleTouchAt(x, y, id)) {
               storeSetting(id, menu.getTileValue(id));
               menu.refreshHud();
               return;
            }
      }
   }

   private static void storeSetting(int id, int value) {
      switch (id) {
         case 6:
            GameState.state.hintCount = value;
            break;
         case 7:
            GameState.state.sound = value;
            break;
         case 8:
            GameState.state.difficulty = value;
            break;
         case 16:
            GameState.state.rotation = value;
            break;
         case 17:
            GameState.state.flip = value == 0 ? -1 : 1;
            break;
      }
   }

   private void gameTap(int x, int y) {
      Scoreboard panel = GameScene.scoreboard;
      if (StatusText.onTap(x, y))
         return;
      if (panel.topRow.contains(x, y)) {
         returnToMenu();
         return;
      }
      if (TurnState.isReady())
         return;
      boolean up = panel.leftSide.hitUpper(x, y), down = panel.rightSide.hitUpper(x, y);
      switch (GameScene.phase) {
         case Begin_Game:
            if (panel.middleRow.contains(x, y)) {
               roll();
            } else if (up || down) {
               LevelData.cycleChoice(up ? 1 : -1);
               boardState.loadLevel(LevelData.getChoice(), 0);
               GameScene.layoutCounter.setValue(LevelData.getChoice());
            }
            break;
         case ROLL_pressed:
         case SRC_cell_OK:
            if (panel.bottomRow.contains(x, y)) {
               undo();
            } else if ((up || down) && GameScene.phase == GameScene.Phase.SRC_cell_OK) {
               if (PitRow.pits[scene.getSelectedIndex()].moveTo(up ? 1 : -1))
                  showTargets();
            } else {
               pitTap(scene.findButton(x, y));
            }
            break;
         case End_of_Turn:
            if (panel.bottomRow.contains(x, y))
               undo();
            else if (panel.middleRow.contains(x, y)) {
               if (diceShown)
                  passTurn();
               else
                  roll();
            }
            break;
         case End_of_Game:
            if (panel.middleRow.contains(x, y))
               newGame();
            break;
      }
   }

   /**
    * A lit pit is a source while none is selected and a destination after; an unlit pit that can
    * start a move (pits 0..23; the totals never do) becomes the new source.
    */
   private void pitTap(int pit) {
      if (pit < 0)
         return;
      if (PitRow.pits[pit].isHighlighted()) {
         if (GameScene.phase == GameScene.Phase.SRC_cell_OK)
            play(pit);
         else
            selectSource(pit);
      } else if (GameScene.phase == GameScene.Phase.SRC_cell_OK && pit < 24) {
         moveFinder.advance(side(), true);
         if (moveFinder.hasTrack(pit)) {
            scene.deselect(scene.getSelectedIndex());
            selectSource(pit);
         }
      }
   }

   private void roll() {
      Board.rollDice();
      diceShown = true;
      boardState.resetToBase();
      nextSources();
   }

   /**
    * Lights the pits a move can start from, or ends the turn (or the game) when nothing more can
    * move.
    */
   private void nextSources() {
      GameState.state.pending = 0;
      scene.deselect(scene.getSelectedIndex());
      if (Board.countUsed() > 0 && moveFinder.advance(side(), true)) {
         moveFinder.backupFull();
         moveFinder.paintSourceBtns();
         scene.setPhase(GameScene.Phase.ROLL_pressed);
      } else if (!checkEnd()) {
         scene.clearHighlights();
         scene.setPhase(GameScene.Phase.End_of_Turn);
         GameScene.scoreboard.setMiddleAltHighlight(true);
      }
   }

   private void selectSource(int pit) {
      scene.select(pit, moveFinder.pointsAt(pit));
      scene.setPhase(GameScene.Phase.SRC_cell_OK);
      showTargets();
   }

   /**
    * Lights where the selected chips can land; the total pits' tracks light while one of them is
    * on offer.
    */
   private void showTargets() {
      moveFinder.advance(side(), true);
      moveFinder.tryPlay(side());
      moveFinder.paintBtns();
      GameState.state.pending = PitRow.pits[24].isHighlighted() || PitRow.pits[25].isHighlighted() ? 1 : 0;
   }

   private void play(int dst) {
      int steps = moveFinder.getCounter(dst);
      boardState.saveState();
      Board.push();
      scene.selectButton(dst);
      Board.removeValue(steps);
      StatusText.showTurn();
      nextSources();
   }

   private void undo() {
      if (!boardState.canUndo())
         return;
      boardState.undoState();
      Board.pop();
      StatusText.showTurn();
      nextSources();
   }

   private void passTurn() {
      TurnState.toggleRun();
      clocks.setFirstCounting(side() == 0);
      boardState.resetToBase();
      Board.clearAndHide(true);
      diceShown = false;
      scene.clearHighlights();
      scene.setPhase(GameScene.Phase.End_of_Turn);
      GameScene.scoreboard.setMiddleAltHighlight(false);
      StatusText.showTurn();
      readyTurn();
   }

   private void readyTurn() {
      TurnState.refreshReady();
      lastStage = -1;
      found = played = 0;
   }

   /**
    * At the end of a turn, the game ends when a side has no pit topped: more chips borne off wins.
    */
   private boolean checkEnd() {
      LevelData.resolveModes();
      if (!LevelData.isFirstEnded() && !LevelData.isSecondEnded())
         return false;
      int white = LevelData.getFirstTotal(), black = LevelData.getSecondTotal();
      StatusText.updateText(white > black ? StatusText.StatusState.WHITE_WIN
            : white < black ? StatusText.StatusState.BLACK_WIN : StatusText.StatusState.DRAW);
      scene.deselect(scene.getSelectedIndex());
      scene.clearHighlights();
      Board.clearAndHide(true);
      diceShown = false;
      scene.setPhase(GameScene.Phase.End_of_Game);
      GameScene.scoreboard.setMiddleHighlight(true);
      TurnState.clearReady();
      clocks.stop();
      return true;
   }

   /**
    * The computer's turn, paced by TurnState's stages: 1 rolls, 2 finds the next moves or passes,
    * 3 shows the next move and 4 plays it.
    */
   private void runComputer() {
      if (!TurnState.isReady() || GameScene.phase == GameScene.Phase.End_of_Game)
         return;
      int stage = TurnState.advanceStage();
      if (stage == lastStage)
         return;
      lastStage = stage;
      int p = side();
      switch (stage) {
         case 1:
            if (!diceShown) {
               Board.rollDice();
               diceShown = true;
               boardState.resetToBase();
            }
            scene.setPhase(GameScene.Phase.ROLL_pressed);
            break;
         case 2:
            if (played == found && played < 4 && Board.countUsed() > 0) {
               DifficultySettings.setIndex(p == 0 ? GameState.state.hintCount : GameState.state.sound);
               if (played == 0)
                  search.reset();
               int[] dice = { Board.valueAt(0), Board.valueAt(1) };
               int n = search.searchBestMove(p, dice, search.savedBoard.isAbsent(MoveSearch.opponentOf[p]), played + 1);
               // 4: the side has nothing left on the board after these moves.
               if (n == 1 || n == 2 || n == 4)
                  found = MoveSelector.moveList.count;
            }
            if (played == found && !checkEnd())
               passTurn();
            break;
         case 3:
            MoveInfo m = MoveSelector.moveList.items[played];
            scene.select(m.fromRow, m.movedCount);
            scene.highlightPit(m.toRow);
            break;
         case 4:
            MoveInfo move = MoveSelector.moveList.items[played++];
            scene.deselect(move.fromRow);
            scene.clearHighlights();
            boardState.saveState();
            Board.push();
            boardState.moveCells(move.fromRow, LevelData.getCount(move.fromRow) - move.movedCount, move.toRow);
            Board.removeValue(move.step);
            StatusText.showTurn();
            break;
      }
   }
}
