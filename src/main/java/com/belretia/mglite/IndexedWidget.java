/*
 * Shows one entry from an int array chosen by a wrapping index. setIndex clamps the index and
 * passes the chosen array value to the parent. getValue reports the index, not that value.
 */
package com.belretia.mglite;

class IndexedWidget
	extends ToggleWidget
{
	private int []	values;

	// текущий индекс в массиве значений индексированного виджета
	private int		index;
	// последний индекс в массиве значений
	private int	lastIndex;

	void setLastIndex(int l)
	{
		lastIndex = l;
	}

	void configureIndexed(int l, int t, int w, int h, int y, PaintSettings pS, PaintSettings bP, FontPaint font, boolean boldness, double scale, double delta, int [] vals, int i, double scale2, double scale3, PaintSettings sP, boolean matching)
	{
		// values and lastIndex are set before super.configure because configureText calls
		// setIndex, which dispatches here and reads them; an empty vals array makes values[index]
		// throw ArrayIndexOutOfBoundsException.
		values = vals;
		index  = i;
		setLastIndex(values.length - 1);
		
		super.configure(l, t, w, h, values[index], y, pS, bP, font, boldness, scale, delta);
		configure(scale2, scale3, sP, matching);
	}
	
	@Override
	void setIndex(int i)
	{
		index = Util.clamp(0, i, lastIndex);
		super.setIndex(values[index]);
	}
	
	@Override
	int advance(int delta)
	{
		return advanceIndex(delta);
	}

	int getIndex()
	{
		return index;
	}

	@Override
	void setValue(int p)
	{
		setIndex(p);
	}

	@Override
	int getValue()
	{
		return getIndex();
	}

	/**
	 * Wraps to the other end: with four values, index 3 plus 1 gives 0 and index 0 minus 1 gives
	 * 3, and a jump far past either end also lands on the opposite end.
	 */
	int advanceIndex(int delta)
	{
		index += delta;
		if (index < 0)
		{
			index = lastIndex;
		}

		if (index > lastIndex)
		{
			index = 0;
		}

		setIndex(index);

		return index;
	}
}
