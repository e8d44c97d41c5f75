/*
 * Chooses a move from a static table of move pairs. Row i holds columnCounts[i] pairs, each a
 * first move (moves[0]) and a second move (moves[1]), and pair 0's first move represents the row.
 * rowCount and columnCounts must be set before a search runs. Each search clears bestMove and
 * secondMove, scans the rows, copies the winning pair into them and returns whether it found one.
 * The searches differ in which score they rank by and in how end-game first moves are handled.
 */
package com.belretia.mglite;

class MoveSelector {

    static final MoveInfo bestMove = new MoveInfo();
    static final MoveInfo secondMove = new MoveInfo();

    /**
     * The 60 rows of 30 pairs are allocated once in the static block and reused, so rowCount must
     * stay at most 60 and each columnCounts entry at most 30.
     */
    static final MovePair[][] movePairs = new MovePair[60][30];

    static int rowCount = 0;
    static final int[] columnCounts = new int[60];

    static final MoveList moveList = new MoveList();

    static {

        for (int i = 0; i < 60; ++i) {
            for (int j = 0; j < 30; ++j) {
                movePairs[i][j] = new MovePair();
            }
        }
    }

    static boolean findTopMove() {

        boolean found = false;

        // A move whose expectedFlow is -770 or lower is never chosen. When nothing qualifies, the
        // method returns false and both results stay invalid.
        double iEFmax = -770.0;

        int iM1top = -1;

        bestMove.valid = 0;
        secondMove.valid = 0;

        // Only pair 0 of each row is consulted and only its first move is copied, so secondMove
        // stays invalid.
        for (int i = 0; i < rowCount; i++) {

            MoveInfo m1 = movePairs[i][0].moves[0];

            if (m1.valid == 0) continue;

            if (iEFmax < m1.expectedFlow) {
                iEFmax = m1.expectedFlow;
                iM1top = i;
            }
        }

        if (iM1top >= 0) {

            bestMove.copyFrom(movePairs[iM1top][0].moves[0]);

            found = true;
        }

        return found;
    }


    static boolean findBestMoveFor(int maxDepth, int step) {

        boolean found = false;

        double iEFmax = -770.0;

        int iM2best = -1;
        int iM1best = -1;

        bestMove.valid = 0;
        secondMove.valid = 0;

        for (int i = 0; i < rowCount; ++i) {

            MoveInfo m1 = movePairs[i][0].moves[0];

            // A valid end-game first move is scored by its own expectedFlow and its row's pairs
            // are skipped. Setting iM2best to 0 makes secondMove a copy of pair 0's second move.
            if (m1.valid != 0 && m1.endGame != 0) {

                if (iEFmax < m1.expectedFlow) {
                    iEFmax = m1.expectedFlow;
                    iM1best = i;
                    iM2best = 0;
                }
                continue;
            }

            for (int j = 0; j < columnCounts[i]; ++j) {

                MovePair movePair = movePairs[i][j];

                MoveInfo m1Info = movePair.moves[0];
                MoveInfo m2Info = movePair.moves[1];

                if (m1Info.valid == 0) continue;

                // A pair without a second move counts only when no first move has one (maxDepth 1)
                // and its step matches; secondMove then copies the invalid entry.
                if (m2Info.valid == 0) {

                    if (maxDepth == 1 && step == m1Info.step && iEFmax < m1Info.expectedFlow) {
                        iEFmax = m1Info.expectedFlow;
                        iM1best = i;
                        iM2best = j;
                    }
                    continue;
                }

                // Any other pair is ranked by its second move's expectedFlow, so the chosen first
                // move is the one with the best follow-up.
                if (iEFmax < m2Info.expectedFlow) {
                    iEFmax = m2Info.expectedFlow;
                    iM1best = i;
                    iM2best = j;
                }
            }
        }


        if (iM1best >= 0) {

            bestMove.copyFrom(movePairs[iM1best][iM2best].moves[0]);
            secondMove.copyFrom(movePairs[iM1best][iM2best].moves[1]);

            found = true;
        }

        return found;
    }


    static boolean findBestMove() {

        boolean found = false;

        // Ranking here uses profitEF and requires it to be positive. The start value of -1 only
        // lets the first positive value win; with no positive profit the method returns false.
        double iEFmax = -1f;

        bestMove.valid = 0;
        secondMove.valid = 0;

        int iM1best = -1;
        int iM2best = -1;

        for (int i = 0; i < rowCount; ++i) {

            MoveInfo m1 = movePairs[i][0].moves[0];
            double ef = m1.profitEF;

            // A valid first move with positive profit competes on its own profit, and its row's
            // pairs are not scanned.
            if (m1.valid != 0 && ef > 0) {

                if (iEFmax < ef) {
                    iEFmax = ef;
                    iM1best = i;
                    iM2best = 0;
                }
            }
            else if (m1.valid == 0 || m1.endGame == 0) {

                for (int j = 0; j < columnCounts[i]; ++j) {

                    MoveInfo m1Info = movePairs[i][j].moves[0];
                    MoveInfo m2Info = movePairs[i][j].moves[1];

                    if (m1Info.valid == 0) continue;

                    ef = m2Info.profitEF;
                    if (m2Info.valid != 0 && ef > 0 && iEFmax < ef) {
                        iEFmax = ef;
                        iM1best = i;
                        iM2best = j;
                    }
                }
            }
        }

        if (iM1best >= 0) {

            MoveInfo m1copy = movePairs[iM1best][iM2best].moves[0];

            bestMove.copyFrom(m1copy);
            secondMove.copyFrom(movePairs[iM1best][iM2best].moves[1]);

            found = true;
        }

        return found;
    }


