/*
 * Serializable record of game progress and settings with eight slot values. copyFrom copies each
 * mutable field except borders and pending, which keep their own values. copySlots reads exactly
 * eight entries, so a shorter array throws ArrayIndexOutOfBoundsException.
 */
package com.belretia.mglite;

import java.io.Serializable;

class SaveState implements Serializable {
    final int maxLevel = 3;
    final int minLevel = 1;
    int phase;
    int level;
    int rotation;
    int flip;
    int hintCount;
    int sound;
    int difficulty;
    int tutorial;
    int borders;
    int pending;
    int[] slots = new int[8];

    SaveState() {
    }

    void copyFrom(SaveState other) {
        this.phase = other.phase;
        this.level = other.level;
        this.rotation = other.rotation;
        this.flip = other.flip;
        this.hintCount = other.hintCount;
        this.sound = other.sound;
        this.difficulty = other.difficulty;
        this.tutorial = other.tutorial;
        copySlots(other.slots);
    }

    void copySlots(int[] values) {
        for (int i = 0; i < 8; i++) {
            this.slots[i] = values[i];
        }
    }
}
