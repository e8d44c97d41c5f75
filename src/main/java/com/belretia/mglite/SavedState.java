/*
 * Serializable copy of Board row 0: its live die count and one value per column.
 */
package com.belretia.mglite;

import java.io.Serializable;

class SavedState implements Serializable {

   static final int columns = Board.columns;
   int count;
   final int[] values = new int[columns];

}
