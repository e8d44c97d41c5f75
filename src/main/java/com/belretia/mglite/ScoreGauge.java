/*
 * Sets up a selectable widget whose font colour switches between two stored values; it starts
 * selected.
 */
package com.belretia.mglite;

class ScoreGauge
	extends SelectableWidget
{
	// шрифт для отрисовки
	private FontPaint	font;
	// основная кисть
	private PaintSettings	mainPaint;
	// вторая кисть
	private PaintSettings	trackPaint;

	ScoreGauge()
	{
		font = new FontPaint();
		mainPaint = new PaintSettings(240);
		trackPaint = new PaintSettings(96);
	}

	void setupScore(int l, int t, int w, int h, int symm, boolean active)
	{
		int	shagX = GameScene.getStepSize();
		double	scale = 0.4;
		if (active)
		{
			scale = 0.12*w/h;
		}
		super.configure(l, t, w, h, symm, shagX, trackPaint, mainPaint, font, true, scale, -0.1);

		// setValues must come before setSelected, which reads the stored pair at once: selected
		// picks 0 and unselected 160, and both use the font set by configure.
		setValues(0, 160);

		setSelected(true);
	}
}
