/*
 * Keeps one Track for each point 0..23. Each track stores, for each number of chips moved from
 * that point, a value under a 1-based index, together with how many entries are in use. updateBest
 * finds the highest value across all tracks. setTracksActive then flags every track whose own best
 * reaches that value. The inner pointsAt and reaches compare against the same shared best.
 */
package com.belretia.mglite;

class TrackSet
{
    TrackSet()
    {
        this.best = 0;

        // Init all tracks.
        for (int i = 0; i < 24; ++i)
        {
            this.track[i] = new Track();
        }
    }

    // One track per point (24).
    private final Track[] track = new Track[24];

    /**
     * Reads the entry for the move's chip count at its source point.
     */
    int getMoveTrackValue(final Move mv)
    {
        return getTrackValue(mv.from, mv.remaining);
    }

    Track track(final int nr)
    {
        return this.track[nr];
    }

    void reset()
    {
        this.best = 0;

        for (int i = 0; i < 24; ++i)
        {
            track(i).reset();
        }
    }

    void setTrackTime(final int nr, final int k)
    {
        track(nr).setPosition(k);
    }

    void setTrackValue(final int nr, final int k, final int ndx, final int value)
    {
        track(nr).setValue(k, ndx, value);
    }

    /**
     * Copies best and each track's full state into dest's own arrays, so dest is unaffected by
     * later changes here.
     */
    void copyTo(final TrackSet dest)
    {
        dest.best = this.best;
        for (int i = 0; i < 24; ++i)
        {
            this.track[i].copyTo(dest.track[i]);
        }
    }

    /**
     * Also sets the track's position to mv.count, the chips at the source, so recomputeBest scans
     * every entry for that point.
     */
    void setMoveTrackValue(final Move mv, final int value)
    {
        final int nr = mv.from;
        final int ndx = mv.remaining;
        setTrackValue(nr, mv.count, ndx, value);
    }

    int getTrackValue(final int k, final int ndx)
    {
        return track(k).get(ndx);
    }

    void updateBest()
    {
        this.best = 0;

        for (int i = 0; i < 24; ++i)
        {
            track(i).recomputeBest();
            int v = track(i).bestVal;
            if (this.best < v)
            {
                this.best = v;
            }
        }
    }

    void markBestTracks(final int x)
    {
        for (int i = 0; i < 24; ++i)
        {
            this.track(i).setExceeded(x);
        }
    }

    void setTracksActive()
    {
        final int v = this.best;
        this.markBestTracks(v);
    }

    boolean isActive(final int k)
    {
        return this.track(k).exceeded != 0;
    }

    int getBest()
{
        return this.best;
    }

    /**
     * Highest bestVal from the last updateBest; reset sets it to 0 without recomputing.
     */
    private int best;

    // ------------------------------------------------------------- //

    class Track
    {
        Track()
        {
            this.values = new int[30];
            this.pos = 0;
            this.bestVal = 0;
            this.bestPos = 0; // 1-based
            this.exceeded = 0;

            for (int k = 0; k < 30; ++k)
            {
                this.values[k] = 0;
            }
        }

        // Values per point (30).
        private final int[] values;

        // Number of values stored.
        private int pos;

        // Best value.
        private int bestVal;

        // Position of best value (1-based).
        private int bestPos;

        // 1 if the best value reaches the given limit.
        private int exceeded;

        // Position of the best value, or 0 if it is below the overall best.
        int pointsAt()
        {
            return (this.bestVal < best) ? 0 : this.bestPos;
        }

        void setPosition(final int value)
        {
            this.pos = value;
        }

        int get(final int ndx)
        {
            // ndx is 1-based; 0 or above 30 throws.
            return this.values[ndx-1];
        }

        /**
         * Scans from the last used entry downward, and the strict comparison keeps the first
         * maximum it meets. So values 2, 2, 1 with pos 3 give bestVal 2 at bestPos 2, and an
         * all-zero track gives bestPos 0.
         */
        void recomputeBest()
        {
            this.bestVal = 0;
            this.bestPos = 0;

            for (int i = 1; i <= pos; ++i)
            {
                final int j = pos-i;
                final int val = values[j];
                if (this.bestVal < val)
                {
                    this.bestVal = val;
                    this.bestPos = j + 1;
                }
            }
        }

        void reset()
        {
            for (int i = 0; i < 30; ++i)
            {
                values[i] = 0;
            }
            pos = 0;
            this.bestVal = 0;
            this.bestPos = 0;
            this.exceeded = 0;
        }

        void setExceeded(final int x)
        {
            this.exceeded = (this.bestVal >= x ? 1 : 0);
        }

        boolean reaches(final int n)
        {
            // Any n above 30 returns false before indexing; n of 0 or less throws.
            return (n <= 30) && (this.values[n-1] >= best);
        }

        void setValue(final int k, final int ndx, final int value)
        {
            setPosition(k);
            this.values[ndx - 1] = value;
        }

        void copyTo(Track dest)
        {
            dest.pos = this.pos;
            dest.bestPos = this.bestPos;
            dest.bestVal = this.bestVal;
            dest.exceeded = this.exceeded;
            System.arraycopy(this.values, 0, dest.values, 0, 30);
        }

    }
}
