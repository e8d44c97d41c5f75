/*
 * Holds the board as a stack of states, each 26 rows of up to 30 chip values with the chip count
 * in slot 30, and stateIndex picks the current one that the getters and setters read. saveState
 * pushes a copy, undoState steps back and resetToBase folds the current state into slot 0.
 * loadLevel fills the current state from levelLayouts for GameState's phase. resolveModes derives
 * each side's PlayMode from the top chips of pits 0 to 23 and PitRow slots, which the static mode
 * checks then read.
 */
package com.belretia.mglite;

class LevelData {
	enum PlayMode {
		ChipsInput, MiddleGame, ChipsOutput, EndGame
	}

	enum SideOwner {
		None, First, Second
	}

	static final int historyDepth = Config.maxDice + 1;
	// Slot 30 of each row holds the number of chips on that pit.
	private static final int[][][] stateHistory = new int[historyDepth][26][31];
	private static int stateIndex = 0;
	static final int[] horizontalStep = new int[] { 1, 0 };
	static final int[] verticalStep = new int[] { 0, 1 };
	static PlayMode firstMode = PlayMode.ChipsInput;
	static PlayMode secondMode = PlayMode.ChipsInput;
	/**
	 * Indexed by phase, then layout choice, then pit; each pit entry is a 1-based pit number
	 * followed by pairs of chip value and run length, the first pair filling the top of the stack.
	 */
	static final int[][][][] levelLayouts = new int[][][][] {
			{ { { 1, 0, 5 }, { 5, 0, 5 }, { 9, 0, 5 }, { 16, 1, 5 },
					{ 20, 1, 5 }, { 24, 1, 5 } },
					{ { 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1 },
							{ 5, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1 },
							{ 9, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1 },
							{ 16, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1 },
							{ 20, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1 },
							{ 24, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1 } },
					{ { 1, 0, 4 }, { 5, 0, 4 }, { 9, 0, 4 }, { 13, 0, 3 },
							{ 24, 1, 4 }, { 20, 1, 4 }, { 16, 1, 4 },
							{ 12, 1, 3 } },
					{ { 1, 0, 1, 1, 2, 0, 1 }, { 5, 0, 1, 1, 2, 0, 1 },
							{ 9, 0, 1, 1, 2, 0, 1 },
							{ 13, 0, 1, 1, 1, 0, 1 },
							{ 24, 1, 1, 0, 2, 1, 1 },
							{ 20, 1, 1, 0, 2, 1, 1 },
							{ 16, 1, 1, 0, 2, 1, 1 }, { 12, 1, 1, 0, 1, 1, 1 } },
					{ { 1, 0, 3 }, { 5, 0, 3 }, { 9, 0, 3 }, { 13, 0, 3 },
							{ 17, 0, 3 }, { 8, 1, 3 }, { 12, 1, 3 },
							{ 16, 1, 3 }, { 20, 1, 3 }, { 24, 1, 3 } },
					{ { 1, 0, 1, 1, 1, 0, 1 }, { 5, 0, 1, 1, 1, 0, 1 },
							{ 9, 0, 1, 1, 1, 0, 1 },
							{ 13, 0, 1, 1, 1, 0, 1 },
							{ 17, 0, 1, 1, 1, 0, 1 },
							{ 8, 1, 1, 0, 1, 1, 1 },
							{ 12, 1, 1, 0, 1, 1, 1 },
							{ 16, 1, 1, 0, 1, 1, 1 },
							{ 20, 1, 1, 0, 1, 1, 1 },
							{ 24, 1, 1, 0, 1, 1, 1 } },
					{ { 1, 0, 3 }, { 2, 0, 2 }, { 3, 0, 3 }, { 7, 0, 2 },
							{ 8, 0, 3 }, { 9, 0, 2 }, { 16, 1, 2 },
							{ 17, 1, 3 }, { 18, 1, 2 }, { 22, 1, 3 },
							{ 23, 1, 2 }, { 24, 1, 3 } },
					{ { 1, 0, 1, 1, 1, 0, 1 }, { 2, 0, 1, 1, 1 },
							{ 3, 0, 1, 1, 1, 0, 1 }, { 7, 0, 1, 1, 1 },
							{ 8, 0, 1, 1, 1, 0, 1 }, { 9, 0, 1, 1, 1 },
							{ 16, 1, 1, 0, 1 }, { 17, 1, 1, 0, 1, 1, 1 },
							{ 18, 1, 1, 0, 1 }, { 22, 1, 1, 0, 1, 1, 1 },
							{ 23, 1, 1, 0, 1 }, { 24, 1, 1, 0, 1, 1, 1 } } },
			{ { { 1, 0, 5 }, { 2, 0, 5 }, { 3, 0, 5 }, { 7, 1, 5 },
					{ 8, 1, 5 }, { 9, 1, 5 } },
					{ { 1, 0, 5 }, { 9, 0, 5 }, { 10, 0, 5 }, { 7, 1, 5 },
							{ 8, 1, 5 }, { 23, 1, 5 } } },
			{ { { 4, 0, 5 }, { 5, 0, 5 }, { 6, 0, 5 }, { 1, 1, 5 },
					{ 2, 1, 5 }, { 3, 1, 5 } } },
			{ { { 1, 0, 5 }, { 2, 0, 5 }, { 3, 0, 5 }, { 13, 1, 5 },
					{ 14, 1, 5 }, { 15, 1, 5 } } },
			{ { { 1, 0, 5 }, { 2, 0, 5 }, { 3, 0, 5 }, { 10, 1, 5 },
					{ 11, 1, 5 }, { 12, 1, 5 } } },
			{ { { 1, 0, 5 }, { 2, 0, 5 }, { 3, 0, 5 }, { 19, 1, 5 },
					{ 20, 1, 5 }, { 21, 1, 5 } },
					{ { 4, 0, 5 }, { 5, 0, 5 }, { 6, 0, 5 }, { 7, 1, 5 },
							{ 19, 1, 5 }, { 20, 1, 5 } } },
			{ { { 1, 0, 5 }, { 2, 0, 5 }, { 3, 0, 5 }, { 16, 1, 5 },
					{ 17, 1, 5 }, { 18, 1, 5 } } },
			{ { { 2, 0, 5 }, { 4, 0, 5 }, { 6, 0, 5 }, { 1, 1, 5 },
					{ 3, 1, 5 }, { 5, 1, 5 } },
					{ { 3, 0, 5 }, { 4, 0, 5 }, { 5, 0, 5 }, { 1, 1, 5 },
							{ 2, 1, 5 }, { 9, 1, 5 } } } };

