package com.belretia.mglite;

import android.graphics.Canvas;

/**
 * One row of six pits. The 26 pits are shared: 0..23 lie in four rows of six, 24 and 25 are the
 * two totals, laid out by ActionPanel and StatusPanel.
 */
class PitRow {
   static final Column[] pits = new Column[26];

   static {
      for (int i = 0; i < 26; i++) {
         pits[i] = new Column();
         pits[i].value = i;
      }
   }

   static int getPitGap() {
      return 0;
   }

   static void configurePit(int pit, int x, int y, int w, int h, boolean flipped) {
   }

   void layout(int row, int x, int ofs, int y, int y1, int sideWidth, int halfPad) {
   }

   void drawPits(Canvas c) {
   }
}
