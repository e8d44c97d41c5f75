/*
 * Finds how many of the hand's dice the chips of each owned pit can use, then plays a selected
 * pit. advance seeds one track per owned pit with its chip count, runs the recursive findMoves in
 * both orders of two different dice, and flags the pits whose track reaches the overall best for
 * paintSourceBtns. tryPlay plays that best number of dice from the selected pit through tryUnit,
 * which records the points it reaches in marks for paintBtns. tryMove saves the source and target
 * columns before it moves chips, and undoMove puts them back, so each search step can be reverted.
 */
package com.belretia.mglite;

class Game {
    /**
     * One hand is shared by every Game instance; tryUnit removes dice from it, and makeConsistent
     * reloads it from Board.
     */
    static final Hand hand = new Hand();

    // 1 while the opponent tops no pit of 0..23 (ColumnGrid.isAbsent), passed into the move search.
    int opponentOut;

    /*
     * Current state of the full model.
     */
    ColumnGrid bbg;

    /**
     * trackA holds the live search results; trackB is only a copy taken by backupFull and read by
     * reaches.
     */
    TrackSet trackA;
    TrackSet trackB;

    // Moves of the current search.
    Slots tryMove;

    // Sums reached per point.
    SlotTable marks;

    // Moves of the played unit.
    Slots bestMove;

    Game() {
        bbg = new ColumnGrid();
        trackA = new TrackSet();
        trackB = new TrackSet();

        this.tryMove = new Slots();
        this.marks = new SlotTable();
        this.bestMove = new Slots();
    }

    private void makeConsistent() {
        // Re-establish the board and reload the hand.
        ColumnGrid.resetBoard();
        hand.load();
        bbg.loadFromState();
    }

    // ----------- Implementation ------------ //

    int getCounter(int ndx) {
        return this.marks.getValue(ndx);
    }

    /**
     * Yields the next candidate at depth playDice. Without lastMove it starts at the first pit
     * play owns; otherwise it keeps the pit and moves one chip fewer. When that count reaches 0 it
     * passes to the next owned pit with that pit's full count, so a pit of 3 chips gives remaining
     * 3, 2, 1. Returns null once no owned pit is left.
     */
    Move nextMoveEx(final int play,
                    final Move lastMove,
                    final int playDice,
                    final int retireFlag) {
        int c;
        int k;
        int n;
        if (lastMove == null) {
            c = this.bbg.findOwnerFrom(play, 0);
            if (c < 0) {
                return null;
            }

            k = bbg.getCount(c);
            n = k;
        } else {
            c = lastMove.from;
            k = lastMove.count;
            n = lastMove.remaining - 1;
            if (n <= 0) {
                c = this.bbg.findOwnerFrom(play, c + 1);
                if (c < 0) {
                    return null;
                }
                k = bbg.getCount(c);
                n = k;
            }
        }

        Move p = this.tryMove.getAt(playDice);

        // Each move has its values, plus the state before the first move.
        p.from = c;
        p.count = k;
        p.remaining = n;

        // Current dice value, to be used during simulation.
        p.die = Game.hand.getItem(playDice);

        if (playDice == 1) {
            // Starting turn.
            p.outBefore = retireFlag;
            p.outChanged = 0;
        } else {
            // Continuing sequence.
            Move lastTmp = this.tryMove.getAt(playDice - 1);
            p.outBefore = lastTmp.outAfter;
            p.outChanged = lastTmp.outChanged;
        }

        return p;
    }

    /**
     * Fills bestMove slot ndx for one step of a unit. Later steps start where the previous step
     * landed and carry its total. The die is always hand position 1 because tryUnit removes each
     * used die, so dice 5 and 3 give totals 5, then 8.
     */
    Move nextMoveStart(final int p,
                       final Move lastMove,
                       final int ndx,
                       int k,
                       final int n) {

        Move o = this.bestMove.getAt(ndx);

        if (ndx == 1) {
            o.total = 0;
        } else {
            o.total = lastMove.total;
            k = lastMove.to;
        }

        o.from = k;
        o.remaining = n;

        o.die = Game.hand.getItem(1);

        // Sum of the dice used so far.
        o.total = o.total + o.die;

        return o;
    }

    /**
     * reaches reads trackB, so it reflects trackA as of the last call here.
     */
    void backupFull() {
        this.trackA.copyTo(this.trackB);
    }

    // Restores the two columns saved by tryMove().
    void undoMove(final Move m) {
        bbg.restoreColumn(m.fromBackup, m.from);
        bbg.restoreColumn(m.toBackup, m.to);
    }

