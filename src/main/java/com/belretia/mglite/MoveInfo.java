package com.belretia.mglite;

/**
 * valid and endGame are int flags, non-zero meaning set. copyFrom copies every field, so results
 * survive later reuse of the table slots.
 */
class MoveInfo {

    int playerId;
    int valid;
    int endGame;
    double profitEF;
    int fromRow;
    int step;
    int toRow;
    int numerator;
    int denominator;
    double expectedFlow;
    int auxK;
    int auxL;
    int premium;
    int auxN;

    void copyFrom (MoveInfo src) {

        playerId = src.playerId;
        valid = src.valid;
        endGame	= src.endGame;
        profitEF = src.profitEF;
        fromRow = src.fromRow;
        step = src.step;
        toRow = src.toRow;
        numerator = src.numerator;
        denominator = src.denominator;
        expectedFlow = src.expectedFlow;
        auxK = src.auxK;
        auxL = src.auxL;
        premium = src.premium;
        auxN = src.auxN;
    }

}
