/*
 * A framed widget that draws one line of text inside the inherited bounds, taken either from the
 * shared string table by index or from a custom string. layoutText measures the text and caches
 * its x and baseline y, but does nothing until a font is set, so setIndexAndFont or setFont should
 * come before bounds or text for positions to be computed. Table text is measured again at draw
 * time when the table's current group differs from the one recorded at the last setIndex or draw.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class TextLabel extends WrappingCursor {
    private FontPaint font;
    private String customText;
    private int textIndex;
    private boolean useCustom;
    private int textWidth;
    private int textHeight;
    private int textX;
    private int textY;
    private double scale;
    private boolean hasFont;
    private int lastVersion;

    private void layoutText() {
        if (this.hasFont) {
            boolean ratioOne = isRatioOne();
            int containerWidth = Util.roundToInt(getRatio() * this.width);
            int edgeX = this.left + containerWidth;
            this.textWidth = this.font.measureWidth(this.useCustom ? this.customText : StringTable.getString(this.textIndex));
            // With ratio 1 the text is centered; otherwise it ends at left + ratio * width.
            // Example: left 10, width 200, ratio 0.6 and text 50 wide give edge 130 and x 80.
            this.textX = ratioOne ? this.left + ((this.width - this.textWidth) / 2) : edgeX - this.textWidth;
            this.textHeight = this.font.pixelSize;
            // The baseline is the last row of a pixelSize-tall box centered vertically, then moved
            // by the scaled offset; example: top 0, height 40 and size 20 give 10 + 19 = 29.
            this.textY = (this.top + ((this.height - this.textHeight) / 2)) + (this.textHeight - 1);
            this.textY += getScaledOffset();
        }
    }

    TextLabel() {
        this.textIndex = 0;
        this.customText = null;
        this.useCustom = false;
        this.scale = 0.0d;
        this.hasFont = false;
        this.lastVersion = 0;
    }

    void setScale(double scale) {
        this.scale = scale;
    }

    void setIndexAndFont(int tableIndex, FontPaint font) {
        this.hasFont = true;
        this.font = font;
        setIndex(tableIndex);
    }

    void drawWith(Canvas canvas, boolean drawText) {
        draw(canvas);
        if (drawText) {
            drawText(canvas);
        }
    }

    void setFont(FontPaint font) {
        // Resets the text to table index 0.
        setIndexAndFont(0, font);
    }

    void setCustomText(String text) {
        this.useCustom = true;
        this.customText = text;
        layoutText();
    }

    void setIndex(int tableIndex) {
        this.useCustom = false;
        this.textIndex = tableIndex;
        layoutText();
        // Records the group after layout, so drawText measures again only when it changes later.
        this.lastVersion = StringTable.currentGroup();
    }

    void setBoundsAndLayout(int left, int top, int width, int height) {
        setBounds(left, top, width, height);
        layoutText();
    }

    void setFontOnly(FontPaint font) {
        this.hasFont = true;
        this.font = font;
    }

    void drawAll(Canvas canvas) {
        draw(canvas);
        drawText(canvas);
    }

    void drawText(Canvas canvas) {
        if (this.hasFont) {
            String value;
            if (this.useCustom) {
                value = this.customText;
            } else {
                value = StringTable.getString(this.textIndex);
            }
            // Re-layout when the string table has changed since the last layout.
            if (!this.useCustom) {
                int currentVersion = StringTable.currentGroup();
                if (this.lastVersion != currentVersion) {
                    this.lastVersion = currentVersion;
                    layoutText();
                }
            }
            if (value != null) {
                canvas.drawText(value, (float) this.textX, (float) this.textY, this.font.getPaint());
            }
        }
    }

    void setNumber(int value) {
        this.useCustom = true;
        this.customText = Integer.toString(value);
        layoutText();
    }

    int getScaledOffset() {
        // The cast truncates, so this rounds half up only for non-negative products; scale 0.1
        // gives 3 with text size 25 and 2 with 24.
        return (int) (0.5d + (this.scale * this.font.textSize));
    }

    FontPaint getFont() {
        return this.font;
    }

    String getText() {
        // Reads the table entry even while custom text is shown.
        return StringTable.getString(this.textIndex);
    }
}
