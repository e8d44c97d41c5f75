/*
 * Lays out and draws the main screen and tracks the turn phase. layout splits the width into
 * units, placing the board strip at the right of the top band and four PitRow rows, the action and
 * status panels and the scoreboard below it, then enters Begin_Game. setPhase chooses which
 * controls take input in each phase and whether undo is offered. Pit selection lives in
 * selectedIndex: select scrolls the source pit, selectButton applies it to a target pit, and
 * deselect clears it. Pits are reached through the static PitRow.pits array, and findButton and
 * clearHighlights scan 26 entries of it.
 */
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
   private static int statusPanelWidth, actionPanelWidth, panelHeight;
   private static int sideWidth, marginX, marginY, boardWidth, scoreboardWidth, boardLeft, boardTop, boardHeight;
   private static int pitHeight;
   final static BarCounter layoutCounter = new BarCounter();
   final static StatusPanel statusPanel = new StatusPanel();
   final static ActionPanel actionPanel = new ActionPanel();
   final static Scoreboard scoreboard = new Scoreboard();
   private static PitRow[] pitRows = new PitRow[4];
   private static int unit;
   private static double scale;
   private static int steps;
   private int totalWidth, remainingHeight;
   /**
    * INVALID_INDEX when no source pit is chosen; callers test against 0, so any negative value
    * means none.
    */
   private int selectedIndex = INVALID_INDEX;
   private int lastIndex = INVALID_INDEX;
   private boolean hasRolled = false;

   /**
    * Both are negative, so they never clash with a pit index.
    */
   final static int INVALID_BUTTON = -777, INVALID_INDEX = -778;
   enum Phase {
      Begin_Game, ROLL_pressed, SRC_cell_OK, End_of_Turn, End_of_Game
   }
   static Phase phase = Phase.Begin_Game;
   static boolean ready = false;
   static int defaultCount = 2, defaultLevel = 1;
   static int savedCount = defaultCount, savedLevel = defaultLevel;


   static int getStatusPanelWidth() {
      return statusPanelWidth;
   }


   static int getActionPanelWidth() {
      return actionPanelWidth;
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


   static int getBoardLeft() {
      return boardLeft;
   }


   static int getBoardTop() {
      return boardTop;
   }


   static int getBoardWidth() {
      return boardWidth;
   }


   static int getBoardHeight() {
      return boardHeight;
   }


   static int getSteps() {
      return steps;
   }


   static double getScale() {
      return scale;
   }

   
   /**
    * Never below 1, even on small screens where scale is under one.
    */
   static int getStepSize() {
      return Math.max(1, Util.roundToInt(1.5 * scale));
   }


   /**
    * The first of pits 0 to 25 containing the point wins.
    */
   int findButton(int x, int y) {
      for (int i = 0; i < 26; i++)
         if (PitRow.pits[i].contains(x, y))
            return i;
      return INVALID_BUTTON;
   }


   /**
    * Does nothing unless a source is selected; i is the target pit and lastIndex records it.
    */
   void selectButton(int i) {
      if (selectedIndex >= 0) {
         lastIndex = i;
         PitRow.pits[i].applyColumn(selectedIndex);
      }
   }


   /**
    * Order matters: the background fill covers the top-left corner after the panels are drawn, and
    * the sidebar and layout counter then paint over it.
    */
   void draw(Canvas c) {
      header.drawFill(c);
      for (int i = 0; i < 4; i++)
         pitRows[i].drawPits(c);
      actionPanel.draw(c);
      statusPanel.draw(c);
      scoreboard.draw(c);
      int x = GameController.screenWidth - 1, y = marginY - 1;
      background.fillRect(c, 0, 0, x, y);
      if (Config.debug)
         Players.draw(c);
      else
         Sidebar.draw(c);
      if (layoutCounter.isVisible())
         layoutCounter.drawCounter(c);
      else
         StatusText.draw(c);
   }


   /*
    * setPhase sets the enabled state of the
    * panels and buttons for the given phase.
    */
   void setPhase(Phase value) {
      phase = value;
      // hasRolled is true only in ROLL_pressed and SRC_cell_OK, and the sides are enabled only in
      // Begin_Game and SRC_cell_OK. The layout counter is shown only at Begin_Game, which also
      // blocks status text input.
      switch (phase) {
         case Begin_Game:
            layoutCounter.setVisible(true);
            StatusText.setInputEnabled(false);
            scoreboard.middleRow.setEnabled(true);
            hasRolled = false;
            scoreboard.setSidesEnabled(true);
            break;
         case ROLL_pressed:
            layoutCounter.setVisible(false);
            StatusText.setInputEnabled(true);
            scoreboard.middleRow.setEnabled(false);
            hasRolled = true;
            scoreboard.setSidesEnabled(false);
            break;
         case SRC_cell_OK:
            layoutCounter.setVisible(false);
            StatusText.setInputEnabled(true);
            scoreboard.middleRow.setEnabled(false);
            hasRolled = true;
            scoreboard.setSidesEnabled(true);
            break;
         case End_of_Turn:
            layoutCounter.setVisible(false);
            StatusText.setInputEnabled(true);
            scoreboard.middleRow.setEnabled(true);
            hasRolled = false;
            scoreboard.setSidesEnabled(false);
            break;
         case End_of_Game:
            StatusText.setInputEnabled(true);
            scoreboard.middleRow.setEnabled(true);
            layoutCounter.setVisible(false);
            hasRolled = false;
            scoreboard.setSidesEnabled(false);
            break;
      }
      // Undo follows boardState.canUndo, except that it is forced off at Begin_Game and
      // End_of_Game and forced on in SRC_cell_OK.
      boolean enabled = GameController.boardState.canUndo();
      enabled = phase == Phase.Begin_Game ? false : enabled;
      enabled = phase == Phase.SRC_cell_OK ? true : enabled;
      enabled = phase == Phase.End_of_Game ? false : enabled;
      scoreboard.bottomRow.setEnabled2(enabled);
   }


   int getSelectedValue(int pit) {
      // Count minus the pit's scroll offset is the amount chosen through Column.scroll; pit is not
      // checked against selectedIndex.
      return selectedIndex < 0 ? 0 : LevelData.getCount(pit) - PitRow.pits[pit].getScrollOffset();
   }


   /**
    * Any earlier source pit is not reset here, so callers deselect it first if needed.
    */
   void select(int pit, int chips) {
      PitRow.pits[pit].scroll(chips);
      selectedIndex = pit;
   }


   /**
    * A negative pit is ignored.
    */
   void deselect(int pit) {
      if (pit >= 0) {
         PitRow.pits[pit].reset();
         selectedIndex = INVALID_INDEX;
      }
   }


   void highlightPit(int i) {
      PitRow.pits[i].highlight();
   }


   /**
    * With a width of 800: unit 50, boardLeft 536, boardWidth 264, scoreboardWidth 100 and sideWidth
    * 300. The scoreboard x is then 700, and 700+100 fills the width.
    */
   void layout() {
      totalWidth = GameController.screenWidth;
      remainingHeight = GameController.screenHeight;
      boardLeft = Math.max(GameController.adWidth, Util.roundToInt(totalWidth * 0.67));
      boardTop = 0;
      boardWidth = totalWidth - boardLeft;
      boardHeight = GameController.adHeight;
      marginX = 0;
      marginY = boardHeight;
      remainingHeight -= boardHeight;
      panelHeight = remainingHeight;
      unit = totalWidth / 16;
      scale = unit * 0.033;
      steps = Math.max(1, Util.roundToInt(scale));
      actionPanelWidth = statusPanelWidth = unit;
      // The scoreboard gets what remains after twelve units for the two side areas and one unit
      // each for the status and action panels.
      scoreboardWidth = totalWidth - 12 * unit - statusPanelWidth - actionPanelWidth;
      sideWidth = 6 * unit;
      pitHeight = panelHeight / 2;
      layoutButtons();
      actionPanel.refresh(true);
      statusPanel.updateFromSettings(true);
      // x sums status, side, action and side widths, which puts the scoreboard flush with the
      // right edge.
      int x = marginX + statusPanelWidth + sideWidth + actionPanelWidth + sideWidth;
      scoreboard.setBounds(x, marginY, scoreboardWidth, panelHeight);
      // The bar sits one pixel inside the board strip on every side.
      int l = boardLeft + 1, t = boardTop + 1, w = boardWidth - 2, h = boardHeight - 2;
      int rows = LevelData.getLevelCount();
      layoutCounter.configureBar(l, t, w, h, 7, 0, 1, rows, true);
      Sidebar.layout(totalWidth, boardHeight);
      StatusText.layout(boardLeft, boardTop, boardWidth, boardHeight);
      // Every relayout resets the phase to Begin_Game and clears hasRolled.
      setPhase(Phase.Begin_Game);
   }


   void layoutButtons() {
      // Turning left shifts both areas right by the status panel width; when straight the second
      // side area also starts that width later.
      int x = GameState.isTurningLeft() ? getMarginX() + getStatusPanelWidth() : getMarginX();
      int ofs = GameState.isStraight() ? getSideWidth() + x + getStatusPanelWidth() : x + getSideWidth();
      int y = marginY, y1 = y + pitHeight;
      for (int i = 0; i < 4; i++) {
         // PitRow objects are created on the first layout and reused after that.
         if (pitRows[i] == null)
            pitRows[i] = new PitRow();
         pitRows[i].layout(i, x, ofs, y, y1, sideWidth, pitHeight);
      }
   }


   boolean isRolled() {
      return this.hasRolled;
   }


   int getSelectedIndex() {
      return selectedIndex;
   }


   void clearHighlights() {
      for (int i = 0; i < 26; i++)
         PitRow.pits[i].unhighlight();
   }
}
