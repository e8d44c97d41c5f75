/*
 * Draws a chevron at each side of the inherited frame and reports which half of the frame a touch
 * lands in. configure must run first: it sets visible and derives the arrow width from the frame's
 * current height and stroke width.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class ArrowWidget extends WidgetFrame {
    private boolean visible = false;
    private double fraction;
    private int arrowWidth;
    private double strokeWidth;
    private PaintSettings arrowPaint;

    void configure(double fraction, double strokeWidth, PaintSettings arrowPaint, boolean roundCap) {
        this.visible = true;
        this.fraction = fraction;
        int strokeWidthPx = getStrokeWidthPx();
        // Height minus both strokes and two pixels; example: height 40 and stroke 3 give 32, and
        // fraction 0.5 gives an arrow width of 16.
        int maxHalfWidth = ((getHeight() - (strokeWidthPx * 2)) - 1) - 1;
        this.arrowWidth = Util.roundToInt(maxHalfWidth * fraction);
        this.strokeWidth = strokeWidth;
        this.arrowPaint = arrowPaint;
        arrowPaint.setAntiAlias(true);
        arrowPaint.setFill(false);
        arrowPaint.setStrokeWidth(strokeWidth);
        arrowPaint.setRoundCap(roundCap);
    }

    int hitTest(int x, int y) {
        int relative = 0;
        if (this.visible && Util.inRange(getLeft(), x, getRight()) && Util.inRange(getTop(), y, getBottom())) {
            // Returns -1 for the left half, with the midpoint column counted as left, 1 for the
            // right half, and 0 when hidden or outside.
            relative = x <= (getLeft() + getRight()) / 2 ? -1 : 1;
        }
        return relative;
    }

    void draw(Canvas canvas) {
        drawFrame(canvas);
        drawArrows(canvas);
    }

    void drawArrows(Canvas canvas) {
        if (this.visible) {
            int strokeWidthPx = getStrokeWidthPx();
            int leftTipX = ((getLeft() + strokeWidthPx) + this.arrowWidth) - 0;
            int leftBackX = getLeft() + strokeWidthPx + 1;
            int upperY = ((getTop() + strokeWidthPx) - 0) + 1;
            int lowerY = ((getBottom() - strokeWidthPx) + 0) - 1;
            int midY = (upperY + lowerY) / 2;
            // Each chevron's vertex sits against its outer border, with the two tips arrowWidth
            // further in.
            PaintSettings.drawPolyline(canvas, this.arrowPaint, leftTipX, upperY, leftBackX, midY, leftTipX, lowerY);
            int rightTipX = (getRight() - strokeWidthPx) - this.arrowWidth;
            int rightBackX = getRight() - strokeWidthPx - 1;
            PaintSettings.drawPolyline(canvas, this.arrowPaint, rightTipX, upperY, rightBackX, midY, rightTipX, lowerY);
        }
    }
}