    static boolean findBestPair () {

        boolean second = false;

        int i;

        int iM2best = -1;
        int iM1best = -1;

        double eM1max = -770.0;
        double eM2max = -770.0;

        bestMove.valid = 0;
        secondMove.valid = 0;

        // First pass: picks the row with the highest first-move expectedFlow. An end-game first
        // move is taken from pair 0 alone; otherwise the first moves of every pair in the row are
        // compared.
        for (i = 0; i < rowCount; ++i) {

            MoveInfo m1 = movePairs[i][0].moves[0];

            if (m1.valid == 0 || m1.endGame == 0) {

                for (int j = 0; j < columnCounts[i]; ++j) {

                    MoveInfo m1copy = movePairs[i][j].moves[0];

                    if (m1copy.valid == 0) continue;

                    if (eM1max < m1copy.expectedFlow) {
                        eM1max = m1copy.expectedFlow;
                        iM1best = i;
                    }
                }
            }
            else if (eM1max < m1.expectedFlow) {
                eM1max = m1.expectedFlow;
                iM1best = i;
                iM2best = 0;
            }
        }

        // When no row qualifies, the error is logged and both results stay invalid.
        if (iM1best < 0) {
            Util.logLine("Error in bestMoveSearchAI1(): iM1best < 0");
            return false;
        }

        // The first move always comes from pair 0 of the chosen row, whichever pair supplied the
        // maximum.
        bestMove.copyFrom(movePairs[iM1best][0].moves[0]);

        // An end-game first move gets no second move, so secondMove stays invalid.
        if (bestMove.endGame != 0) {

            second = true;

        }
        else {

            // the second-move index keeps any value set during the row scan above
            for (i = 0; i < columnCounts[iM1best]; ++i) {

                // Second pass: finds the best valid second move within the chosen row, ranked by
                // expectedFlow.
                MoveInfo m2 = movePairs[iM1best][i].moves[1];

                if (m2.valid != 0 && eM2max < m2.expectedFlow) {
                    eM2max = m2.expectedFlow;
                    iM2best = i;
                }

            }
            if (iM2best >= 0) {
                secondMove.copyFrom(movePairs[iM1best][iM2best].moves[1]);
            }

            second = true;
        }

        return second;
    }




    static void logBestMoves (int debugLevel, int debugLevelTime) {

        // Prints each filled entry of moveList with rows shown from 1, so fromRow 0 and toRow 4
        // print as 1->5.
        int count = moveList.count;

        if (count == 0) {
            Util.logLine ("None best moves!");
        }

        Util.logLine ("");

        String strA4 = "", strB4 = "";

        for (int i3 = 0; i3 < count; ++i3) {

            MoveInfo move = moveList.items[i3];

            int row1 = move.fromRow + 1;
            int row2 = move.toRow + 1;
            int step = move.step;
            int moved = move.movedCount;
            int left = move.leftCount;
            double estimation = move.expectedFlow;
            int premium = move.premium;
            double profitEF = move.profitEF;
            int playerId = move.playerId;

            Util.logLine ("player "+ playerId);

            String str1 = "Best move " + (i3+1) + ":  " + row1 + "->" + row2 + "  ("+moved + "/" + left + ")  step="+step + "  EF=" + estimation  + "  premium=" + premium + "  profitEF=" + profitEF;

            Util.logLine (str1);

            String str2 = row1 + "=>" + row2 + "  ("+ moved + "/" + left + ")";

            // At difficulty level 1 the short form uses -> instead of =>.
            if (DifficultySettings.level() == 1)

                str2 = row1 + "->" + row2 + "  ("+ moved + "/" + left + ")";

            if (i3 == 0) strB4 = str2;
            if (i3 == 1) strB4 = strB4 + "  " + str2;
            if (i3 == 2) strA4 = str2;
            if (i3 == 3) strA4 = strA4 + "  " + str2;

            if (move.endGame != 0) {

                String strEG = "    EndGame!";

                Util.logLine (strEG);

                if (i3 <= 2) strA4 = strA4 + strEG;
            }

        }

        Util.logLine ("");
    }

}