	/**
	 * Clears all 26 counts, then for each pit of layout i subtracts the absolute stage from the
	 * runs' total and passes it through Util.clamp with 1 and 30. With runs totalling 3 as in { 1,
	 * 0, 1, 1, 1, 0, 1 }, a count of 3 writes values 0, 1, 0 down from cell 2, while a count of 2
	 * writes 0 then 1 and drops the last run.
	 */
	void loadLevel(int i, int stage) {
		int len;
		for (int index = 0; index < 26; ++index) {
			setCount(index, 0);
		}

		int phase = GameState.getPhase();
		len = levelLayouts[phase][i].length;

		for (int pit = 0; pit < len; ++pit) {
			int[] layout = levelLayouts[phase][i][pit];
			int pitIndex = layout[0] - 1;
			int segments = (layout.length - 1) / 2;
			int capacity = 0;
			int segment = 0;
			while (segment < segments) {
				capacity += Math.max(0, layout[segment * 2 + 2]);
				++segment;
			}
			int count = Util.clamp(1, capacity - Math.abs(stage), 30);
			setCount(pitIndex, count);
			int[] row = getRow(pitIndex);
			segment = 0;
			int pos = count - 1;
			while (segment < segments) {
				int value = layout[segment * 2 + 1];
				int span = Math.max(0, layout[segment * 2 + 2]);
				for (int k = 0; k < span; ++k) {
					int idx = pos - k;
					// Runs that would go below cell 0 are cut, so a reduced count drops the bottom
					// runs.
					if (idx < 0) {
						break;
					}
					row[idx] = value;
				}
				pos -= span;
				++segment;
			}
		}
	}

