/*
 * Adds font state to the paint wrapper. applyFont picks one of two shared sans-serif typefaces and
 * records the size both as given and rounded to whole pixels, which label layout reads.
 * measureWidth returns the rounded advance width, or 0 for null.
 */
package com.belretia.mglite;

import android.graphics.Typeface;

class FontPaint extends PaintSettings {
    private static Typeface boldTypeface;
    private static Typeface regularTypeface;
    private boolean bold;
    double textSize;
    int pixelSize;

    FontPaint() {
        this.bold = false;
        this.textSize = 0.0d;
        this.pixelSize = 0;
    }

    FontPaint(int encodedColor) {
        super(encodedColor);
        this.bold = false;
        this.textSize = 0.0d;
        this.pixelSize = 0;
    }

    static {
        // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL.
        boldTypeface = Typeface.create(Typeface.SANS_SERIF, 1);
        regularTypeface = Typeface.create(Typeface.SANS_SERIF, 0);
    }

    int measureWidth(String text) {
        return text != null ? Util.roundFloatToInt(this.paint.measureText(text)) : 0;
    }

    void applyFont(double textSize, boolean bold) {
        this.textSize = textSize;
        this.pixelSize = Util.roundToInt(this.textSize);
        this.bold = bold;
        this.paint.setTypeface(bold ? boldTypeface : regularTypeface);
        this.paint.setTextSize((float) this.textSize);
        setAntiAlias(true);
        this.paint.setSubpixelText(true);
    }
}
