/*
 * Holds the one shared SaveState and static queries over it. resetState restores defaults: eight
 * zero slots, phase 2, level 1, difficulty 2, tutorial on, flip -1. getPhase packs rotation with
 * the sign of flip: rotation 3 with flip 1 gives 7, and rotation 0 with flip -1 gives 0.
 */
package com.belretia.mglite;

class GameState {
    static SaveState state = new SaveState();
    private static int[] defaults = new int[]{0, 0, 0, 0, 0, 0, 0, 0};

    GameState() {
    }

    static void resetState() {
        state.copySlots(defaults);
        state.phase = 2;
        state.level = 1;
        state.rotation = 0;
        state.flip = -1;
        state.tutorial = 1;
        state.hintCount = 0;
        state.sound = 0;
        state.difficulty = 2;
    }

    static int getPhase() {
        return (state.rotation * 2) + (state.flip >= 0 ? 1 : 0);
    }

    static boolean isHintActive() {
        return state.hintCount != 0;
    }

    static boolean isSoundOn() {
        return state.sound != 0;
    }

    static boolean isTurningLeft() {
        // Only these two rotation and flip pairs count; isStraight holds when neither turn test
        // does.
        return (state.rotation == 1 && state.flip == 1) || (state.rotation == 2 && state.flip == -1);
    }

    static boolean isTurningRight() {
        return (state.rotation == 3 && state.flip == 1) || (state.rotation == 0 && state.flip == -1);
    }

    static boolean isStraight() {
        return (isTurningLeft() || isTurningRight()) ? false : true;
    }

    static boolean isReady() {
        return true;
    }

    static boolean isSecondHalf() {
        return state.rotation >= 2;
    }
}
