package com.belretia.mglite;

import android.graphics.Canvas;

/**
 * One row of six pits. The 26 pits are shared: 0..23 lie in four rows of six, 24 and 25 are the
 * two totals, laid out by ActionPanel and StatusPanel. Pits run round the board as White moves:
 * row 0 on the top right from the outer edge in, row 1 on the top left, row 2 on the bottom left
 * from the outer edge in, row 3 (White's home) on the bottom right.
 */
class PitRow {
   static final Column[] pits = new Column[26];
   // Height of the number strip of each pit.
   private static int labelHeight = 1;
   private int row;

   static {
      for (int i = 0; i < 26; i++) {
         pits[i] = new Column();
         pits[i].value = i;
      }
   }

   static int getLabelHeight() {
      return labelHeight;
   }

   /**
    * The label takes labelHeight at the outer end of the pit (the top, or the bottom when flipped);
    * the chips stack from that end.
    */
   static void configurePit(int pit, int x, int y, int w, int h, boolean flipped) {
      Column c = pits[pit];
      c.flipped = flipped;
      c.x = x;
      c.width = w;
      c.height = labelHeight;
      c.y = flipped ? y + h - labelHeight : y;
      c.left = x;
      c.right = x + w - 1;
      c.top = flipped ? y : y + labelHeight;
      c.bottom = flipped ? y + h - labelHeight - 1 : y + h - 1;
      c.gap = w;
      c.layout();
   }

   void layout(int row, int x, int ofs, int y, int y1, int sideWidth, int pitHeight) {
      this.row = row;
      int w = sideWidth / 6;
      labelHeight = Math.max(1, Util.roundToInt(pitHeight * 0.1));
      Column.ballRadius = Math.max(1, Util.roundToInt(w * 0.4));
      Column.ballStep = 2 * Column.ballRadius;
      Column.ringWidth = Math.max(1, Util.roundToInt(w * 0.08));
      Column.inset = Math.max(1, Util.roundToInt(w * 0.05));
      Column.spacing = 2 * Column.ballRadius;
      boolean right = row == 0 || row == 3, bottomHalf = row >= 2;
      int left = right ? ofs : x, top = bottomHalf ? y1 : y;
      for (int i = 0; i < 6; i++) {
         // Rows 0 and 1 run from right to left, rows 2 and 3 from left to right.
         int k = row < 2 ? 5 - i : i;
         Column c = pits[row * 6 + i];
         c.slot = row;
         configurePit(row * 6 + i, left + k * w, top, w, pitHeight, bottomHalf);
      }
   }

   void drawPits(Canvas c) {
      for (int i = 0; i < 6; i++)
         pits[row * 6 + i].draw(c);
   }
}
