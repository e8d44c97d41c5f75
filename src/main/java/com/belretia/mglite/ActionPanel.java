package com.belretia.mglite;

import android.graphics.Canvas;

class ActionPanel extends OverlayPanel {
	private static PaintSettings barPaint = new PaintSettings(255);
	private static boolean dirty = false;

	static void clearDirty() {
		dirty = false;
	}

	void draw(Canvas canvas) {
		PaintSettings.drawStrokeRect(canvas, framePaint, padding, left, top,
				right, bottom);
		// Pit 24 is highlighted only while moves are pending and the pit is active. forward picks
		// the lower track over the upper one.
		boolean has = GameState.state.pending != 0;
		if (has && PitRow.pits[24].isHighlighted()) {
			if (forward) {
				setLower(true);
			} else {
				setUpper(true);
			}
		} else {
			setLower(false);
			setUpper(false);
		}
		upperTrack.drawFrame(canvas);
		lowerTrack.drawFrame(canvas);
		drawBar(canvas, barPaint, upperBarY, false);
		drawBar(canvas, barPaint, lowerBarY, true);
		Board.draw(canvas);
		PitRow.pits[24].draw(canvas);
	}

	void layoutButtons() {
		// True once the first side has left ChipsInput.
		boolean isFirst = !LevelData.isFirstInput();
		boolean ready = GameState.isReady();
		int y1 = top + trackHeight;
		int y2 = top + height / 2;
		int centerY = height / 2 - trackHeight;
		if (isFirst) {
			y2 = ready ? y1 : y2;
			forward = ready ? false : true;
		} else {
			y2 = ready ? y2 : y1;
			forward = ready;
		}

		PitRow.configurePit(24, left, y2, width, centerY,
				forward);
	}

	void refresh(boolean force) {
		if (force) {
			clearDirty();
		}
		// The panel sits after two side widths, and also past the status panel when not turning
		// right.
		if (GameState.isTurningRight()) {
			left = GameScene.getMarginX()
					+ GameScene.getSideWidth() * 2;
		} else {
			left = GameScene.getMarginX()
					+ GameScene.getSideWidth()
					* 2 + GameScene.getStatusPanelWidth();
		}
		top = GameScene.getMarginY();
		width = GameScene.getActionPanelWidth();
		height = GameScene.getPanelHeight();
		layout();
		layoutIndicator();
		layoutButtons();
	}

	void layoutIndicator() {
		dirty = LevelData.isFirstOutput() | dirty;
		dirty |= LevelData.getCount(24) != 0;
		boolean ready = GameState.isReady();
		int y1 = top + trackHeight;
		int y2 = top + height / 2;
		// With chips in column 24, or with the first side bearing off, the board goes to the middle
		// when ready and near the top otherwise. Otherwise this is reversed.
		y1 = dirty ? (ready ? y2 : y1) : (ready ? y1 : y2);
		int centerY = height / 2 - trackHeight;
		Board.layout(left, y1, width, centerY, padding);
	}
}
