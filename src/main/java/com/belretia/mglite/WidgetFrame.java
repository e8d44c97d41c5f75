/*
 * Holds a rectangle with inclusive right and bottom edges, its center, and a set of paints, and
 * draws it as a filled body with an optional border. arrowStyle picks the body fill and arrowSide
 * the border paint; drawFrame draws nothing while both are 0. Bounds and paints are set
 * separately, and both must be set before drawing. contains and subclasses read the same edges.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class WidgetFrame {
    protected int left;
    protected int top;
    protected int width;
    protected int height;
    protected int right;
    protected int bottom;
    private PaintSettings mainPaint;
    private PaintSettings altPaint;
    private PaintSettings thirdPaint;
    private PaintSettings edgePaint;
    private PaintSettings edgeAltPaint;
    private int arrowStyle;
    private int arrowSide;
    private boolean enabled;
    private int centerX;
    private int centerY;
    private int strokeWidthPx;

    WidgetFrame() {
        this.arrowStyle = 0;
        this.arrowSide = 0;
        this.enabled = true;
    }

    void setBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        // Example: left 10 and width 5 give right 14, so left..right covers five pixels; width 0
        // puts right below left and makes the hit area empty.
        this.right = (this.left + this.width) - 1;
        this.bottom = (this.top + this.height) - 1;
        // Rounds the midpoint of the inclusive edges; example: 10..14 gives 12.
        this.centerX = Util.roundToInt((this.left + this.right) * 0.5d);
        this.centerY = Util.roundToInt((this.top + this.bottom) * 0.5d);
    }

    void setEdgePaints(PaintSettings edgePaint, PaintSettings altPaint) {
        this.edgePaint = edgePaint;
        this.edgeAltPaint = altPaint;
    }

    void setPaintsSimple(PaintSettings mainPaint, PaintSettings altPaint, double strokeWidth) {
        // The second paint goes into the border slot, not altPaint; with arrows (1, 1) the frame
        // draws a mainPaint body and an edgePaint border.
        setAllPaints(mainPaint, null, null, altPaint, null, strokeWidth);
        setArrows(1, 1);
    }

    void setAllPaints(PaintSettings mainPaint, PaintSettings altPaint, PaintSettings thirdPaint, PaintSettings edgePaint, PaintSettings edgeAltPaint, double strokeWidth) {
        this.mainPaint = mainPaint;
        this.altPaint = altPaint;
        this.thirdPaint = thirdPaint;
        this.edgePaint = edgePaint;
        this.edgeAltPaint = edgeAltPaint;
        // Rounded to whole pixels, it sets both the border thickness and the body inset in
        // drawFrame.
        this.strokeWidthPx = Util.roundToInt(strokeWidth);
    }

    boolean contains(int x, int y) {
        return this.enabled && Util.inRange(this.left, x, this.right) && Util.inRange(this.top, y, this.bottom);
    }

    void drawFrame(Canvas canvas) {
        if (this.arrowStyle > 0 || this.arrowSide > 0) {
            // The body shrinks by the border width only when a border is drawn, so the two never
            // overlap; a zero stroke width draws no border.
            int inset = this.arrowSide > 0 ? this.strokeWidthPx : 0;
            if (this.arrowStyle > 0) {
                int fillLeft = this.left + inset;
                int fillTop = this.top + inset;
                int fillRight = this.right - inset;
                int fillBottom = this.bottom - inset;
                if (this.arrowStyle == 1) {
                    PaintSettings.drawFilledRect(canvas, this.mainPaint, fillLeft, fillTop, fillRight, fillBottom);
                } else if (this.arrowStyle == 2) {
                    PaintSettings.drawFilledRect(canvas, this.altPaint, fillLeft, fillTop, fillRight, fillBottom);
                } else if (this.arrowStyle == 3) {
                    PaintSettings.drawFilledRect(canvas, this.thirdPaint, fillLeft, fillTop, fillRight, fillBottom);
                } else {
                    // Any style above 3 splits the body at the middle row, mainPaint on top
                    // including that row and altPaint below; example: rows 0..9 split into 0..4
                    // and 5..9.
                    int midLine = (fillTop + fillBottom) / 2;
                    PaintSettings.drawFilledRect(canvas, this.mainPaint, fillLeft, fillTop, fillRight, midLine);
                    PaintSettings.drawFilledRect(canvas, this.altPaint, fillLeft, midLine + 1, fillRight, fillBottom);
                }
            }
            if (inset > 0) {
                // Side 1 uses edgePaint, and any other positive side uses edgeAltPaint.
                if (this.arrowSide == 1) {
                    PaintSettings.drawStrokeRect(canvas, this.edgePaint, inset, this.left, this.top, this.right, this.bottom);
                } else {
                    PaintSettings.drawStrokeRect(canvas, this.edgeAltPaint, inset, this.left, this.top, this.right, this.bottom);
                }
            }
        }
    }

    void setArrows(int style, int side) {
        this.arrowStyle = style;
        this.arrowSide = side;
    }

    /**
     * Affects only contains; drawFrame still draws.
     */
    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void setArrowStyle(int style) {
        this.arrowStyle = style;
    }

    void setArrowSide(int side) {
        this.arrowSide = side;
    }

    int getLeft() {
        return this.left;
    }

    int getRight() {
        return this.right;
    }

    int getTop() {
        return this.top;
    }

    int getBottom() {
        return this.bottom;
    }

    int getWidth() {
        return this.width;
    }

    int getHeight() {
        return this.height;
    }

    int getCenterX() {
        return this.centerX;
    }

    int getStrokeWidthPx() {
        return this.strokeWidthPx;
    }
}
