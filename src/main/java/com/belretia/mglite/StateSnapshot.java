/*
 * Saves four settings of GameState.state (hint count, sound, rotation and flip) in static fields,
 * so they can later be restored or compared. saveState must run first for restoreState or
 * hasChanged to mean anything; before any save, all stored values are 0.
 */
package com.belretia.mglite;

class StateSnapshot {

    private static int savedHintCount;
    private static int savedSound;
    private static int savedRotation;
    private static int savedFlip;

    static void saveState () {
        savedHintCount = GameState.state.hintCount;
        savedSound = GameState.state.sound;
        savedRotation = GameState.state.rotation;
        savedFlip = GameState.state.flip;
    }

    static void restoreState () {
        GameState.state.hintCount = savedHintCount;
        GameState.state.sound = savedSound;
        GameState.state.rotation = savedRotation;
        GameState.state.flip = savedFlip;
    }

    /**
     * True when any of the four settings differs from the last save.
     */
    static boolean hasChanged () {
        return savedRotation != GameState.state.rotation ||
                savedFlip != GameState.state.flip ||
                savedHintCount != GameState.state.hintCount ||
                savedSound != GameState.state.sound;
    }


    /**
     * Only rotation and flip are reset; hintCount and sound keep their values.
     */
    static void reset () {
        GameState.state.rotation = 0;
        GameState.state.flip = -1;
    }


}
