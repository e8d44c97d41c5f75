/*
 * Draws a text panel over the left 45% of the top band with a font scaled to that width, and sets
 * the panel back to index 2 whenever StringTable's current group changes.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class Sidebar {

   static private TextLabel panel = new TextLabel();
   static private FontPaint background = new FontPaint(0);
   static private int lastState = 0;


   static void layout(int w, int h) {
      int fit = Util.roundToInt(w * 0.45);
      background.applyFont(fit * 0.12, true);
      panel.setFont(background);
      panel.setBoundsAndLayout(0, 0, fit, h);
      panel.setScale(-0.2);
      panel.setIndex(2);
      lastState = StringTable.currentGroup();
   }


   static void draw(Canvas c) {
      // lastState caches the group seen last, so setIndex runs only when it changes.
      int voice = StringTable.currentGroup();
      if (lastState != voice) {
         lastState = voice;
         panel.setIndex(2);
      }
      panel.drawAll(c);
   }
}
