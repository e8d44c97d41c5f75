package com.belretia.mglite;

/**
 * Fixed 30-slot buffer. Nothing here keeps length within 30.
 */
class IntList {
    int[] values;
    int length;
    int marker;

    IntList() {
        values = new int[30];
    }
}
