/*
 * Extends the gauge with a second font and paint. setupGauge sizes both fonts and sets the edge
 * paints. selectAll switches font and arrow side together between the main pair and the alternate
 * one.
 */
package com.belretia.mglite;

class TimerGauge
	extends ProgressGauge
{
	private FontPaint altFont;
	private PaintSettings altPaint;

	TimerGauge()
	{
		altFont = new FontPaint(160);
		altPaint = new PaintSettings(160);
	}

	@Override
	void setupGauge(int l, int t, int w, int h, int symm)
	{
		super.setupGauge(l, t, w, h, symm);

		// Running configure again sizes altFont the same way as font and makes it current;
		// selectAll(true) then switches back to font and arrow side 1.
		configure(l, t, w, h, symm, shagX, trackPaint, barPaint, altFont, isBold, sizeFactor, negDelta);
		super.setEdgePaints(trackPaint, altPaint);
		
		selectAll(true);
	}

	// выбор шрифта
	void selectFont(boolean enable)
	{
		setFontOnly(enable ? font : altFont);
	}
	
	// выбор стиля
	void selectStyle(boolean enable)
	{
		setArrowSide(enable ? 1 : 2);
	}

	// выбор шрифта и стиля
	void selectAll(boolean enable)
	{
		selectFont(enable);
		selectStyle(enable);
	}
}
