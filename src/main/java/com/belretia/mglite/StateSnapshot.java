package com.belretia.mglite;

/**
 * One static copy of four GameState fields; a second saveState overwrites the first, so snapshots
 * cannot be nested.
 */
class StateSnapshot {

    private static int savedStateA;
    private static int savedStateB;
    private static int savedStateC;
    private static int savedStateD;

    static void saveState () {
        savedStateA = GameState.state.hintCount;
        savedStateB = GameState.state.sound;
        savedStateC = GameState.state.rotation;
        savedStateD = GameState.state.flip;
    }

    static void restoreState () {
        GameState.state.hintCount = savedStateA;
        GameState.state.sound = savedStateB;
        GameState.state.rotation = savedStateC;
        GameState.state.flip = savedStateD;
    }

    static boolean hasChanged () {
        return savedStateC != GameState.state.rotation ||
                savedStateD != GameState.state.flip ||
                savedStateA != GameState.state.hintCount ||
                savedStateB != GameState.state.sound;
    }


    /**
     * Only stateC and stateD are reset; stateA and stateB keep their values.
     */
    static void reset () {
        GameState.state.rotation = 0;
        GameState.state.flip = -1;
    }


}
