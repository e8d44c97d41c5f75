/*
 * Sets up a counter with its own paints and font, using twice GameScene.getSteps both as the paint
 * value and as the stroke width, with a font scale that can follow the bar's width.
 */
package com.belretia.mglite;

class BarCounter
	extends CounterWidget
{
	// шрифт
	private FontPaint		font = new FontPaint(0);
	private PaintSettings	strokePaint = new PaintSettings(96);
	// кисти для отрисовки отдельных компонентов индикатора
	private PaintSettings	trackPaint = new PaintSettings(96);
	private PaintSettings	barPaint = new PaintSettings(240);

	void configureBar(int l, int t, int w, int h, int symm, int count, int max, int limit, boolean active)
	{
		int	unitsPerFrame = GameScene.getSteps()*2;
		double	scale = 0.4;

		// When active, the size handed to applyFont becomes 0.12*w, because configureText
		// multiplies scale by h; w 300 and h 60 give scale 0.6 and size 36.
		if (active)
		{
			scale = 0.12*w/h;
		}

		super.configureCounter(l, t, w, h, symm, unitsPerFrame, trackPaint, barPaint, font, true, scale, -0.1, count, max, limit, 1.0, unitsPerFrame, strokePaint, true);
	}
}
