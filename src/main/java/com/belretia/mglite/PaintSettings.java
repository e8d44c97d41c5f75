/*
 * Wraps an Android Paint and keeps its own copy of the alpha, RGB and anti-alias values, with
 * static helpers that draw lines, fans, rectangles, rings and arrowheads. A color arrives as one
 * int: a non-negative gray level or a negative packed RGB key. The helpers set style, stroke
 * width, anti-aliasing and caps on the passed settings before drawing, and those changes stay on
 * that paint after the call. Rectangles take inclusive pixel bounds, and the helpers add one to
 * right and bottom to reach the Canvas's exclusive edges.
 */
package com.belretia.mglite;

import android.graphics.Canvas;
import android.graphics.Paint;

class PaintSettings {
    final Paint paint;
    private int alpha;
    private int red;
    private int green;
    private int blue;
    private boolean antiAlias;
    private double strokeWidth;
    private Paint.Style style;
    private boolean roundCap;

    // Packs an RGB triple into a negative key understood by setColor.
    static int encodeColorKey(int red, int green, int blue) {
        // Example: (12, 34, 56) gives -12034056; each channel must stay under 1000 to be
        // recovered, and (0, 0, 0) gives 0, which setColor reads as gray 0, the same black.
        return -((red * 1000000) + (green * 1000) + blue);
    }

    /**
     * Draws the two segments as separate lines, so the join style never applies and the stroke
     * caps shape the corner.
     */
    static void drawPolyline(Canvas canvas, PaintSettings settings, double x0, double y0, double x1, double y1, double x2, double y2) {
        Paint paint = settings.getPaint();
        canvas.drawLine((float) x0, (float) y0, (float) x1, (float) y1, paint);
        canvas.drawLine((float) x1, (float) y1, (float) x2, (float) y2, paint);
    }

    /**
     * Draws three segments from the shared center, one to each other point.
     */
    static void drawFan(Canvas canvas, PaintSettings settings, double centerX, double centerY, double x1, double y1, double x2, double y2, double x3, double y3) {
        Paint paint = settings.getPaint();
        canvas.drawLine((float) centerX, (float) centerY, (float) x1, (float) y1, paint);
        canvas.drawLine((float) centerX, (float) centerY, (float) x2, (float) y2, paint);
        canvas.drawLine((float) centerX, (float) centerY, (float) x3, (float) y3, paint);
    }

    static void drawFilledRect(Canvas canvas, PaintSettings settings, int left, int top, int right, int bottom) {
        settings.fillRect(canvas, left, top, right, bottom);
    }

    static void drawStrokeRect(Canvas canvas, PaintSettings settings, int lineWidth, int left, int top, int right, int bottom) {
        // Skipped for zero or negative widths. The path is inset by half the width so the centered
        // stroke covers exactly lineWidth pixels inside the bounds; example: width 2 on 0..9 puts
        // the path at 1..9, covering pixels 0..9.
        if (lineWidth > 0) {
            settings.setFill(false);
            settings.setAntiAlias(false);
            settings.setStrokeWidth(lineWidth);
            double offset = 0.5d * lineWidth;
            canvas.drawRect((float) (left + offset), (float) (top + offset), (float) ((right + 1) - offset), (float) ((bottom + 1) - offset), settings.getPaint());
        }
    }

    /**
     * The disc is filled out to the centerline of the rim, then the rim is stroked about it, so
     * the ring spans outerRadius - ringWidth to outerRadius; example: outer 20 and width 4 put the
     * path at 18, covering 16..20.
     */
    static void drawRing(Canvas canvas, PaintSettings fillSettings, PaintSettings strokeSettings, double centerX, double centerY, double outerRadius, double ringWidth) {
        fillSettings.setAntiAlias(false);
        fillSettings.setFill(true);
        double innerRadius = outerRadius - (0.5d * ringWidth);
        canvas.drawCircle((float) centerX, (float) centerY, (float) innerRadius, fillSettings.getPaint());
        strokeSettings.setFill(false);
        strokeSettings.setAntiAlias(true);
        strokeSettings.setStrokeWidth(ringWidth);
        canvas.drawCircle((float) centerX, (float) centerY, (float) innerRadius, strokeSettings.getPaint());
    }

    static void drawArrowHead(Canvas canvas, PaintSettings settings, boolean pointLeft, boolean roundCap, double lineWidth, double strokeWidth, double boxLeft, double centerY, double radius, double depth) {
        // The box is inset by half the stroke so the strokes stay inside boxLeft..boxLeft+radius
        // and centerY±depth. lineWidth scales the tip's distance along that box.
        double left = (0.0d + boxLeft) + (strokeWidth * 0.5d);
        double right = ((0.0d + boxLeft) + radius) - (strokeWidth * 0.5d);
        double top = ((centerY - depth) + 0.0d) + (strokeWidth * 0.5d);
        double bottom = ((centerY + depth) - 0.0d) - (strokeWidth * 0.5d);
        // Example: left 0, right 10 and lineWidth 0.3 give extent 3, so the tips sit at x 3 when
        // pointing left, or at 7 otherwise.
        double extent = (right - left) * lineWidth;
        double tipX = pointLeft ? left + extent : right - extent;
        // pointLeft only picks which end the three strokes start from; the tips are measured from
        // that end.
        double startX = pointLeft ? left : right;
        double endX = pointLeft ? right : left;
        settings.setStrokeWidth(strokeWidth);
        settings.setAntiAlias(true);
        // roundCap=true gives round caps and joins; false gives square caps, which extend each
        // line half a stroke past its ends.
        settings.setRoundCap(roundCap);
        drawFan(canvas, settings, startX, centerY, tipX, top, endX, centerY, tipX, bottom);
    }

