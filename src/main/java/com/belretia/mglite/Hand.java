/*
 * Holds the current dice as a 1-based list that load copies from Board and removeAt shortens as
 * dice are used; swap and sortDescending reorder only the first two.
 */
package com.belretia.mglite;

class Hand {
    static final int size = Board.columns;

    private final int[] hand;
    private int handLen;

    Hand() {
        hand = new int[Hand.size];
        handLen = 0;
    }

    int getLen() {
        return handLen;
    }

    int getItem(int pos1) {
        // Positions past the current length give 0 rather than an old value.
        return (pos1 <= handLen ? hand[pos1 - 1] : 0);
    }

    void load() {
        handLen = Board.countUsed();

        for (int i = 0; i < handLen; ++i) {
            hand[i] = Board.valueAt(i);
        }
    }

    /**
     * Shifts later dice down, e.g. 5, 3, 2 after removeAt(1) become 3, 2 with length 2; a position
     * past the length changes nothing.
     */
    void removeAt(int pos) {
        if (pos <= handLen) {
            --handLen;
            for (int i = pos - 1; i < handLen; ++i) {
                hand[i] = hand[i + 1];
            }
        }
    }

    // True for four dice, or for two different dice.
    boolean isDouble() {
        boolean f = true;
        if (handLen != 4) {
            if (handLen != 2) {
                f = false;
            } else if (this.hand[0] == this.hand[1]) {
                f = false;
            }
        }
        return f;
    }

    boolean isSplittable() {
        return (2 == getLen() && hand[0] != hand[1]);
    }

    // Puts the larger of two different dice first.
    void sortDescending() {
        if (isSplittable()) {
            if (hand[0] < hand[1]) {
                swap();
            }
        }
    }

    /**
     * Returns true only when two different first dice were exchanged, which advance uses to decide
     * on a second search.
     */
    boolean swap() {
        int t1, t2;
        boolean f = false;

        if (handLen >= 2) {
            t1 = hand[0];
            t2 = hand[1];
            if (t1 != t2) {
                hand[0] = t2;
                hand[1] = t1;
                f = true;
            }
        }
        return f;
    }
}
