package com.belretia.mglite;

/**
 * elapsedSeconds runs from start, and frameSeconds is the gap since the previous tick.
 * totalSeconds advances only while paused is set, between pause and resume, and carries over
 * across pauses.
 */
class FrameTimer {
    private long baseNanos;
    private double totalSeconds;
    private double elapsedSeconds;
    private double frameSeconds;
    private long startNanos;
    private long lastNanos;
    private boolean paused;
    private long currentNanos;
    private long pausedNanos;
    private TimeFormatter formatter;

    private void updateTotal() {
        // pausedNanos holds the running total. Example: a total of 5 s and pause at 100 s set base
        // to 95 s, so a tick at 102 s gives 7 s.
        this.pausedNanos = this.currentNanos - this.baseNanos;
        this.totalSeconds = 1.0E-9d * ((double) this.pausedNanos);
    }

    private void updateElapsed(long nowNanos) {
        this.elapsedSeconds = 1.0E-9d * ((double) (nowNanos - this.startNanos));
        this.frameSeconds = 1.0E-9d * ((double) (nowNanos - this.lastNanos));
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
        // start zeroes the total and clears paused.
        syncTotal(nowNanos);
    }

    double getElapsedSeconds() {
        return this.elapsedSeconds;
    }

    void tick(long nowNanos) {
        this.elapsedSeconds = 1.0E-9d * ((double) (nowNanos - this.startNanos));
        this.frameSeconds = 1.0E-9d * ((double) (nowNanos - this.lastNanos));
        this.lastNanos = nowNanos;
        if (this.paused) {
            this.currentNanos = nowNanos;
            updateTotal();
        }
    }

    String formatTotal() {
        return this.formatter.formatSeconds(this.totalSeconds);
    }

    void resume(long nowNanos) {
        if (this.paused) {
            this.paused = false;
            this.currentNanos = nowNanos;
            updateTotal();
        }
    }

    void syncTotal(long nowNanos) {
        this.paused = false;
        this.currentNanos = nowNanos;
        updateTotal();
    }

    void pause(long nowNanos) {
        this.paused = true;
        this.currentNanos = nowNanos;
        // Moves the base back by the stored total so counting continues from it instead of from
        // zero.
        this.baseNanos = this.currentNanos - this.pausedNanos;
    }
}
