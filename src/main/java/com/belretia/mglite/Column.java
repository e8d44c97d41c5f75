/*
 * Draws one pit column as a numbered TextLabel plus a line of rings whose number and fill come
 * from LevelData for value, stacked down from the top or, when flipped, up from the bottom. A
 * chosen column goes into scrolling mode through scroll, and the balls from scrollOffset onward
 * are then pushed apart to open a split. moveTo walks that offset to a count that
 * GameController.moveFinder accepts, and applyColumn hands a pit's offset to the board state. The
 * label's arrow state follows GameState rotation and tutorial.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class Column {

   static final PaintSettings fullPaint = new PaintSettings(255);
   static final PaintSettings blackPaint = new PaintSettings(0);
   static final PaintSettings halfPaint = new PaintSettings(128);
   /**
    * Shared by all columns; drawColumn reads ballStep, ringWidth, ballRadius, inset and spacing
    * from these.
    */
   static double ringWidth, ballStep;

   static int ballRadius, inset, spacing, rows;


   /**
    * Ball i is drawn at end + i*gap along the column, at the fixed cross position hinge; a row
    * entry of 0 uses border paint, anything else uses fill, and a negative gap stacks upward.
    */
   static void drawBalls(Canvas c, int[] row, int count, double gap, double hinge, double end,
         double inset, double s, PaintSettings shadow, PaintSettings border, PaintSettings fill) {
      for (int i = 0; i < count; i++) {
         PaintSettings table = row[i] == 0 ? border : fill;
         PaintSettings.drawRing(c, table, shadow, hinge, end + i * gap, inset, s);
      }
   }

   /**
    * Balls from offset onward move by portion minus one gap, which opens the split. Example: gap
    * 10, offset 3, portion 25 puts ball 3 at end+45 instead of end+30.
    */
   private static void drawScrolledBalls(Canvas c, int[] row, int count, double gap, double hinge,
         double end, double inset, double s, PaintSettings shadow, PaintSettings border,
         PaintSettings fill, int offset, double portion) {
      for (int i = 0; i < count; i++) {
         double position = end + i * gap;
         if (i >= offset)
            position += -gap + portion;
         PaintSettings table = row[i] == 0 ? border : fill;
         PaintSettings.drawRing(c, table, shadow, hinge, position, inset, s);
      }
   }

   int value, slot, width, height, x, y;
   private int scrollOffset;
   int right, left, top, bottom, gap, extra;
   boolean flipped;
   private boolean scrolling = false;
   private static final PaintSettings opaquePaint = new PaintSettings(255);
   private boolean highlighted;
   private static final PaintSettings dimPaint = new PaintSettings(128);
   static final PaintSettings greenPaint = new PaintSettings(Config.green);
   private static PaintSettings shadowPaint;
   private static FontPaint labelFont;
   private TextLabel columnGraphic = new TextLabel();
   static {
      labelFont = new FontPaint(0);
      shadowPaint = new PaintSettings(192);
   }


   static int getBallRadius() {
      return ballRadius;
   }
   /**
    * Label state: slot 3 gives 4 when current, else 1. Any other current slot gives 2, otherwise
    * 0. Being highlighted while show-moves (tutorial) is on overrides all of these with 3.
    */
   private void applyHighlight(boolean yesno) {
      highlighted = yesno;
      int ii = 0;

      if (slot == 3)
         ii = slot == GameState.state.rotation ? 4 : 1;
      else if (slot == GameState.state.rotation)
         ii = 2;

      if (yesno && GameState.state.tutorial != 0)
         ii = 3;

      columnGraphic.setArrows(ii, 1);
   }


   static double getBallStep() {
      return ballStep;
   }


   static double getRingWidth() {
      return ringWidth;
   }


   /**
    * Clamps scrollOffset+add into 0..limit-1 and returns limit minus that, a count from 1 to
    * limit. Example: limit 5, scrollOffset 1, add 10 gives 11, which clamps to 4 and returns 1; a
    * limit of 0 returns 0.
    */
   private int clampedIndex(int add) {
      add = Math.max(0, scrollOffset + add);
      int limit = LevelData.getCount(value);
      add = Math.min(add, Math.max(0, limit - 1));
      return limit - add;
   }


   /**
    * GameScene.getSelectedValue reads count minus this offset back, so the chosen amount is
    * Util.clamp(1, inc, count).
    */
   void scroll(int inc) {
      scrolling = true;
      int count = LevelData.getCount(value);
      scrollOffset = count - Util.clamp(1, inc, count);
   }


   /**
    * Shadow strips along the left and right edges are drawn only when borders are on, and before
    * the label and balls so those paint over them.
    */
   void draw(Canvas canvas) {
      if (GameState.state.borders != 0) {
         PaintSettings.drawFilledRect(canvas, shadowPaint, left, top, inset + left - 1, bottom);
         PaintSettings.drawFilledRect(canvas, shadowPaint, right - inset + 1, top, right, bottom);
      }
      columnGraphic.drawWith(canvas, true);
      drawColumn(canvas);
   }


   boolean contains(int x, int y) {
      return Util.inRange(left, x, right) && Util.inRange(top, y, bottom);
   }


   void setScrollOffset(int offset) {
      scrollOffset = offset;
   }


   /**
    * The step shrinks only when the stack would run past end, and then count balls fit into
    * height. In scrolling mode the 2.5-step split is counted too: height 100 and count 5 give a
    * step of 100/5.5, about 18.2, and a split of about 45.5.
    */
   void drawColumn(Canvas canvas) {
      int count = LevelData.getCount(value);
      if (count <= 0)
         return;

      double step = ballStep;
      double offset = 2.5 * step;
      int hinge = top + inset, end = bottom - inset, hole = ballRadius;
      double height = end - hinge - spacing;

      if (count >= 2) {
         double sum = hinge + spacing + (count - 1) * step;
         if (scrolling)
            sum = sum + offset - step;

         if (sum > end) {
            if (scrolling) {
               step = height / (count - 2 + 2.5);
               offset = 2.5 * step;
            }
            else
               step = height / (count - 1);
         }
      }
      else if (scrolling) {
         // A single ball has nothing to spread, so only the split is drawn, capped at the
         // available height.
         step = 0;
         offset = Math.min(offset, height);
      }
      // Negating both makes the stack and its split grow upward from end.
      if (flipped) {
         step = -step;
         offset = -offset;
      }
      double x = gap * 0.5 + left;
      // The first ball's centre sits one radius inside the starting edge.
      double y = flipped ? end - hole + 1 : hinge + hole;

      int[] row = LevelData.getRow(value);

      if (scrolling)
         drawScrolledBalls(canvas, row, count, step, x, y, hole, ringWidth, halfPaint, fullPaint,
               blackPaint, scrollOffset, offset);
      else
         drawBalls(canvas, row, count, step, x, y, hole, ringWidth, halfPaint, fullPaint,
               blackPaint);
   }


   /**
    * Tries the target count first, then nearer counts from add-1 down to 1 steps, then farther
    * counts until the count reaches 1 or the column total; it returns false if none is reachable.
    * On success the offset is set so clampedIndex(0) returns the accepted count.
    */
   boolean moveTo(int add) {
      int start = clampedIndex(0);
      int end = clampedIndex(add);
      if (end == start)
         return false;

      int count = LevelData.getCount(value);

      if (GameController.moveFinder.reaches(value, end)) {
         scrollOffset = count - end;
         return true;
      }
      int sign = add > 0 ? 1 : -1;
      add = Math.abs(add);

      for (int i = add - 1; i > 0; i--) {
         int k = clampedIndex(sign * i);
         if (GameController.moveFinder.reaches(value, k)) {
            scrollOffset = count - k;
            return true;
         }
      }
      for (int i = add + 1;; i++) {
         int k = clampedIndex(sign * i);
         if (GameController.moveFinder.reaches(value, k)) {
            scrollOffset = count - k;
            return true;
         }
         if (k == 1 || k == count)
            return false;
      }
   }


   /**
    * scrollOffset is left as it is; only scrolling mode and the highlight are cleared.
    */
   void reset() {
      scrolling = false;
      applyHighlight(false);
   }


   /**
    * index is the source pit (see GameScene.selectButton); its scroll offset sets the amount, and
    * this column's value names the target.
    */
   void applyColumn(int index) {
      int h = PitRow.pits[index].getScrollOffset();
      GameController.boardState.moveCells(index, h, value);
   }


   boolean isHighlighted() {
      return highlighted;
   }


   void highlight() {
      applyHighlight(true);
   }


   void unhighlight() {
      applyHighlight(false);
   }


   int getScrollOffset() {
      return scrollOffset;
   }


   /**
    * The label shows value+1, so pits are numbered from 1; applyHighlight(false) sets the first
    * arrow state after the label is configured.
    */
   void layout() {
      labelFont.applyFont(0.8 * height, false);
      columnGraphic.setFont(labelFont);
      columnGraphic.setBoundsAndLayout(x, y, width, height);
      columnGraphic.setScale(-0.1);
      columnGraphic.setNumber(value + 1);
      columnGraphic.setAllPaints(opaquePaint, dimPaint, greenPaint, GameScene.shade, null, inset);
      applyHighlight(false);
   }


}
