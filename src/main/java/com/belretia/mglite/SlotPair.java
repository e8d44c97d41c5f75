/*
 * Pairs two six-element int arrays, values and counts, both filled with zeros.
 */
package com.belretia.mglite;

class SlotPair {
  int[] values=new int[6], counts=new int[6];
}
