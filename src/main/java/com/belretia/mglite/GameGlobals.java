/*
 * Holds static state and fixed tables reached through the class, plus one bit-summing helper.
 */
package com.belretia.mglite;

class GameGlobals {
	final static DiceRoller diceRoller = new DiceRoller();
	final static int bitTable[][] = new int[25][6];
	/**
	 * Aliases row 0 of bitTable, so a write through either name is seen through both.
	 */
	final static int firstRow[] = bitTable[0];
	final static SlotBoard statistics = new SlotBoard();
	final static IntTable cache = new IntTable();
	static int frameCount = 0;
	static Records records = new Records();
	static int tick = 0;
	static int lastTick = 0;
	static int elapsed = 0;
	static int phase = 0;
	static SlotArrayHolder history = new SlotArrayHolder();
	
	static int sumBitIndices(int mask) { // sums the 1-based positions of the set bits among the lowest 24
		// Example: mask 0b1101 yields 1+3+4 = 8; bits above the 24th are ignored.
		int sum = 0;
		for(int k = 1; k <= 24 ; ++k, mask >>= 1) {
			if( (mask & 1) != 0 ) { sum += k; }
		}
		return sum;
	}
}
