/*
 * Sets up a plain toggle widget with its own font and paints and a GameScene step size; font scale
 * is 0.4, or 0.12*w/h when active, which makes the font size 0.12*w.
 */
package com.belretia.mglite;

class HistoryGauge
	extends ToggleWidget
{
	// шрифт для отрисовки
	private FontPaint	font;
	// основная кисть
	private PaintSettings	barPaint;
	// вторая кисть
	private PaintSettings	trackPaint;

	HistoryGauge()
	{
		font = new FontPaint(0);
		barPaint = new PaintSettings(240);
		trackPaint = new PaintSettings(96);
	}

	void setupHistory(int l, int t, int w, int h, int symm, boolean active)
	{
		int	shagX = GameScene.getStepSize();

		double	coef = 0.4;
		if (active)
		{
			coef = 0.12*w/h;
		}

		super.configure(l, t, w, h, symm, shagX, trackPaint, barPaint, font, true, coef, -0.1);
	}
}
