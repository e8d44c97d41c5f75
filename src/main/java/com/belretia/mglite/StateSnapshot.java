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
        savedStateA = GameState.state.stateA;
        savedStateB = GameState.state.stateB;
        savedStateC = GameState.state.stateC;
        savedStateD = GameState.state.stateD;
    }

    static void restoreState () {
        GameState.state.stateA = savedStateA;
        GameState.state.stateB = savedStateB;
        GameState.state.stateC = savedStateC;
        GameState.state.stateD = savedStateD;
    }

    static boolean hasChanged () {
        return savedStateC != GameState.state.stateC ||
                savedStateD != GameState.state.stateD ||
                savedStateA != GameState.state.stateA ||
                savedStateB != GameState.state.stateB;
    }


    /**
     * Only stateC and stateD are reset; stateA and stateB keep their values.
     */
    static void reset () {
        GameState.state.stateC = 0;
        GameState.state.stateD = -1;
    }


}
