/*
 * Lists the 21 distinct two-die rolls and, on each roll, publishes the chosen one through static
 * fields that every caller shares.
 */
package com.belretia.mglite;

class DiceRoller {
  static int dieOne, dieTwo, total, rollIndex;
  static boolean doubles;
  static final int combinations[][] = new int[21][2];
  static final int fourDice[] = new int[4];
  
  DiceRoller() {
    int a=0;
    // Indices 0-5 hold the doubles from 6-6 down to 1-1; indices 6-20 hold the 15 mixed pairs with
    // the lower die first.
    for(int hi=6; hi>=1; hi--) {
      combinations[a][1]=combinations[a][0]=hi;
      a++;
    }
    for(int hi=1; hi<=5; hi++)
      for(int lo=hi+1; lo<=6; lo++) {
        combinations[a][0]=hi;
        combinations[a][1]=lo;
        a++;
      }
    roll(0);
  }
  
  void roll(int rollIndex) {
    DiceRoller.rollIndex=rollIndex;
    dieOne=combinations[DiceRoller.rollIndex][0];
    dieTwo=combinations[DiceRoller.rollIndex][1];
    doubles=dieOne==dieTwo;
    // A double counts four times: index 0 gives 6-6, total 24 and fourDice 6,6,6,6; index 6 gives
    // 1-2, total 3 and fourDice 1,2,0,0.
    total=doubles ? 4*dieOne : dieOne+dieTwo; 
    for(int i=0; i<4; i++) {
      if(i<2) fourDice[i]=combinations[DiceRoller.rollIndex][i];
      else fourDice[i]=doubles ? dieOne : 0;
    }
  }
}
