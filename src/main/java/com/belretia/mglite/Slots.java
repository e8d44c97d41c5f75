/*
 * Four reusable Move objects, addressed by 1-based position 1 to 4.
 */
package com.belretia.mglite;

class Slots {
    private Move[] slots;

    Slots() {
        slots = new Move[4];

        for (int i = 0; i < 4; ++i) {
            slots[i] = new Move();
        }
    }

    Move getAt(int pos) {
        return slots[pos - 1];
    }
}
