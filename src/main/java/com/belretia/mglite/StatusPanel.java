/*
 * Positions and draws the status panel. updateFromSettings places it horizontally by the current
 * layout mode, runs layout, and then puts the board area and pit 25 in the upper or lower half.
 * draw outlines the panel, lights one track while a turn is pending, and paints both bars before
 * the board and pit 25. The static flowBegin flag, once set, stays set until resetFlags.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class StatusPanel extends OverlayPanel {

	private static PaintSettings barPaint = new PaintSettings(112);
	private static boolean flowBegin = false;
    
	static void resetFlags() {
		flowBegin = false;
	}
	
	void draw(Canvas gc) {
		PaintSettings.drawStrokeRect(gc, framePaint, padding, left, top, right, bottom);
		// Tracks light only while a turn is pending and pit 25 is highlighted; forward picks the
		// lower track, otherwise the upper.
		boolean flowInProgress = GameState.state.pending != 0 && PitRow.pits[25].isHighlighted();
		if( flowInProgress ) {
			if( forward ) { setLower(true); }
			else { setUpper(true); }
		} else {
			setLower(false); setUpper(false);
		}
		upperTrack.drawFrame(gc);
		lowerTrack.drawFrame(gc);
		// The two bars get opposite flip flags, so one always mirrors the other.
		boolean flipOut = GameState.state.flip < 0;
		drawBar(gc, barPaint, upperBarY, flipOut);
		drawBar(gc, barPaint, lowerBarY, ! flipOut);
		Board.draw(gc);
		PitRow.pits[25].drawColumn(gc);
	}
	
	void placeIcon() {
		boolean flowAlong = ! LevelData.isSecondInput();
		// With height 200 and trackHeight 30, the pit spans top+30 to top+100 or top+100 to
		// top+170, ending where the lower track begins.
		int topY = top + trackHeight;
		int midY = top + height / 2;
		int sideHeight = height / 2 - trackHeight;
		int y = 0;
		if( flowAlong ) {
			boolean second = GameState.isSecondHalf();
			y = second ? topY : midY;
			forward = second ? false : true;
		} else {
			boolean second = GameState.isSecondHalf();
			y = second ? midY : topY;
			forward = second ? true : false;
		}
		// forward is true exactly when the pit sits in the lower half, and draw uses it to light
		// the lower track.
		PitRow.configurePit(25, left, y, width, sideHeight, forward);
	}
	
	void updateFromSettings(boolean forced) {
		if( forced ) { resetFlags(); }
		if( GameState.isTurningLeft() ) { left = GameScene.getMarginX(); }
		else {
			if( GameState.isStraight() ) {
				left = GameScene.getMarginX() + GameScene.getSideWidth();
			} else {
				left = GameScene.getMarginX() + GameScene.getSideWidth() * 2 + GameScene.getActionPanelWidth();
			}
		}
		top = GameScene.getMarginY();
		width = GameScene.getStatusPanelWidth();
		height = GameScene.getPanelHeight();
		// Must precede placeMarker and placeIcon, which use trackHeight.
		layout();
		placeMarker();
		placeIcon();
	}
    
	void placeMarker() {
		flowBegin |= LevelData.isSecondOutput();
		flowBegin |= LevelData.getCount(25) != 0;
	    boolean forwardMove = GameState.isSecondHalf();
	    int top0 = top;
	    int top1 = top0 + trackHeight;
	    int topMid = top + height / 2;
	    // Both branches below overwrite this. The lower half (topMid) is chosen when forwardMove
	    // and flowBegin are both true or both false, and the upper (top1) otherwise.
	    int topLow = flowBegin ? top1 : topMid;
        if( forwardMove ) {
        	if( ! flowBegin ) {
				topLow = top1;
			} else {
				topLow = topMid;
			}
        } else { 
        	if( ! flowBegin ) {
        		topLow = topMid;
        	} else {
        		topLow = top1;
        	}
        }
        int deltaY = (height / 2 - trackHeight);
        Board.layout(left, topLow, width, deltaY, padding);
	}
}
