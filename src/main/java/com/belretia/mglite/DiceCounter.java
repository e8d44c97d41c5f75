/*
 * Sets up a counter with its own paints and font, a GameScene step size, and three spaces before
 * the shown value.
 */
package com.belretia.mglite;

class DiceCounter
	extends CounterWidget
{
	// число пробелов перед значением
	private static int	diceDigitsBound = 3;
	// шрифт
	private FontPaint		font;
	// кисти для отрисовки отдельных компонентов индикатора
	private PaintSettings	barPaint;
	private PaintSettings	trackPaint;
	private PaintSettings	strokePaint;
	
	DiceCounter()
	{
		font = new FontPaint(0);
		barPaint = new PaintSettings(240);
		trackPaint = new PaintSettings(96);
		strokePaint = new PaintSettings(96);
	}
	
	void configureDice(int l, int t, int w, int h, int symm, int count, int max, int limit)
	{
		int	stepSize = GameScene.getStepSize();
		super.configureCounter(l, t, w, h, symm, stepSize, trackPaint, barPaint, font, true, 0.4, -0.1, count, max, limit, 1.0, stepSize, strokePaint, true);

		// Set after configureCounter, whose setState already built the text with the default one
		// space; the three spaces appear at the next rebuild.
		super.setDigits(diceDigitsBound);
	}	
}
