/*
 * Holds a wrapping integer count and shows it after the label text once the counter is running.
 * configureCounter sets layout and paints, then setState fills count, offset and limit and starts
 * the counter. advance, setValue and setCount change the count and rebuild the shown text at once.
 * drawCounter rebuilds it only when StringTable.currentGroup changes.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class CounterWidget
	extends ToggleWidget
{
	private boolean		running = false;
	private	int			count = 0;
	private int			maxCount = 0;
	private int			limit = 1;
	private int			lastTick = 0;
	private	StringBuilder	text;
	// число пробелов перед значением
	private int 			digits;

	CounterWidget()
	{
		running = false;
		count = 0;
		maxCount = 0;
		limit = 1;
		lastTick = 0;
		text = new StringBuilder(128);

		digits = 1;
	}

	/**
	 * Shows count plus maxCount, not count alone, after digits spaces; with digits 1, count 2 and
	 * maxCount 1 the text is the label, one space, then 3.
	 */
	private void updateText()
	{
		text.setLength(0);
		text.append(getText());

		if (running)
		{
			for (int i = 1; i <= digits; ++i)
			{
				text.append(' ');
			}

			text.append(count+maxCount);
		}

		setCustomText(text.toString());
	}

	public void setDigits(int num)
	{
		// Clamped to 0..10; the new width shows only at the next rebuild of the text.
		digits = Util.clamp(0, num, 10);
	}

	void setState(int c, int m, int l)
	{
		count = c;
		maxCount = m;
		limit = l;
		setRunning(true);	
	}

	void configureCounter(int l, int t, int w, int h, int symm, int value, PaintSettings pS, PaintSettings bP, FontPaint font, boolean boldness, double scale, double delta, int c, int m, int lim, double m2, double strokeWidth, PaintSettings sP, boolean matching)
	{
		super.configure(l, t, w, h, symm, value, pS, bP, font, boldness, scale, delta);
		configure(m2, strokeWidth, sP, matching);
		setState(c, m, lim);
	}

	@Override
	int advance(int delta)
	{
		return advanceCount(delta);
	}

	int getCount()
	{
		return count;
	}

	@Override
	void setValue(int p)
	{
		setCount(p);
	}
	
	void drawCounter(Canvas canvas)
	{
		if (isVisible())
		{
			// getText is re-read only when the group value changes; otherwise the text from the
			// last setter is drawn.
			int	currentTick = StringTable.currentGroup();
			if (lastTick != currentTick)
			{
				lastTick = currentTick;
				updateText();
			}
			drawContent(canvas);
		}
	}
	
	void setRunning(boolean enable)
	{
		running = enable;
		updateText();
	}
	
	@Override
	int getValue()
	{
		return getCount();
	}

	/**
	 * Does not re-check the current count against the new limit.
	 */
	void setLimit(int l)
	{
		limit = l;
	}
	
	/**
	 * Wraps by one step only. With limit 6, count 5 plus 1 gives 0 and count 0 minus 1 gives 5.
	 * Count 2 plus 10 gives 12, which also falls back to 0.
	 */
	int advanceCount(int delta)
	{
		count += delta;
		if (count < 0)
		{
			count = limit - 1;
		}

		if (count >= limit)
		{
			count = 0;
		}

		updateText();

		return count;
	}
	
	void setCount(int c)
	{
		count = c;
		updateText();
	}
}
