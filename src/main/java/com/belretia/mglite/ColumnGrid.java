/*
 * Keeps a working board of 26 columns, each a stack of up to 30 cell values with a count and an
 * owner equal to its top cell's value, 127 when empty. loadFromState fills it from LevelData's
 * current state, and moveItems shifts stacks while keeping owners in step. The searches scan
 * columns 0 to 23 or map positions through ShiftTables, which resetBoard initialises.
 */
package com.belretia.mglite;

class ColumnGrid {
	final int[][] cells = new int[26][30];
	// Owner of the top cell of each column; 127 marks an empty column.
	final int[] owners = new int[26];
	final int[] counts = new int[26];
	static final int[] totalIndices = new int[] { 24, 25 };

	static void resetBoard() {
		ShiftTables.initTables();
	}

	/**
	 * Adds whole column counts wherever the top cell belongs to owner, so lower cells of another
	 * owner are counted too.
	 */
	int sumCountOf(int owner) {
		int i = 0;
		int total = 0;
		while (i < 24) {
			if (owners[i] == owner) {
				total += counts[i];
			}
			++i;
		}
		return total;
	}

	/**
	 * Returns the first column from idx up to 23 topped by owner, or -1 when there is none or idx
	 * is 24 or more.
	 */
	int findOwnerFrom(int owner, int idx) {
		int i = idx;
		int result = -1;
		while (i < 24) {
			if (owners[i] == owner) {
				result = i;
				break;
			}
			++i;
		}
		return result;
	}

	/**
	 * Moves the top n cells of src onto dst's end, keeping their order: with src count 5 and n 2,
	 * cells 3 and 4 move and src's new owner is its cell 2. arraycopy throws if n exceeds src's
	 * count or dst would pass 30.
	 */
	void moveItems(int src, int dst, int n) {
		int sourceCount = counts[src];
		// An owner of 127 makes dst count as empty whatever its count holds.
		int destCount = owners[dst] == 127 ? 0 : counts[dst];
		int start = sourceCount - n;
		System.arraycopy(cells[src], start, cells[dst], destCount, n);
		counts[src] = sourceCount - n;
		counts[dst] = destCount + n;
		owners[dst] = owners[src];
		int topOwner = counts[src] > 0 ? cells[src][counts[src] - 1] : 127;
		owners[src] = topOwner;
	}

	void copyColumnTo(int src, IntList dst) {
		int count = counts[src];
		dst.count = count;
		dst.owner = owners[src];
		if (count > 0) {
			System.arraycopy(cells[src], 0, dst.values, 0, count);
		}
	}

	void copyFrom(ColumnGrid src) {
		for (int i = 0; i < 26; ++i) {
			System.arraycopy(src.cells[i], 0, cells[i], 0, 30);
		}
		System.arraycopy(src.owners, 0, owners, 0, 26);
		System.arraycopy(src.counts, 0, counts, 0, 26);
	}

	void restoreColumn(IntList src, int dst) {
		int count = src.count;
		counts[dst] = count;
		owners[dst] = src.owner;
		if (count > 0) {
			System.arraycopy(src.values, 0, cells[dst], 0, count);
		}
	}

	int getCount(int col) {
		return counts[col];
	}

	void loadFromState() {
		int[][] p = LevelData.getCurrentState();
		for (int i = 0; i < 26; ++i) {
			System.arraycopy(p[i], 0, cells[i], 0, 30);
			int c = p[i][30];
			counts[i] = c;
			int owner = c > 0 ? p[i][c - 1] : 127;
			owners[i] = owner;
		}
	}

	boolean canPlace(int owner, int count) {
		boolean allowed = true;
		int startIdx = ShiftTables.baseIndex[owner];
		int destIdx = ShiftTables.highIndex[owner];
		int[] offset = ShiftTables.shiftForward[owner];

		for (int i = 0; i < 24; ++i) {
			if (startIdx <= i && i <= destIdx && owners[i] == owner
					&& offset[i] > count) {
				allowed = false;
				break;
			}
		}

		return allowed;
	}

	int getFilledCount(int col) {
		return owners[col] == 127 ? 0 : counts[col];
	}

	int getCell(int col, int idx) {
		int count = counts[col];
		return idx >= 0 && idx < count ? cells[col][idx] : 127;
	}

	int getOwner(int startIdx) {
		return owners[startIdx];
	}

	/**
	 * Walks positions from `from` down to 1 through shiftBackward and returns the first whose
	 * column owner tops, or 0 if none does.
	 */
	int findLastOwnerPos(int owner, int from) {
		int result;
		for (result = 0; from >= 1; --from) {
			int idx = ShiftTables.shiftBackward[owner][from];
			if (owners[idx] == owner) {
				result = from;
				break;
			}
			result = 0;
		}
		return result;
	}

	boolean ownsOnlyWithin(int owner) {
		boolean within = true;
		int startIdx = ShiftTables.baseIndex[owner];
		int destIdx = ShiftTables.highIndex[owner];

		for (int i = 0; i < 24; ++i) {
			if (i < startIdx || i > destIdx) {
				if (owners[i] == owner) {
					within = false;
					break;
				}
			}
		}

		return within;
	}

	int isAbsent(int owner) {
		int result = 1;

		for (int i = 0; i < 24; ++i) {
			if (owners[i] == owner) {
				result = 0;
				break;
			}
		}

		return result;
	}

	int findLastOwnerIndex(int owner) {
		int result = 0;
		for (int destIdx = 24; destIdx >= 1; --destIdx) {
			int idx = ShiftTables.shiftBackward[owner][destIdx];
			if (owners[idx] == owner) {
				result = destIdx;
				break;
			}
		}

		return result;
	}
}
