/*
 * Keeps 26 integer slots, each with a flag that setValue raises when the slot is written.
 */
package com.belretia.mglite;

class SlotTable {

    static final int[] SPECIAL_SLOTS = {24, 25};

    private final int[] flags = new int[26];
    private final int[] values = new int[26];

    int getValue (int i) {
        return values[i];
    }

    /**
     * Lowers every flag but keeps the values, so getValue still returns old numbers while
     * isFlagSet reports false.
     */
    void clearFlags () {
        for (int i=0; i<26; ++i) {
            flags[i] = 0;
        }
    }

    void setValue(int i, int val) {
        flags[i] = 1;
        values[i] = val;
    }


    boolean isFlagSet (int i) {
        return flags[i] != 0;
    }

}
