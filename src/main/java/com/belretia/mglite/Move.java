package com.belretia.mglite;

/**
 * One step of a move search: from and to are points, count the chips on the source, remaining
 * how many of them go, die the value used and total the dice summed so far. The out fields and
 * ended record the state after the step; the backups hold both columns for undoing it.
 */
class Move {
    int from, to, count, remaining, die, total;
    int outBefore, outAfter, outChanged, ended;
    IntList fromBackup = new IntList();
    IntList toBackup = new IntList();

    Move() {
    }
}
