package com.belretia.mglite;

import android.graphics.Canvas;

/*
 * GameScene draws and lays out the main screen
 * dimensions.
 */
class GameScene {

   static PaintSettings shade = new PaintSettings(64);
   static PaintSettings header = new PaintSettings(208);
   private static PaintSettings background = new PaintSettings(255);
   private static int screenWidth, screenHeight, panelHeight;
   private static int sideWidth, marginX, marginY, boardRight, gap, boardLeft, boardTop, boardBottom;
   private static int halfPad;
   final static BarCounter board = new BarCounter();
   final static StatusPanel dice = new StatusPanel();
   final static ActionPanel players = new ActionPanel();
   final static Scoreboard column = new Scoreboard();
   private static PitRow[] buttons = new PitRow[4];
   private static int unit;
   private static double scale;
   private static int steps;
   private int totalWidth, remainingHeight;
   private int selectedIndex = -778;
   private int lastIndex = -778;
   private boolean hasRolled = false;

   final static int INVALID_BUTTON = -777, INVALID_INDEX = -778;
   enum Phase {
      Begin_Game, ROLL_pressed, SRC_cell_OK, End_of_Turn, End_of_Game
   }
   static Phase phase = Phase.Begin_Game;
   static boolean ready = false;
   static int defaultCount = 2, defaultLevel = 1;
   static int savedCount = defaultCount, savedLevel = defaultLevel;


   static int getScreenWidth() {
      return screenWidth;
   }


   static int getScreenHeight() {
      return screenHeight;
   }


   static int getPanelHeight() {
      return panelHeight;
   }


   static int getSideWidth() {
      return sideWidth;
   }


   static int getMarginX() {
      return marginX;
   }


   static int getMarginY() {
      return marginY;
   }


   static int getBoardRight() {
      return boardLeft;
   }


   static int getBoardBottom() {
      return boardTop;
   }


   static int getBoardLeft() {
      return boardRight;
   }


   static int getBoardTop() {
      return boardBottom;
   }


   static int getSteps() {
      return steps;
   }


   static double getScale() {
      return scale;
   }

   
   /**
    * Never less than 1.
    */
   static int getStepSize() {
      return Math.max(1, Util.roundToInt(1.5 * scale));
   }


   /**
    * The first of the 26 pits containing the point wins.
    */
   int findButton(int x, int y) {
      for (int i = 0; i < 26; i++)
         if (PitRow.pits[i].contains(x, y))
            return i;
      return INVALID_BUTTON;
   }


   /**
    * Acts only while a source is selected, and i is the destination.
    */
   void selectButton(int i) {
      if (selectedIndex >= 0) {
         lastIndex = i;
         PitRow.pits[i].applyColumn(selectedIndex);
      }
   }


   /**
    * Order matters: the background fill covers the top-left corner after the panels are drawn, and
    * the sidebar and board then paint over it.
    */
   void draw(Canvas c) {
      header.drawFill(c);
      for (int i = 0; i < 4; i++)
         buttons[i].drawPits(c);
      players.draw(c);
      dice.draw(c);
      column.draw(c);
      int x = GameController.screenWidth - 1, y = marginY - 1;
      background.fillRect(c, 0, 0, x, y);
      if (Config.debug)
         Players.draw(c);
      else
         Sidebar.draw(c);
      if (board.layoutText())
         board.drawCounter(c);
      else
         StatusPanel2.draw(c);
   }