	/**
	 * Sums the chip counts of pits 0 to 23 whose top chip gives side; rows 24 and 25 are left out.
	 */
	static int countBySide(SideOwner side) {
		int pit = 0;
		int total = 0;
		while (pit < 24) {
			if (getSide(pit) == side) {
				total += stateHistory[stateIndex][pit][30];
			}
			++pit;
		}
		return total;
	}

	/**
	 * Steps the current phase's choice by delta and wraps only at the ends: with 8 layouts, 0
	 * minus 1 gives 7, but 6 plus 3 gives 0 rather than 1.
	 */
	static void cycleChoice(int delta) {
		int lvl = GameState.getPhase();
		GameState.state.slots[lvl] += delta;
		if (GameState.state.slots[lvl] < 0) {
			GameState.state.slots[lvl] = levelLayouts[lvl].length - 1;
		} else if (GameState.state.slots[lvl] >= levelLayouts[lvl].length) {
			GameState.state.slots[lvl] = 0;
		}
	}

	/**
	 * Moves the chips from srcStart up onto dst's top, capped so dst holds at most 30: with 5
	 * chips in src, srcStart 2 and 28 in dst, only 2 of the 3 move. Nothing changes when the
	 * amount is zero or less.
	 */
	void moveCells(int src, int srcStart, int dst) {
		int srcCount = getCount(src);
		int dstCount = getCount(dst);
		int numToMove = srcCount - srcStart;
		if (numToMove + dstCount > 30) {
			numToMove = 30 - dstCount;
		}
		if (numToMove > 0) {
			int[] s = getRow(src);
			int[] d = getRow(dst);
			for (int i = 0; i < numToMove; ++i) {
				d[i + dstCount] = s[i + srcStart];
			}
			setCount(src, srcCount - numToMove);
			setCount(dst, dstCount + numToMove);
		}
	}

	/**
	 * Saves the base state in slot 0, not the current one, so states pushed by saveState are not
	 * included.
	 */
	void copyTo(GridSnapshot saved) {
		for (int i = 0; i < 26; ++i) {
			for (int j = 0; j < 31; ++j) {
				saved.grid[i][j] = stateHistory[0][i][j];
			}
		}
	}

	/**
	 * Splits the pit's chips into out[0], those of value 0, and out[1], all others.
	 */
	static void fillCounts(int index, int[] out) {
		int n = getCount(index);
		int zeros = 0;
		for (int i = 0; i < n; ++i) {
			if (getRow(index)[i] == 0) {
				++zeros;
			}
		}
		out[0] = zeros;
		out[1] = n - zeros;
	}

	void setCount(int index, int value) {
		stateHistory[stateIndex][index][30] = value;
	}

	/**
	 * Loads the snapshot into slot 0 and drops any undo history.
	 */
	void copyFrom(GridSnapshot saved) {
		stateIndex = 0;
		for (int i = 0; i < 26; ++i) {
			for (int j = 0; j < 31; ++j) {
				stateHistory[stateIndex][i][j] = saved.grid[i][j];
			}
		}
	}

	static boolean isFirstInput() {
		return firstMode == PlayMode.ChipsInput;
	}

	boolean isEmpty(int index) {
		return stateHistory[stateIndex][index][30] <= 0;
	}

	static int getCount(int index) {
		return stateHistory[stateIndex][index][30];
	}

	static boolean isSecondInput() {
		return secondMode == PlayMode.ChipsInput;
	}

	/**
	 * Copies the current state into the next slot and makes it current; once the last slot is in
	 * use it does nothing, so later changes overwrite the current state.
	 */
	void saveState() {
		int next = stateIndex + 1;
		if (next < historyDepth) {
			for (int i = 0; i < 26; ++i) {
				System.arraycopy(stateHistory[stateIndex][i], 0,
						stateHistory[next][i], 0, 31);
			}
			stateIndex = next;
		}
	}

