/*
 * Sets up a toggle widget from protected font, paint and scale fields that TimerGauge reuses.
 * shagX stays 0 until setupGauge fills it with twice GameScene.getSteps and passes it to
 * configure.
 */
package com.belretia.mglite;

class ProgressGauge
	extends ToggleWidget
{
	protected int		shagX;

	protected FontPaint		font;
	protected PaintSettings	trackPaint;
	protected PaintSettings	barPaint;

	protected boolean	isBold;

	// коэффициент, с помощью которого определяется размер шрифта
	protected double	sizeFactor;
	// коэффициент, передаваемый в setScale
	protected double	negDelta;

	ProgressGauge()
	{
		font = new FontPaint(0);
		trackPaint = new PaintSettings(96);
		barPaint = new PaintSettings(240);

		isBold = true;

		sizeFactor = 0.4;
		negDelta = -0.1;
	}

	void setupGauge(int l, int t, int w, int h, int symm)
	{
		shagX = GameScene.getSteps()*2;

		configure(l, t, w, h, symm, shagX, trackPaint, barPaint, font, isBold, sizeFactor, negDelta);
	}
}
