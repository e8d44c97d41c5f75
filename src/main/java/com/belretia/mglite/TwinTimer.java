package com.belretia.mglite;

class TwinTimer
{
    private FrameTimer first = new FrameTimer();
    private FrameTimer second = new FrameTimer();
    
    void tick()
    {
        final long now = first.nowNanos();
        first.tick(now);
        second.tick(now);
    }
    /**
     * One clock reading drives both timers, so exactly one runs: pausing stops first and runs
     * second, unpausing does the reverse.
     */
    void setPaused(final boolean b)
    {
        final long nowNanos = first.nowNanos();
        if (b)
        {
            first.pause(nowNanos);
            second.resume(nowNanos);
        }
        else
        {
            first.resume(nowNanos);
            second.pause(nowNanos);
        }
    }
    
    String currentLabel(final boolean b)
    {
        return b ? first.formatTotal() : second.formatTotal();
    }
    
    void stop()
    {
        // Both timers are resumed from the same instant: a FrameTimer counts only while paused,
        // so both clocks stand.
        final long nowNanos = first.nowNanos();
        first.resume(nowNanos);
        second.resume(nowNanos);
    }
    
    void start()
    {
        final long nowNanos = first.nowNanos();
        first.start(nowNanos);
        second.start(nowNanos);
    }
    
    double elapsed()
    {
        return first.getElapsedSeconds();
    }
}
