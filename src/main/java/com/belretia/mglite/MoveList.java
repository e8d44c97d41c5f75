/*
 * Holds four preallocated moves; count says how many of them are filled.
 */
package com.belretia.mglite;

class MoveList {

    MoveInfo[] items = new MoveInfo[4];
    int count = 0;

    public MoveList() {

        for (int i = 0; i < 4; ++i) {
            items[i] = new MoveInfo();
        }
    }

}
