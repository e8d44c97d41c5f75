/*
 * Serializable copy of a 26-by-31 board grid, filled and read by LevelData.
 */
package com.belretia.mglite;

import java.io.Serializable;

class GridSnapshot implements Serializable {
	final int[][] grid = new int[26][31];
}