	/**
	 * Makes the current state the new base and discards the history, so canUndo turns false.
	 */
	void resetToBase() {
		for (int i = 0; i < 26; ++i) {
			System.arraycopy(stateHistory[stateIndex][i], 0,
					stateHistory[0][i], 0, 31);
		}
		stateIndex = 0;
	}

	static int[] getRow(int index) {
		return stateHistory[stateIndex][index];
	}

	static boolean isFirstOutput() {
		return firstMode == PlayMode.ChipsOutput;
	}

	/**
	 * A top chip of value 0 belongs to First and any other value to Second; a pit with no chips
	 * has no side.
	 */
	static SideOwner getSide(int pit) {
		int count = stateHistory[stateIndex][pit][30];
		SideOwner side;
		if (count <= 0) {
			side = SideOwner.None;
		} else {
			int idx = stateHistory[stateIndex][pit][count - 1];
			side = idx == 0 ? SideOwner.First : SideOwner.Second;
		}
		return side;
	}

	static boolean isSecondOutput() {
		return secondMode == PlayMode.ChipsOutput;
	}

	void undoState() {
		if (stateIndex > 0) {
			--stateIndex;
		}
	}

	boolean canUndo() {
		return stateIndex > 0;
	}

	static boolean isFirstEnded() {
		return firstMode == PlayMode.EndGame;
	}

	static boolean isSecondEnded() {
		return secondMode == PlayMode.EndGame;
	}

	static int getChoice() {
		return GameState.state.slots[GameState.getPhase()];
	}

	static int getLevelCount() {
		return levelLayouts[GameState.getPhase()].length;
	}

	static int[][] getCurrentState() {
		return stateHistory[stateIndex];
	}

	static void resetStateIndex() {
		stateIndex = 0;
	}

	int getMaxCount() {
		int pit = 0;
		int max = 0;
		while (pit < 24) {
			int count = stateHistory[stateIndex][pit][30];
			if (max < count) {
				max = count;
			}
			++pit;
		}
		return max;
	}

	static int getFirstTotal() {
		return stateHistory[stateIndex][24][30];
	}

	static int getSecondTotal() {
		return stateHistory[stateIndex][25][30];
	}

	/**
	 * Each side ends in MiddleGame, EndGame or ChipsOutput, never ChipsInput. A side topping no
	 * pit among 0 to 23 gets EndGame; otherwise it gets ChipsOutput when every pit it tops has
	 * PitRow slot 3 for First, or slot GameState.state.rotation for Second.
	 */
	static void resolveModes() {
		boolean firstOwnsNothing = true;
		boolean secondOwnsNothing = true;
		firstMode = PlayMode.ChipsInput;
		secondMode = PlayMode.ChipsInput;
		firstMode = secondMode = PlayMode.MiddleGame;
		boolean firstAllFinal = true;
		boolean secondAllFinal = true;

		for (int i = 0; i < 24; ++i) {
			SideOwner side = getSide(i);
			int phase = PitRow.pits[i].slot;
			if (side == SideOwner.First && phase != 3) {
				firstAllFinal = false;
			}
			if (side == SideOwner.Second && phase != GameState.state.rotation) {
				secondAllFinal = false;
			}
		}

		for (int i = 0; i < 24; ++i) {
			SideOwner side = getSide(i);
			if (side == SideOwner.First) {
				firstOwnsNothing = false;
			}
			if (side == SideOwner.Second) {
				secondOwnsNothing = false;
			}
		}

		// EndGame is checked first, since a side with no pits also passes the all-final test.
		if (firstOwnsNothing) {
			firstMode = PlayMode.EndGame;
		} else if (firstAllFinal) {
			firstMode = PlayMode.ChipsOutput;
		}

		if (secondOwnsNothing) {
			secondMode = PlayMode.EndGame;
		} else if (secondAllFinal) {
			secondMode = PlayMode.ChipsOutput;
		}
	}
}
