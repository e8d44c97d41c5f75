/*
 * Sets up an indexed widget over a given value array with fixed font scale 0.4 and its own paints;
 * the GameScene step size feeds both the paint setup and the later configure call.
 */
package com.belretia.mglite;

class ListCounter
	extends IndexedWidget
{
	// шрифт
	private FontPaint font;
	// кисти
	private PaintSettings	barPaint;
	private PaintSettings	trackPaint;
	private PaintSettings	strokePaint;
	
	ListCounter()
	{
		font = new FontPaint(0);
		barPaint = new PaintSettings(240);
		trackPaint = new PaintSettings(96);
		strokePaint = new PaintSettings(96);
	}

	void configureList(int l, int t, int w, int h, int [] vals, int i)
	{
		int	stepMod = GameScene.getStepSize();
		
		super.configureIndexed(l, t, w, h, stepMod, trackPaint, barPaint, font, true, 0.4, -0.1, vals, i, 1.0, stepMod, strokePaint, true);
	}
}
