/*
 * Selects one of three difficulty values by a 1-based level and derives ratio and factor from it.
 */
package com.belretia.mglite;

class DifficultySettings {
  static int index=0;
  static double values[]={37.0, 200.0, 200.0};
  static double current, ratio, factor;

  static final int endGameBonus[]= new int[]{0, 300, 200, 100, 0};
  static int level() {return index+1;}

  static void setIndex(int index) {
    // Level 1 gives current 37, ratio about 0.343 and factor about 0.744.
    DifficultySettings.index = index-1;
    current = values[DifficultySettings.index];
    ratio = current/108;
    factor = 0.999/(1+ratio);
  }
}
