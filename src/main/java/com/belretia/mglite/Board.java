/*
 * Keeps the dice of the current turn as a stack of rows, where each row holds values, a used flag
 * per slot and a count of live slots, and top picks the row that every read and edit uses.
 * rollDice or initDice fills row 0 with two values, which a pair turns into four. removeValue then
 * uses up dice for a move, while push and pop copy the row forward and step back to earlier rows
 * for undo. draw shows the live row through one TimerGauge per slot, at the places that layout
 * gave them. save and restore copy row 0 only.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class Board {

   static final int columns = Config.maxDice;
   private static final int rowCount = LevelData.historyDepth;
   /**
    * Index of the current row, kept between 0 and rowCount-1; push never moves it past the last
    * row.
    */
   private static int top = 0;
   private static final int[][] values = new int[rowCount][columns];
   private static final boolean[][] used = new boolean[rowCount][columns];
   private static final int[] counts = new int[rowCount];
   private static boolean shown = false;
   private static final TimerGauge[] slots = new TimerGauge[columns];
   private static RangedRandom rangedRandom = new RangedRandom();
   private static int turn = 0;


   /**
    * Slots are created only here, so a Board must be constructed before layout or draw run; row 0
    * starts empty with count 0.
    */
   Board() {
      rangedRandom.setRange(1, 6);
      rangedRandom.reseed();

      for (int i = 0; i < columns; i++) {
         slots[i] = new TimerGauge();
         values[0][i] = -1;
         used[0][i] = false;
      }
      counts[0] = 0;
   }


   /**
    * Counts only used slots, so index 0 means the first die still unused; with flags
    * false,true,true over 3,5,5 it returns 5 from slot 1, and -1 when too few are used.
    */
   static int valueAt(int index) {
      int result = -1, pos = -1, i = 0;
      while (i < counts[top]) {
         if (used[top][i] && ++pos == index) {
            result = values[top][i];
            break;
         }
         i++;
      }
      return result;
   }


   /**
    * Only drops back to row 0; that row's contents are left as they are.
    */
   static void reset() {
      top = 0;
   }


   static void draw(Canvas c) {
      if (shown) {
         for (int i = 0; i < counts[top]; i++) {
            slots[i].selectAll(used[top][i]);
            slots[i].setCustomText(Integer.toString(values[top][i]));
            slots[i].drawContent(c);
         }
      }
   }


   /**
    * Clears every slot at the current level. draw shows slots only while shown is true, which is
    * the inverse of the argument.
    */
   static void clearAndHide(boolean hide) {
      for (int i = 0; i < columns; i++)
         clearSlot(i);
      shown = !hide;
   }


   /**
    * At the last row nothing is copied and top stays, so later edits overwrite that row and pop
    * cannot restore it.
    */
   static void push() {
      int t = top + 1;
      if (t < rowCount) {
         System.arraycopy(values[top], 0, values[t], 0, columns);
         System.arraycopy(used[top], 0, used[t], 0, columns);
         counts[t] = counts[top];
         top = t;
      }
   }


   static void clearSlot(int i) {
      used[top][i] = false;
   }


   static void pop() {
      if (top > 0)
         --top;
   }


   /**
    * Tries three ways in order: one used die equal to value, then the first pair (i before j)
    * summing to it, then n dice of the first used value. Example: dice 4,4,4,4 and value 12 match
    * neither single nor pair, so lower is 4, n is 3 and three slots are cleared.
    */
   static boolean removeValue(int value) {
      // Returning here keeps valueAt(0) from giving -1 to the division below.
      int n = countUsed();
      if (n <= 0)
         return false;

      int i = 0;
      while (i < counts[top]) {
         if (used[top][i] && values[top][i] == value) {
            clearSlot(i);
            return true;
         }
         i++;
      }
      for (i = 0; i < counts[top]; i++) {
         if (!used[top][i])
            continue;

         int lower = values[top][i];
         for (int j = i + 1; j < counts[top]; j++)
            if (used[top][j] && values[top][j] + lower == value) {
               clearSlot(j);
               clearSlot(i);
               return true;
            }
      }
      int lower = valueAt(0);
      n = value / lower;

      // Needs value to be an exact multiple, at least n used dice, and the n-th used die to hold
      // lower as well.
      if (n * lower == value && countUsed() >= n && valueAt(n - 1) == lower) {
         int t = 0;
         for (i = 0; i < counts[top]; i++)
            if (used[top][i] && values[top][i] == lower) {
               clearSlot(i);
               if (++t == n)
                  return true;
            }
      }
      return false;
   }


   /**
    * Every slot is marked used and zeroed, but count limits the live dice to two, or four on a
    * pair; top goes back to 0, dropping undo rows.
    */
   static void initDice() {
      shown = true;
      top = 0;
      for (int i = 0; i < columns; i++) {
         used[top][i] = true;
         values[top][i] = 0;
      }
      values[top][0] = rangedRandom.nextInRange();
      values[top][1] = rangedRandom.nextInRange();
      counts[top] = 2;
      if (values[top][0] == values[top][1]) {
         values[top][3] = values[top][0];
         values[top][2] = values[top][0];
         counts[top] = 4;
      }
   }


   /**
    * turn alternates 0 and 1; rollDice uses it to pick which chosen value goes into slot 0.
    */
   static void toggleTurn() {
      turn = (turn + 1) % 2;
   }


   /**
    * With no values chosen in Players the dice are random; otherwise turn 0 puts otherChosen first
    * and turn 1 puts firstChosen first.
    */
   static void rollDice() {
      if (Players.getSelected() == 0)
         initDice();
      else {
         shown = true;
         top = 0;

         for (int i = 0; i < columns; i++) {
            used[top][i] = true;
            values[top][i] = 0;
         }
         int b = Players.otherChosen();
         int w = Players.firstChosen();
         values[top][0] = turn == 0 ? b : w;
         values[top][1] = turn == 0 ? w : b;
         counts[top] = 2;
         if (b == w) {
            values[top][3] = b;
            values[top][2] = b;
            counts[top] = 4;
         }
      }
   }


   /**
    * Returns the live row array itself, so writes through it change the board.
    */
   static int[] getValues() {
      return values[top];
   }


   static int getCount() {
      return counts[top];
   }


   /**
    * Adds slots 0 to 3 without regard to count or used flags; after a non-pair roll slots 2 and 3
    * hold 0.
    */
   static int sum() {
      int sum = 0;
      for (int i = 0; i < 4; i++) {
         sum += values[top][i];
      }
      return sum;
   }


   static boolean allEqual() {
      return values[top][0] == values[top][1];
   }


   static int countUsed() {
      int count = 0;
      int i = 0;
      while (i < counts[top]) {
         if (used[top][i])
            ++count;
         ++i;
      }
      return count;
   }


   /**
    * Stacks square gauges of side pw with gaps of 2*spacing; the start y centres four squares and
    * three gaps (4pw+6spacing) on height. The parameter top hides the static field top here.
    */
   static void layout(int left, int top, int width, int height, int spacing) {
      int pw = Math.min(width - 2 * spacing * 2, (height - spacing * 10) / 4);
      int x = left + width / 2 - pw / 2, y = top + height / 2 - pw * 2 - spacing * 2 - spacing;
      int k = 0;

      while (k < columns) {
         slots[k].setupGauge(x, y, pw, pw, 0);
         y += pw + spacing * 2;
         ++k;
      }
   }


   /**
    * Only row 0 is saved; restore marks all slots used and resets top, dropping undo rows.
    */
   void save(SavedState state) {
      state.count = counts[0];
      for (int i = 0; i < columns; i++) {
         state.values[i] = values[0][i];
      }
   }


   void restore(SavedState state) {
      top = 0;
      counts[top] = state.count;
      for (int i = 0; i < columns; i++) {
         values[top][i] = state.values[i];
         used[top][i] = true;
      }
      shown = true;
   }
}
