/*
 * nextBounded(n) gives 0..n-1 for n above 1, 0 for n of 1, and 0 down to n-1 for n of 0 or below.
 */
package com.belretia.mglite;

import java.util.Random;

class RandomSource {
    private final Random random = new Random();

    int nextBounded(int limit) {
        return limit <= 0 ? -this.random.nextInt((-limit) + 2) : limit > 1 ? this.random.nextInt(limit) : 0;
    }

    void reseed() {
        this.random.setSeed(Util.nanoTime());
    }
}
