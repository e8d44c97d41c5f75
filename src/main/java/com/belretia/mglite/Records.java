/*
 * Static tables of 25 entries. Each construction sets bestTime of entries 1..24 to 777 and leaves
 * index 0 and the other arrays untouched.
 */
package com.belretia.mglite;

class Records
{
    Records()
    {
        for (int i = 1; i < 25; ++i)
        {
            bestTime[i] = 777;
        }
    }

    static final int[] plays = new int[25];
    static final int[] total = new int[25];

    static final int[] bestTime = new int[25];
    static final int[] bestScore = new int[25];
    static final int[] db = new int[25];

    static int ndx = 0;

    static final int[] hist = new int[217];
}
