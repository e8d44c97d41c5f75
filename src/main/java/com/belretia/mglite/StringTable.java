package com.belretia.mglite;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The table is read row by row with columnCount strings per row. Row 0 holds the group number of each
 * column, and offset selects the column of the current group.
 */
class StringTable {
    private static int offset;
    private static int columnCount, rowCount;
    private static int curGrp = 1, grpCount = 1;
    private static final String[] strs = new String[1050];

    private static final int[] grp = new int[15];
    private static final int[] offs = new int[15];

    // 1-based.
    static int currentGroup() {
        return curGrp + 1;
    }

    static void setGroupCount(int sz) {
        grpCount = sz;
    }

    static boolean load(Resources r, int resId) {
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            is = r.openRawResource(resId);
            isr = new InputStreamReader(is, "UTF-16");
            br = new BufferedReader(isr);
            String s;
            int i = -1;

            while ((s = br.readLine()) != null) {
                // p is at least 0 after the + 1. A line with no quote gives q < 0 and is skipped.
                int p = s.indexOf("\"") + 1;
                int q = s.indexOf("\"", p);
                if (p < 0 || q < 0) {
                    continue;
                }

                String value = s.substring(p, q);

                // First entry is the size.
                if (i < 0) {
                    // The first quoted value sets columnCount, the row width, which is never less than 1.
                    columnCount = Math.max(1, Integer.parseInt(value));
                    i = 0;
                } else {
                    strs[i] = value;
                    // Counts complete rows only, e.g. columnCount = 3 with 7 strings gives 2.
                    rowCount = (i + 1) / columnCount;
                    i++;
                    if (i >= 1050) {
                        break;
                    }
                }
            }
        } catch (final IOException e) {
            Util.logLine("File Error in AllStr.load()!");
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Group numbers are clamped to 0..columnCount. Columns with a positive group are counted, and the
        // header cells are then blanked.
        grpCount = 0;
        for (int i = 0; i < columnCount; ++i) {
            int gr = Integer.parseInt(strs[i]);
            gr = Util.clamp(0, gr, columnCount);
            grp[i] = gr;
            if (gr > 0) {
                grpCount++;
            }
            strs[i] = "";
        }
        for (int g = 1; g <= grpCount; g++) {
            int k = 0;
            while ((k < columnCount) && (grp[k] != g)) {
                k++;
            }
            // offs[g-1] is the first column tagged g. A group with no column maps to the last
            // column, columnCount - 1.
            offs[g - 1] = Math.min(k, columnCount - 1);
        }
        setCurrent(curGrp);

        return true;
    }

    static String getString(int strId) {
        // Rows are clamped into range, so row 0 yields the blanked header cell.
        strId = Util.clamp(0, strId, rowCount - 1);
        int off = (strId * columnCount) + offset;
        return strs[off];
    }

    // 1-based.
    static int selectGroup(final int g) {
        // Takes a 1-based group and returns the 1-based group actually selected after clamping.
        return StringTable.setCurrent(g - 1) + 1;
    }

    // Returns true if the current group changed.
    static boolean nextGroup(int oneGroup) {
        int iPrev = curGrp;
        int iNext = curGrp + oneGroup;
        if (iNext >= grpCount) {
            iNext = 0;
        } else if (iNext < 0) {
            iNext = grpCount - 1;
        }
        return (iPrev != StringTable.setCurrent(iNext));
    }

    private static int setCurrent(int v) {
        // Clamped into 0..grpCount-1 before its offset is used.
        curGrp = Util.clamp(0, v, grpCount - 1);
        offset = offs[curGrp];
        return curGrp;
    }
}
