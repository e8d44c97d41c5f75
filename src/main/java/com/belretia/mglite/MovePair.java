/*
 * Holds two preallocated moves: a first move and a second move that follows it.
 */
package com.belretia.mglite;

class MovePair {

    MoveInfo[] moves = new MoveInfo[2];

    public MovePair () {
        for (int i = 0; i < 2; ++i) {
            moves[i] = new MoveInfo();
        }
    }

}