   /*
    * setPhase sets the enabled state of the
    * panels and buttons for the given phase.
    */
   void setPhase(Phase value) {
      phase = value;
      switch (phase) {
         case Begin_Game:
            board.setVisible(true);
            StatusPanel2.setInputEnabled(false);
            column.middleRow.setEnabled(true);
            hasRolled = false;
            column.setSidesEnabled(true);
            break;
         case ROLL_pressed:
            board.setVisible(false);
            StatusPanel2.setInputEnabled(true);
            column.middleRow.setEnabled(false);
            hasRolled = true;
            column.setSidesEnabled(false);
            break;
         case SRC_cell_OK:
            board.setVisible(false);
            StatusPanel2.setInputEnabled(true);
            column.middleRow.setEnabled(false);
            hasRolled = true;
            column.setSidesEnabled(true);
            break;
         case End_of_Turn:
            board.setVisible(false);
            StatusPanel2.setInputEnabled(true);
            column.middleRow.setEnabled(true);
            hasRolled = false;
            column.setSidesEnabled(false);
            break;
         case End_of_Game:
            StatusPanel2.setInputEnabled(true);
            column.middleRow.setEnabled(true);
            board.setVisible(false);
            hasRolled = false;
            column.setSidesEnabled(false);
            break;
      }
      // The bottom row is off at Begin_Game and End_of_Game and always on at SRC_cell_OK.
      // Otherwise it follows whether moves remain.
      boolean enabled = GameController.boardState.canUndo();
      enabled = phase == Phase.Begin_Game ? false : enabled;
      enabled = phase == Phase.SRC_cell_OK ? true : enabled;
      enabled = phase == Phase.End_of_Game ? false : enabled;
      column.bottomRow.setEnabled2(enabled);
   }


   int getSelectedValue(int mode) {
      // Returns 0 with no selection. Otherwise it returns count minus the scroll offset, the same
      // index form clampedIndex returns.
      return selectedIndex < 0 ? 0 : LevelData.getCount(mode) - PitRow.pits[mode].getScrollOffset();
   }


   void select(int mode, int index) {
      PitRow.pits[mode].scroll(index);
      selectedIndex = mode;
   }


   /**
    * A negative offset is ignored.
    */
   void deselect(int offset) {
      if (offset >= 0) {
         PitRow.pits[offset].reset();
         selectedIndex = INVALID_INDEX;
      }
   }


   void rollButton(int i) {
      PitRow.pits[i].roll();
   }


   /**
    * With a width of 800: unit 50, boardLeft 536, boardRight 264, gap 100 and sideWidth 300. The
    * scoreboard x is then 700, and 700+100 fills the width.
    */
   void layout() {
      totalWidth = GameController.screenWidth;
      remainingHeight = GameController.screenHeight;
      boardLeft = Math.max(GameController.adWidth, Util.roundToInt(totalWidth * 0.67));
      boardTop = 0;
      boardRight = totalWidth - boardLeft;
      boardBottom = GameController.adHeight;
      marginX = 0;
      marginY = boardBottom;
      remainingHeight -= boardBottom;
      panelHeight = remainingHeight;
      unit = totalWidth / 16;
      scale = unit * 0.033;
      steps = Math.max(1, Util.roundToInt(scale));
      screenHeight = screenWidth = unit;
      gap = totalWidth - 12 * unit - screenWidth - screenHeight;
      sideWidth = 6 * unit;
      halfPad = panelHeight / 2;
      layoutButtons();
      players.refresh(true);
      dice.updateFromSettings(true);
      int x = marginX + screenWidth + sideWidth + screenHeight + sideWidth;
      column.setBounds(x, marginY, gap, panelHeight);
      int l = boardLeft + 1, t = boardTop + 1, w = boardRight - 2, h = boardBottom - 2;
      int rows = LevelData.getLevelCount();
      board.configureBar(l, t, w, h, 7, 0, 1, rows, true);
      Sidebar.layout(totalWidth, boardBottom);
      StatusPanel2.layout(boardLeft, boardTop, boardRight, boardBottom);
      // Runs last so the panels it enables are already laid out.
      setPhase(Phase.Begin_Game);
   }


   void layoutButtons() {
      int x = GameState.isTurningLeft() ? getMarginX() + getScreenWidth() : getMarginX();
      int ofs = GameState.isStraight() ? getSideWidth() + x + getScreenWidth() : x + getSideWidth();
      int y = marginY, y1 = y + halfPad;
      for (int i = 0; i < 4; i++) {
         // Rows are created once and reused on later layouts.
         if (buttons[i] == null)
            buttons[i] = new PitRow();
         buttons[i].layout(i, x, ofs, y, y1, sideWidth, halfPad);
      }
   }


   boolean isRolled() {
      return this.hasRolled;
   }


   int getSelectedIndex() {
      return selectedIndex;
   }


   void resetButtons() {
      for (int i = 0; i < 26; i++)
         PitRow.pits[i].stopRoll();
   }
}
