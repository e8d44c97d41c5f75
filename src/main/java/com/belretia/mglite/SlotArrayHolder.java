/*
 * Creates four empty SlotPair objects up front, so none of its slots is null.
 */
package com.belretia.mglite;

class SlotArrayHolder {
  private SlotPair[] slots = new SlotPair[4];
  
  public SlotArrayHolder() {
    for(int i=0;i<4;i++) slots[i]=new SlotPair();
  }
}
