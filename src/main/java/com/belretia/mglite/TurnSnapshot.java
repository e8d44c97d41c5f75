/*
 * Serializable copy of TurnState's pause, run, cycle, step and elapsed-time values.
 */
package com.belretia.mglite;

import java.io.Serializable;

class TurnSnapshot implements Serializable {
    boolean paused;
    boolean running;
    int cycles;
    int steps;
    double elapsed;
}
