/*
 * Builds per-side lookup tables of wrapped distances over 24 positions, counted from each side's
 * end index. initTables must run after GameState.state is set, since side 1 takes its direction
 * and segment count from it. Side 0 is fixed to direction 1 and segment 3, which gives positions
 * 18..23. Each call rewrites the shared static arrays.
 */
package com.belretia.mglite;

class ShiftTables
{
	static final int [][]	shiftForward = new int [2][24];
	static final int [][]	shiftBackward = new int [2][25];

	// начальный индекс стороны
	static final int []	baseIndex;
	// конечный индекс стороны
	static final int []	highIndex;
	// индекс, от которого ведётся отсчёт, в зависимости от направления
	static final int []	endIndex;
	// направление движения
	static final int []	direction;
	
	static
	{
		baseIndex = new int [2];
		highIndex = new int [2];
		endIndex = new int [2];
		direction = new int [2];
	}
	
	// продвижение вперёд
	private static int computeForward(int side, int index)
	{
		// Distance from index to the end index along the side's direction, wrapped by 24, plus
		// one; for side 0 this is 24 - index, so 0 gives 24 and 23 gives 1.
		int	distance;

		if (direction[side] > 0)
		{
			distance = endIndex[side] - index;
		}
		else
		{
			distance = index - endIndex[side];
		}

		if (distance < 0)
		{
			distance += 24;
		}

		distance++;

		return distance;
	}

	private static int computeBackward(int side, int index)
	{
		// Looks one position back; for a non-positive direction endIndex is added, so end 6 and
		// index 21 give 20 + 6 = 26, which wraps to 2.
		int	retract = index - 1;
		int	backward = 0;

		if (direction[side] > 0)
		{
			backward = endIndex[side] - retract;
		}
		else
		{
			backward = retract + endIndex[side];
		}

		if (backward < 0)
		{
			backward += 24;
		}
		else if (backward >= 24)
		{
			backward -= 24;
		}
		return backward;
	}

	static void initTables()
	{
		for (int side = 0; side < 2; ++side)
		{
			// для первой стороны значения фиксированы
			direction[side] = (side == 0) ? 1 : GameState.state.flip;
			int	segments = (side == 0) ? 3 : GameState.state.rotation;
			baseIndex[side] = segments*6;
			highIndex[side] = baseIndex[side] + 6 - 1;

			// Any direction above 0 counts from the high end of the side, any other from the low
			// end.
			endIndex[side] = (direction[side] > 0) ? highIndex[side] : baseIndex[side];
			
			for (int pos = 0; pos < 24; ++pos)
			{
				shiftForward[side][pos]	   = computeForward(side, pos);
				// Backward entries start at slot 1, so slot 0 of each row is never written and
				// stays 0.
				shiftBackward[side][pos + 1] = computeBackward(side, pos + 1);
			}
		}
	}
}
