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
     * One clock reading drives both timers, so exactly one runs: true starts first and stops
     * second, false does the reverse.
     */
    void setFirstCounting(final boolean firstCounts)
    {
        final long nowNanos = first.nowNanos();
        if (firstCounts)
        {
            first.startCounting(nowNanos);
            second.stopCounting(nowNanos);
        }
        else
        {
            first.stopCounting(nowNanos);
            second.startCounting(nowNanos);
        }
    }
    
    String currentLabel(final boolean b)
    {
        return b ? first.formatTotal() : second.formatTotal();
    }
    
    void stop()
    {
        // Both timers stop counting at the same instant, so both clocks stand.
        final long nowNanos = first.nowNanos();
        first.stopCounting(nowNanos);
        second.stopCounting(nowNanos);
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
