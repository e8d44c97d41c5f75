/*
 * Holds four SlotPair objects, six int marks and a cursor that starts at 0.
 */
package com.belretia.mglite;

class SlotBoard {
  private SlotPair[] slots = new SlotPair[4];
  private final int[] marks = new int[6];  
  private int cursor = 0;
  
  public SlotBoard() {
    for(int i=0;i<4;i++) slots[i]=new SlotPair();
    marks[0] = 0;
  }
}
