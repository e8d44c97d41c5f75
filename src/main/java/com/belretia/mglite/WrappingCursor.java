/*
 * Adds a wrapping integer cursor and layout ratios to the arrow widget. The cursor runs over
 * 0..size-1: wrapAdvance moves it and jumps to the opposite end when it leaves that range either
 * way, while setValue stores any value unchecked. remainder is 1 - ratio - offset and is
 * recomputed only in configure; TextLabel reads ratio to place its text.
 */
package com.belretia.mglite;

class WrappingCursor extends ArrowWidget {
    private boolean configured = false;
    private int position;
    private int length;
    private double progress;
    private PaintSettings strokePaint;
    private double ratio = 1.0d;
    private double offset = 0.0d;
    private double remainder = (1.0d - this.ratio) - this.offset;

    void configure(double progress, PaintSettings strokePaint, int cursor, int size, boolean roundCap, double ratio, double offset) {
        this.progress = progress;
        this.strokePaint = strokePaint;
        this.position = cursor;
        // Stores the last valid index; example: size 4 gives 3. setLength takes this last index
        // directly, not a count.
        this.length = size - 1;
        strokePaint.setAntiAlias(true);
        strokePaint.setFill(false);
        strokePaint.setStrokeWidth(progress);
        strokePaint.setRoundCap(roundCap);
        this.configured = true;
        this.ratio = ratio;
        this.offset = offset;
        this.remainder = (1.0d - this.ratio) - this.offset;
    }

    int advance(int delta) {
        return wrapAdvance(delta);
    }

    void setValue(int index) {
        setPositionDirect(index);
    }

    int getValue() {
        return getCursor();
    }

    double getRemainder() {
        return this.remainder;
    }

    double getRatio() {
        return this.ratio;
    }

    int wrapAdvance(int delta) {
        this.position += delta;
        // Wraps to the opposite end, not by modulo; example: length 3, from 1, +5 gives 0.
        if (this.position < 0) {
            this.position = this.length;
        }
        if (this.position > this.length) {
            this.position = 0;
        }
        return this.position;
    }

    boolean isFull() {
        return this.remainder == 1.0d;
    }

    void setPositionDirect(int position) {
        this.position = position;
    }

    boolean isRatioOne() {
        return this.ratio == 1.0d;
    }

    int getCursor() {
        return this.position;
    }

    void setLength(int length) {
        this.length = length;
    }

    double getProgress() {
        return this.progress;
    }

    boolean isConfigured() {
        return this.configured;
    }
}
