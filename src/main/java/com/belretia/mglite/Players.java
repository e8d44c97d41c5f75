/*
 * Tracks which of the value buttons 1 to 6 are chosen, shown as TimerGauge toggles, with button 0
 * acting as a reroll control in debug mode. No more than two values stay chosen. firstChosen and
 * otherChosen feed Board.rollDice, which uses them instead of random dice whenever any value is
 * chosen.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class Players {

   private static int selected;
   private static TimerGauge[] players = new TimerGauge[7];
   private static int[] chosen =
         { 0, 0, 0, 0, 0, 0, 0 };

   static {
      for (int i = 0; i < 7; i++)
         players[i] = new TimerGauge();
   }


   static int getSelected() {
      return selected;
   }


   static void draw(Canvas c) {
      for (int i = 0; i < 7; i++) {
         players[i].draw(c);
      }
   }


   static boolean handleTouch(int x, int y) {
      if (players[0].contains(x, y)) {
         if (Config.debug) {
            Board.toggleTurn();
            Board.rollDice();
         }
         return true;
      }
      for (int i = 1; i < 7; i++) {
         if (players[i].contains(x, y)) {
            chosen[i] = chosen[i] > 0 ? 0 : 1;
            players[i].selectAll(chosen[i] != 0);
            countChosen();
            // A third choice clears the rest: with 2 and 5 chosen, tapping 4 leaves only 4 and
            // sets selected to 1.
            if (selected > 2) {
               for (int j = 1; j < 7; j++) {
                  chosen[j] = 0;
                  players[j].selectAll(false);
               }
               chosen[i] = 1;
               players[i].selectAll(true);
               selected = 1;
            }
            return true;
         }
      }
      return false;
   }


   static int firstChosen() {
      for (int i = 1; i < 7; i++)
         if (chosen[i] != 0)
            return i;
      return 0;
   }


   /**
    * With two values chosen it returns the higher one; with exactly one it repeats firstChosen,
    * which makes Board roll a pair; with none it returns 0.
    */
   static int otherChosen() {
      int first = firstChosen();
      if (selected > 1) {
         for (int i = 1; i < 7; i++)
            if (i != first && chosen[i] != 0)
               return i;
         first = 0;
      }
      return first;
   }


   private static void countChosen() {
      selected = 0;
      for (int i = 1; i < 7; i++) {
         if (chosen[i] != 0)
            ++selected;
      }
   }
}
