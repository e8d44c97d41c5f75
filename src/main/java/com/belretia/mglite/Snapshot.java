/*
 * Keeps copies of two int lists with an index, a count and an owner for each; copyOut writes the
 * stored values back into caller arrays.
 */
package com.belretia.mglite;

class Snapshot {
    int fromIndex;
    int toIndex;

    IntList from;
    IntList to;

    Snapshot() {
        from = new IntList();
        to = new IntList();
    }

    void store(
            final int fromIndex,
            final int len1,
            final int marker1,
            final int[] list1,
            final int toIndex,
            final int len2,
            final int marker2,
            final int[] list2) {
        this.fromIndex = fromIndex;

        this.from.count = len1;
        this.from.owner = marker1;
        // len1 must lie within 0..30, since values has 30 slots; a negative len1 makes arraycopy
        // throw.
        System.arraycopy(list1, 0, this.from.values, 0, from.count);

        this.toIndex = toIndex;
        this.to.count = len2;
        this.to.owner = marker2;
        // A len2 of zero or less skips the copy, so the older values of the to list stay in place.
        if (len2 > 0) {
            System.arraycopy(list2, 0, this.to.values, 0, to.count);
        }
    }

    /**
     * Copies only count values of each list, so out1 and out2 need at least that many slots; a to
     * count of 0 leaves out2 untouched.
     */
    void copyOut(final int[] out1, final int[] out2) {
        System.arraycopy(from.values, 0, out1, 0, from.count);
        if (to.count > 0) {
            System.arraycopy(to.values, 0, out2, 0, to.count);
        }
    }
}
