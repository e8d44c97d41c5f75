package com.belretia.mglite;

class Snapshot {
    int phase;
    int turn;

    IntList first;
    IntList second;

    Snapshot() {
        first = new IntList();
        second = new IntList();
    }

    /**
     * Copies the list contents, not the array references. Both lengths must fit the 30-slot
     * buffers, and a len1 of 0 copies nothing.
     */
    void store(
            final int phase,
            final int len1,
            final int marker1,
            final int[] list1,
            final int turn,
            final int len2,
            final int marker2,
            final int[] list2) {
        this.phase = phase;

        this.first.length = len1;
        this.first.marker = marker1;
        System.arraycopy(list1, 0, this.first.values, 0, first.length);

        this.turn = turn;
        this.second.length = len2;
        this.second.marker = marker2;
        // A len2 of zero or less skips the copy, so the older values of second stay in place.
        if (len2 > 0) {
            System.arraycopy(list2, 0, this.second.values, 0, second.length);
        }
    }

    /**
     * The out arrays must hold at least the stored lengths.
     */
    void copyOut(final int[] out1, final int[] out2) {
        System.arraycopy(first.values, 0, out1, 0, first.length);
        if (second.length > 0) {
            System.arraycopy(second.values, 0, out2, 0, second.length);
        }
    }
}
