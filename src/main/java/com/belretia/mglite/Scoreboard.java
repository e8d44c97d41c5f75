/*
 * Lays out and paints a score panel. setBounds sizes the frame, three ProgressGauge rows and the
 * two ScoreSide arrow areas, and must run before draw, which uses the cellSize, frame and padding
 * it sets. draw paints the frame, ball rows near the top and bottom, three totals per side from
 * LevelData rows 24 and 25, the two arrows and then the gauges. setSidesEnabled and the middle-row
 * setters change what the next draw and hit tests see.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class Scoreboard {
	class ScoreSide {
		private int barHeight;
		private PaintSettings pointerSprite = new PaintSettings(64);
		WidgetFrame upperArea = new WidgetFrame();
		WidgetFrame lowerArea = new WidgetFrame();
		boolean enabled = true;
		private boolean left;

		ScoreSide(boolean left) {
			this.left = left;
		}

		private void drawSide(Canvas canvas, int x, int y, int width,
				int offset, boolean up) {
			double portion = 0.2D;
			double sepWidth = 0.5D * width;
			int depth = barHeight / 2;
			// For up the centre passed on moves up by offset plus half the bar height, otherwise
			// down by half the bar height.
			int centerY = up ? y - offset - depth : y + depth;
			PaintSettings.drawArrowSide(canvas, pointerSprite, up, true,
					portion, barHeight, x, centerY, offset, sepWidth);
		}

		/**
		 * The left side takes the upper half below the padding and the right side the lower half
		 * from the middle; both areas get the same bounds, so hitUpper and hitLower test one
		 * region.
		 */
		void layout() {
			barHeight = cellSize * 4;
			int top = Scoreboard.this.top + padding;
			int height = Scoreboard.this.height / 2 - padding;
			if (left) {
				leftSide.upperArea.setBounds(Scoreboard.this.left, top, width,
						height);
				leftSide.lowerArea.setBounds(Scoreboard.this.left, top, width,
						height);
			} else {
				top = Scoreboard.this.top + Scoreboard.this.height / 2;
				rightSide.upperArea.setBounds(Scoreboard.this.left, top, width,
						height);
				rightSide.lowerArea.setBounds(Scoreboard.this.left, top, width,
						height);
			}
		}

		/**
		 * Arrow length is half the panel height less the padding and the stack room, scaled by
		 * 0.9. With height 400, padding 6, ball radius 10 and ball step 12 it is 162 before
		 * scaling.
		 */
		void draw(Canvas canvas, int offset) {
			if (enabled) {
				int x = Scoreboard.this.left + Scoreboard.this.width / 2 + offset;
				int y = top + height / 2;
				int width = Util.roundToInt(0.25D * Scoreboard.this.width);
				double ballRadius = Column.getBallRadius();
				double ballStep = Column.getBallStep();
				double size = height / 2 - padding
						- Util.roundToInt(ballRadius * 2.0D + ballStep);
				size = Util.roundToInt(size * 0.9D);
				// The side's left flag doubles as the arrow direction, so the left side points up
				// and the right side down.
				drawSide(canvas, x, y, width, Util.roundToInt(size), left);
			}
		}

		boolean hitUpper(int x, int y) {
			return !enabled ? false : upperArea.contains(x, y);
		}

		boolean hitLower(int x, int y) {
			return !enabled ? false : lowerArea.contains(x, y);
		}
	}

	private static FontPaint textStyle = new FontPaint(0);
	private int left;
	private int top;
	private int width;
	private int right;
	private int bottom;
	private int height;
	private int cellSize;
	private int padding;
	private PaintSettings frame;
	final ProgressGauge topRow = new ProgressGauge();
	final ProgressGauge middleRow = new ProgressGauge();
	final ProgressGauge bottomRow = new ProgressGauge();
	private int rowSpacing = 1;
	final ScoreSide leftSide = new ScoreSide(true);
	final ScoreSide rightSide = new ScoreSide(false);
	private int[] counts = new int[] { 0, 0 };
	private int[] leftTotals = new int[] { 0, 0, 0 };
	private int[] rightTotals = new int[] { 0, 0, 0 };

	/**
	 * Writes three totals in a column: the left set starts half a font size below top and moves
	 * down by rowDelta, the right set starts at bottom and moves up by the negative delta passed
	 * in.
	 */
	private void drawTotals(Canvas canvas, FontPaint font, int[] totals,
			int x, int top, int bottom, int rowDelta, boolean isLeft) {
		int size = font.pixelSize / 2;
		int y = isLeft ? top + size : bottom;
		int index = 0;
		while (index <= 2) {
			canvas.drawText(Integer.toString(totals[index]), x, y,
					font.getPaint());
			++index;
			y += rowDelta;
		}
	}

	int getRowSpacing() {
		return rowSpacing;
	}

	void setBounds(int x, int y, int width, int height) {
		left = x;
		top = y;
		this.width = width;
		this.height = height;
		right = left + this.width - 1;
		bottom = top + this.height - 1;
		cellSize = GameScene.getSteps();
		frame = GameScene.shade;
		textStyle.applyFont(Column.getBallRadius() * 0.8D, true);
		// With height 400 and padding 6 the middle gauge sits 197 below top and rowSpacing is 388
		// / 11 = 35; the floor of 1 keeps small panels from getting 0.
		padding = Util.roundToInt(3.0D * PitRow.getLabelHeight());
		// The x parameter is reused as the middle gauge's offset from top.
		x = (height - padding) / 2;
		topRow.setupGauge(left, top, width, padding, 3);
		middleRow.setupGauge(left, top + x, width, padding, 5);
		bottomRow.setupGauge(left, bottom - padding + 1, width, padding, 4);
		rowSpacing = Math.max(1, (height - padding * 2) / 11);
		leftSide.layout();
		rightSide.layout();
	}

	void draw(Canvas canvas) {
		PaintSettings.drawStrokeRect(canvas, frame, cellSize, left, top,
				right, bottom);
		double ballRadius = Column.getBallRadius();
		double ballStep = Column.getBallStep();
		double ringWidth = Column.getRingWidth();
		int offsetX = cellSize;
		double chipPosX = left + 0.5D * width + offsetX;
		double chipPosY = top + padding + ballRadius;
		Column.drawBalls(canvas, LevelData.horizontalStep, 2,
				ballStep, chipPosX, chipPosY, ballRadius, ringWidth,
				Column.halfPaint, Column.fullPaint, Column.blackPaint);
		double chipPosBottomY = bottom - padding + 1 - ballRadius;
		Column.drawBalls(canvas, LevelData.verticalStep, 2, -ballStep,
				chipPosX, chipPosBottomY, ballRadius, ringWidth,
				Column.halfPaint, Column.fullPaint, Column.blackPaint);
		// fillCounts returns value-0 chips first and the others second. The left totals show pit
		// 24 as others, value-0, sum, and the right show pit 25 as value-0, others, sum. With 3
		// value-0 and 2 other chips in pit 24 the left column reads 2, 3, 5.
		LevelData.fillCounts(24, counts);
		leftTotals[0] = counts[1];
		leftTotals[1] = counts[0];
		leftTotals[2] = counts[0] + counts[1];
		LevelData.fillCounts(25, counts);
		rightTotals[0] = counts[0];
		rightTotals[1] = counts[1];
		rightTotals[2] = counts[0] + counts[1];
		int textX = left + cellSize * 3;
		int topY = Util.roundToInt(chipPosY);
		int bottomY = Util.roundToInt(chipPosBottomY);
		int textStepY = Util.roundToInt(ballStep);
		drawTotals(canvas, textStyle, leftTotals, textX, topY, bottomY,
				textStepY, true);
		drawTotals(canvas, textStyle, rightTotals, textX, topY, bottomY,
				-textStepY, false);
		leftSide.draw(canvas, offsetX);
		rightSide.draw(canvas, offsetX);
		topRow.drawContent(canvas);
		middleRow.drawContent(canvas);
		bottomRow.drawContent(canvas);
	}

	/**
	 * Both setters put the middle row back to index 5 when false, so the last call made wins.
	 */
	void setMiddleHighlight(boolean highlighted) {
		middleRow.setIndex(highlighted ? 6 : 5);
	}

	void setMiddleAltHighlight(boolean highlighted) {
		middleRow.setIndex(highlighted ? 8 : 5);
	}

	/**
	 * A disabled side is neither drawn nor hit by touches.
	 */
	void setSidesEnabled(boolean enabled) {
		leftSide.enabled = enabled;
		rightSide.enabled = enabled;
	}
}
