/*
 * Allocates a zeroed 100-row, 6-column int table through reflection.
 */
package com.belretia.mglite;

import java.lang.reflect.Array;

class IntTable {
    private static int counter = 0;
    private int[][] table;

    IntTable() {
        this.table = (int[][]) Array.newInstance(Integer.TYPE, new int[]{100, 6});
    }
}
