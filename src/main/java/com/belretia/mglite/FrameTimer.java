package com.belretia.mglite;

/**
 * elapsedSeconds runs from start, and frameSeconds is the gap since the previous tick.
 * totalSeconds advances only while counting, between startCounting and stopCounting, and carries
 * over across stops.
 */
class FrameTimer {
    private long baseNanos;
    private double totalSeconds;
    private double elapsedSeconds;
    private double frameSeconds;
    private long startNanos;
    private long lastNanos;
    private boolean counting;
    private long currentNanos;
    private long totalNanos;
    private TimeFormatter formatter;

    private void updateTotal() {
        // totalNanos holds the running total. Example: a total of 5 s and a start at 100 s set base
        // to 95 s, so a tick at 102 s gives 7 s.
        this.totalNanos = this.currentNanos - this.baseNanos;
        this.totalSeconds = 1.0E-9d * this.totalNanos;
    }

    private void updateElapsed(long nowNanos) {
        this.elapsedSeconds = 1.0E-9d * (nowNanos - this.startNanos);
        this.frameSeconds = 1.0E-9d * (nowNanos - this.lastNanos);
    }

    FrameTimer() {
        this.formatter = new TimeFormatter();
        start(nowNanos());
    }

    long nowNanos() {
        return Util.nanoTime();
    }

    void start(long nowNanos) {
        this.startNanos = nowNanos;
        this.lastNanos = nowNanos;
        updateElapsed(nowNanos);
        this.baseNanos = nowNanos;
        // start zeroes the total and stops counting.
        syncTotal(nowNanos);
    }

    double getElapsedSeconds() {
        return this.elapsedSeconds;
    }

    void tick(long nowNanos) {
        this.elapsedSeconds = 1.0E-9d * (nowNanos - this.startNanos);
        this.frameSeconds = 1.0E-9d * (nowNanos - this.lastNanos);
        this.lastNanos = nowNanos;
        if (this.counting) {
            this.currentNanos = nowNanos;
            updateTotal();
        }
    }

    String formatTotal() {
        return this.formatter.formatSeconds(this.totalSeconds);
    }

    void stopCounting(long nowNanos) {
        if (this.counting) {
            this.counting = false;
            this.currentNanos = nowNanos;
            updateTotal();
        }
    }

    void syncTotal(long nowNanos) {
        this.counting = false;
        this.currentNanos = nowNanos;
        updateTotal();
    }

    void startCounting(long nowNanos) {
        this.counting = true;
        this.currentNanos = nowNanos;
        // Moves the base back by the stored total so counting continues from it instead of from
        // zero.
        this.baseNanos = this.currentNanos - this.totalNanos;
    }
}