    boolean reaches(final int pit, final int chips) {
        return this.trackB.track(pit).reaches(chips);
    }

    // Plays steps dice as one unit, recording the reached points.
    boolean tryUnit(final int play, final int steps, int from, final int chips) {
        int c;
        Move m = null;
        boolean f = false;

        for (int u = 1; u <= steps; ++u) {
            m = nextMoveStart(play, m, u, from, chips);

            c = this.bbg.findLastOwnerIndex(play);
            if (!tryMove(play, m, c, u, steps)) {
                break;
            }

            if (u == steps) {
                this.marks.setValue(m.to, m.total);
                f = true;
                break;
            }

            // Stops once play tops no pit of 0..23, recording the endpoint.
            if (this.bbg.isAbsent(play) != 0) {
                this.marks.setValue(m.to, m.total);
                f = true;
                break;
            }

            // Drops the used die and reruns the search without reloading, so trackA now describes
            // the remaining dice on the moved board.
            hand.removeAt(1);
            advance(play, false);

            final int left = steps - u;

            // Not enough steps left.
            if (this.trackA.getBest() < left) {
                break;
            }

            int iNow = m.to;
            from = iNow;
            this.marks.setValue(iNow, m.total);

            if (iNow >= 24) {
                f = true;
                break;
            }

            // Stops when the chips at the new point cannot use every remaining die, e.g. two dice
            // left but a track value of 1.
            if (this.trackA.getTrackValue(iNow, chips) < left) {
                f = true;
                break;
            }

            f = true;
        }
        // True exactly when at least one point was recorded in marks; the board and hand stay as
        // played.
        return f;
    }

    /**
     * With isFirst the board and hand are reloaded; calls from tryUnit search the board as it
     * stands. trackA is rebuilt from scratch, and success means some track has a nonzero best.
     */
    boolean advance(final int play, final boolean isFirst) {
        if (isFirst) {
            this.makeConsistent();
        }

        final int diceCount = hand.getLen();
        final int op = MoveSearch.opponentOf[play];

        // Whenever isDouble holds, opponentOut is re-read; otherwise only a nonzero value is
        // refreshed and a zero is kept.
        if (hand.isDouble()) {
            this.opponentOut = bbg.isAbsent(op);
        } else if (this.opponentOut != 0) {
            this.opponentOut = bbg.isAbsent(op);
        }

        trackA.reset();

        restoreTracks(play);

        this.findMoves(play, 1, this.opponentOut, diceCount);
        if (hand.swap()) {
            // Try the other order, then restore it.
            this.findMoves(play, 1, this.opponentOut, diceCount);
            hand.swap();
        }

        this.trackA.updateBest();

        final boolean success = (this.trackA.getBest() != 0);
        if (success) {
            this.trackA.setTracksActive();
        }

        return success;
    }

    int pointsAt(final int k) {
        return this.trackA.track(k).pointsAt();
    }

    void paintSourceBtns() {
        GameController.scene.clearHighlights();
        for (int i = 0; i < 24; ++i) {
            if (this.trackA.isActive(i)) {
                GameController.scene.highlightPit(i);
            }
        }
    }

    /**
     * Depth-first search at depth c toward depth cmpVal. Each candidate is applied, maybe searched
     * deeper, then undone, so the board is restored on every return. Deeper calls return true to
     * unwind once the full depth is reached or a move ended. The depth-1 call never breaks or
     * returns true, so its result is always false and only trackA holds its outcome.
     */
    boolean findMoves(final int play, final int c, final int retireFlag, final int cmpVal) {
        int c0 = this.bbg.findLastOwnerIndex(play);

        Move m = null;
        Move n;

        // Value recorded for a successful move.
        int minVal;

        boolean f = false;

        while (true) {
            m = nextMoveEx(play, m, c, retireFlag);
            if (m == null) {
                return f;
            }

            if (c == 1) {
                if (trackA.getMoveTrackValue(m) == cmpVal) {
                    continue;
                }
            }

            if (!tryMove(play, m, c0, c, cmpVal)) {
                continue;
            }

            if (m.outChanged == 1 && c == cmpVal) {
                undoMove(m);
                continue;
            }

            if (m.outChanged == 0) {
                n = this.tryMove.getAt(1);
                int trackValue = trackA.getMoveTrackValue(n);
                // The value stored on the depth-1 move is the target depth if this move ended the
                // search, else the depth reached; it only ever rises.
                if (m.ended != 0) {
                    minVal = cmpVal;
                } else {
                    minVal = c;
                }
                if (minVal > trackValue) {
                    this.trackA.setMoveTrackValue(n, minVal);
                }

                if (c > 1) {
                    if (c == cmpVal || m.ended != 0) {
                        undoMove(m);
                        return true;
                    }
                }
            }

            // Recurses when dice remain and the move did not end; a true result below depth 1
            // makes this depth unwind too.
            if (c < cmpVal && m.ended == 0 && findMoves(play, c + 1, retireFlag, cmpVal) && c > 1) {
                break;
            }

            undoMove(m);
        }

        // Restore the last move, before leaving.
        undoMove(m);
        f = true;
        return f;
    }

