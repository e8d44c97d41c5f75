/*
 * Holds the evaluation of one candidate move; int fields such as valid and endGame act as flags,
 * where 0 means false.
 */
package com.belretia.mglite;

class MoveInfo {

    int playerId;
    int valid;
    int endGame;
    double profitEF;
    int fromRow;
    int step;
    int toRow;
    int movedCount;
    int leftCount;
    double expectedFlow;
    int touchesOpponent;
    int opponentAbsent;
    int premium;
    int opponentPremium;

    /**
     * Copies all fourteen fields, which keeps bestMove and secondMove in MoveSelector independent
     * of the pair table. A new field must be added here as well.
     */
    void copyFrom (MoveInfo src) {

        playerId = src.playerId;
        valid = src.valid;
        endGame	= src.endGame;
        profitEF = src.profitEF;
        fromRow = src.fromRow;
        step = src.step;
        toRow = src.toRow;
        movedCount = src.movedCount;
        leftCount = src.leftCount;
        expectedFlow = src.expectedFlow;
        touchesOpponent = src.touchesOpponent;
        opponentAbsent = src.opponentAbsent;
        premium = src.premium;
        opponentPremium = src.opponentPremium;
    }

}
