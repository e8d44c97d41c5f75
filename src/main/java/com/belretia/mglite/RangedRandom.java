/*
 * Draws integers from min to max inclusive; a max below min is raised to min, so the default range
 * 0..0 always yields 0.
 */
package com.belretia.mglite;

class RangedRandom extends RandomSource {
    private int rangeSize;
    private int minValue;
    private int maxValue;

    RangedRandom() {
        setRange(0, 0);
    }

    void setRange(int min, int max) {
        this.minValue = min;
        this.maxValue = Math.max(this.minValue, max);
        this.rangeSize = (this.maxValue - this.minValue) + 1;
    }

    int nextInRange() {
        return this.minValue + super.nextBounded(this.rangeSize);
    }
}