    // Returns true, if a move was found and made.
    boolean tryPlay(final int play) {
        int pit;
        int chips;
        boolean f = false;

        pit = GameController.scene.getSelectedIndex();
        chips = GameController.scene.getSelectedValue(pit);

        int best = this.trackA.getBest();
        int v = this.trackA.getTrackValue(pit, chips);
        if (best <= 0 || v < best) {
            return f;
        }

        this.marks.clearFlags();

        // With two different dice and a best of 2, both orders are played with a reload between
        // them, so marks collect the endpoints of 5 then 3 and of 3 then 5. Otherwise the larger
        // die goes first, and the swapped order is tried only if that fails.
        if (hand.isSplittable()) {
            if (best == 2) {
                tryUnit(play, best, pit, chips);
                this.makeConsistent();

                hand.swap();
                tryUnit(play, best, pit, chips);

            } else {
                hand.sortDescending();
                if (!tryUnit(play, best, pit, chips)) {
                    // Try with the alternative order.
                    this.makeConsistent();
                    hand.swap();
                    tryUnit(play, best, pit, chips);
                }
            }
        } else {
            tryUnit(play, best, pit, chips);
        }

        f = true;
        return f;
    }

    boolean hasTrack(final int k) {
        return this.trackA.isActive(k);
    }

    /**
     * Legal when the die is shorter than the distance from shiftForward; when c0 is at most 6,
     * also when the die or c0 equals that distance. A shorter die targets shiftBackward[play][dist
     * - s], e.g. dist 10 and die 4 use entry 6.
     */
    boolean tryMove(final int play, final Move m, int c0, final int c, final int op) {
        boolean f = false;

        int b = m.from;
        int s = m.die;
        int dist = ShiftTables.shiftForward[play][b];

        boolean legal;
        if (s < dist) {
            legal = true;
        } else if (c0 <= 6) {
            if (s == dist) {
                legal = true;
            } else if (c0 == dist) {
                legal = true;
            } else {
                legal = false;
            }
        } else {
            legal = false;
        }

        if (legal) {
            int tgt;
            if (s >= dist) {
                tgt = ColumnGrid.totalIndices[play];
            } else {
                tgt = ShiftTables.shiftBackward[play][dist - s];
            }

            m.to = tgt;
            bbg.copyColumnTo(b, m.fromBackup);
            bbg.copyColumnTo(tgt, m.toBackup);

            int rem = m.remaining;
            bbg.moveItems(b, tgt, rem);

            m.ended = bbg.findLastOwnerPos(play, c0) == 0 ? 1 : 0;

            int o = MoveSearch.opponentOf[play];
            m.outAfter = bbg.isAbsent(o);
            // outChanged becomes 1 only when this move takes the opponent from present to out,
            // resets to 0 whenever the opponent is still present, and otherwise keeps the
            // inherited value.
            if (m.outBefore == 0 && m.outAfter == 1) {
                m.outChanged = 1;
            }
            if (m.outAfter == 0) {
                m.outChanged = 0;
            }

            f = true;
        }

        return f;
    }

    void paintBtns() {
        GameController.scene.clearHighlights();
        // Covers 26 indices, so endpoints at 24 and 25 can be highlighted too.
        for (int k = 0; k < 26; ++k) {
            if (this.marks.isFlagSet(k)) {
                GameController.scene.highlightPit(k);
            }
        }
    }

    /**
     * Stores each owned pit's chip count as its track's position, so recomputeBest scans one entry
     * per possible chip count.
     */
    void restoreTracks(final int play) {
        int curTrackPos = 0;

        while (true) {
            curTrackPos = bbg.findOwnerFrom(play, curTrackPos);
            if (curTrackPos >= 0) {
                int idx = bbg.getCount(curTrackPos);
                this.trackA.setTrackTime(curTrackPos, idx);

                ++curTrackPos;
            } else {
                break;
            }
        }
    }
}
