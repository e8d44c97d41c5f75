package com.belretia.mglite;

/**
 * Fixed 30-slot buffer. Nothing here keeps count within 30.
 */
class IntList {
    int[] values;
    int count;
    int owner;

    IntList() {
        values = new int[30];
    }
}
