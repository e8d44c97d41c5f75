/*
 * Lays out a rectangular side panel with an arrow track along its top and bottom edges, and draws
 * arrow-shaped bars inside it. Subclasses set left, top, width and height, then call layout.
 * layout derives every other field from those values and from the scene's scale and label size,
 * and drawBar and the setUpper/setLower toggles rely on the derived values.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class OverlayPanel {
	static Board dice = new Board();
    protected int left, top, right, bottom, width, height, padding;
    protected double upperBarY, lowerBarY, barStroke, halfLabelHeight;
    protected int barWidth, trackHeight;
    protected WidgetFrame	upperTrack = new WidgetFrame(); // arrows top
    protected WidgetFrame	lowerTrack = new WidgetFrame(); // arrows bottom
    protected PaintSettings	framePaint;
    protected boolean		forward;

    protected void layout() {
		// right and bottom are inclusive edges: a 100-wide panel at left 10 ends at 109.
		right = left + width - 1;
		bottom = top + height - 1;
		padding = GameScene.getSteps();
		barStroke = 2.0 * GameScene.getScale();
		barWidth = Util.roundToInt(0.7 * width);
		framePaint = GameScene.shade;
		int labelHeight = PitRow.getLabelHeight();
		halfLabelHeight = 0.5 * labelHeight;
		upperBarY = top + halfLabelHeight + 1.0;
		lowerBarY = bottom - halfLabelHeight;
		// Track height is one label height plus padding; the lower track sits flush with the panel
		// bottom.
		trackHeight = labelHeight + padding;
		PaintSettings	trackFill = Column.greenPaint;
		PaintSettings	trackEdge = GameScene.shade;
		upperTrack.setBounds(left, top, width, trackHeight);
		upperTrack.setPaintsSimple(trackFill, trackEdge, padding);
		upperTrack.setArrowStyle(0);
		int offset = top + height - trackHeight;
		lowerTrack.setBounds(left, offset, width, trackHeight);
		lowerTrack.setPaintsSimple(trackFill, trackEdge, padding);
		lowerTrack.setArrowStyle(0);		
	}
    
    protected void drawBar(Canvas gc, PaintSettings paint, double y, boolean flipOut) {
		// Centers the bar inside the padded width: with width 100, padding 5 and barWidth 70 it
		// starts at left + 15.
		PaintSettings.drawArrowHead(gc, paint, flipOut, true, 0.33, barStroke, left + padding + 0.5 * (width - barWidth - 2 * padding), y, barWidth, halfLabelHeight - padding);
	}

	protected void setUpper(boolean set) {
    	upperTrack.setArrowStyle(set ? 1 : 0);
	}
	
	protected void setLower(boolean set) {
    	lowerTrack.setArrowStyle(set ? 1 : 0);
	}
}
