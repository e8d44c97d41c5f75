package com.belretia.mglite;

import android.graphics.Canvas;

class OverlayPanel {
	static Board pnt = new Board();
    protected int left, top, right, bottom, width, height, padding;
    protected double by, Dd, sd, bx;
    protected int ww, h;
    protected WidgetFrame	upperTrack = new WidgetFrame(); // arrows top
    protected WidgetFrame	lowerTrack = new WidgetFrame(); // arrows bottom
    protected PaintSettings	sky;
    protected boolean		forward;

    /**
     * Must run after left, top, width and height are set.
     */
    protected void layout() {
		// right and bottom are inclusive edges.
		right = left + width - 1;
		bottom = top + height - 1;
		padding = GameScene.getSteps();
		sd = 2.0 * GameScene.getScale();
		ww = Util.roundToInt(0.7 * width);
		sky = GameScene.shade;
		int stepSize = PitRow.getPitGap();
		bx = 0.5 * stepSize;
		by = top + bx + 1.0;
		Dd = bottom - bx;
		// Track height is one pit gap plus padding; the lower track sits flush with the panel
		// bottom.
		h = stepSize + padding;
		PaintSettings	arrSky = Column.greenPaint;
		PaintSettings	arrIside = GameScene.shade;
		upperTrack.setBounds(left, top, width, h);
		upperTrack.setPaintsSimple(arrSky, arrIside, padding);
		upperTrack.setArrowStyle(0);
		int offset = top + height - h;
		lowerTrack.setBounds(left, offset, width, h);
		lowerTrack.setPaintsSimple(arrSky, arrIside, padding);
		lowerTrack.setArrowStyle(0);		
	}
    
    protected void drawBar(Canvas gc, PaintSettings op, double y, boolean flipOut) {
		// Centres the arrow, 70% of the width: width 100 and padding 5 give x = left + 15, leaving
		// 15 on each side.
		PaintSettings.drawArrowHead(gc, op, flipOut, true, 0.33, sd, left + padding + 0.5 * (width - ww - 2 * padding), y, ww, bx - padding);
	}

	protected void setUpper(boolean set) {
    	upperTrack.setArrowStyle(set ? 1 : 0);
	}
	
	protected void setLower(boolean set) {
    	lowerTrack.setArrowStyle(set ? 1 : 0);
	}
}