    static void drawArrowSide(Canvas canvas, PaintSettings settings, boolean pointUp, boolean roundCap, double lineWidth, double strokeWidth, double centerX, double boxTop, double radius, double depth) {
        // This is drawArrowHead with the axes swapped: the box runs downward from boxTop by
        // radius, spanning centerX±depth.
        double top = (0.0d + boxTop) + (strokeWidth * 0.5d);
        double bottom = ((0.0d + boxTop) + radius) - (strokeWidth * 0.5d);
        double left = ((centerX - depth) + 0.0d) + (strokeWidth * 0.5d);
        double right = ((centerX + depth) - 0.0d) - (strokeWidth * 0.5d);
        double extent = (bottom - top) * lineWidth;
        double tipY = pointUp ? top + extent : bottom - extent;
        double startY = pointUp ? top : bottom;
        double endY = pointUp ? bottom : top;
        settings.setStrokeWidth(strokeWidth);
        settings.setAntiAlias(true);
        settings.setRoundCap(roundCap);
        // The vertex is (centerX, startY); the barbs reach tipY at the box's left and right edges,
        // and the shaft runs to endY.
        drawFan(canvas, settings, centerX, startY, left, tipY, centerX, endY, right, tipY);
    }

    /**
     * Starts opaque black; unlike the int constructor it does not call setFill or setAntiAlias, so
     * the new Paint's own defaults stay.
     */
    PaintSettings() {
        this.paint = new Paint();
        this.alpha = 255;
        this.red = 0;
        this.green = 0;
        this.blue = 0;
        this.antiAlias = false;
        this.strokeWidth = 0.0d;
        this.style = Paint.Style.FILL;
        this.roundCap = false;
        setColor(0);
    }

    /**
     * Example: 208 gives opaque gray (208, 208, 208), and 300 wraps to 44.
     */
    PaintSettings(int encodedColor) {
        this.paint = new Paint();
        this.alpha = 255;
        this.red = 0;
        this.green = 0;
        this.blue = 0;
        this.antiAlias = false;
        this.strokeWidth = 0.0d;
        this.style = Paint.Style.FILL;
        this.roundCap = false;
        setColor(encodedColor);
        setFill(true);
        setAntiAlias(false);
    }

    Paint getPaint() {
        return this.paint;
    }

    void setStrokeWidth(double width) {
        this.paint.setStrokeWidth((float) width);
    }

    // Non-negative values are gray levels; negative values are keys from encodeColorKey.
    void setColor(int encodedColor) {
        if (encodedColor >= 0) {
            encodedColor %= 256;
            setRgb(encodedColor, encodedColor, encodedColor);
            return;
        }
        encodedColor = -encodedColor;
        // The key is split into decimal thousands: blue from the lowest three digits, then green,
        // then red; -12034056 gives (12, 34, 56).
        int blue = encodedColor % 1000;
        encodedColor /= 1000;
        int green = encodedColor % 1000;
        setRgb((encodedColor / 1000) % 1000, green, blue);
    }

    void setArgb(int alpha, int red, int green, int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
        // Values go to Paint.setARGB as given, with no clamping here.
        this.paint.setARGB(this.alpha, this.red, this.green, this.blue);
    }

    void drawFill(Canvas canvas) {
        // Covers the whole canvas, within its current clip, with this paint.
        canvas.drawPaint(this.paint);
    }

    void fillRect(Canvas canvas, int left, int top, int right, int bottom) {
        // Forces fill with no anti-aliasing, and these settings stay on the paint afterward;
        // example: left 0 and right 9 fill ten pixels.
        setFill(true);
        setAntiAlias(false);
        canvas.drawRect((float) left, (float) top, (float) (right + 1), (float) (bottom + 1), this.paint);
    }

    void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
        this.paint.setAntiAlias(this.antiAlias);
    }

    void setRgb(int red, int green, int blue) {
        // Alpha keeps its last value, 255 unless setArgb changed it.
        setRgbKeepAlpha(red, green, blue);
    }

    void setFill(boolean fill) {
        Paint.Style style;
        if (fill) {
            style = Paint.Style.FILL;
        } else {
            style = Paint.Style.STROKE;
        }
        this.paint.setStyle(style);
    }

    void setRgbKeepAlpha(int red, int green, int blue) {
        setArgb(this.alpha, red, green, blue);
    }

    void setRoundCap(boolean roundCap) {
        Paint.Cap strokeCap;
        Paint.Join strokeJoin;
        if (roundCap) {
            strokeCap = Paint.Cap.ROUND;
        } else {
            strokeCap = Paint.Cap.SQUARE;
        }
        this.paint.setStrokeCap(strokeCap);
        if (roundCap) {
            strokeJoin = Paint.Join.ROUND;
        } else {
            strokeJoin = Paint.Join.MITER;
        }
        this.paint.setStrokeJoin(strokeJoin);
    }
}
