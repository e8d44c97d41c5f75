/*
 * Positions an array of GridCell objects on a grid inside a rectangle, then draws them or forwards
 * per-cell calls by array index. layoutCells must run first because it stores the array, and
 * drawCells and every accessor read it; a null array throws. Cells are filled column by column:
 * the index runs down a column before the grid moves one column to the right.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class CellGrid {

    private GridCell[] cells;
    private int cols;
    private int rows;

    void layoutCells(int x, int y, int w, int h, int colCount, int rowCount, double widthRatio, double heightRatio, double marginRatio, GridCell[] arr) {

        cells = arr;
        rows = colCount;
        cols = rowCount;

        // rows holds colCount and drives the horizontal loop, so the width share is divided by it.
        // For example, w 1000, widthRatio 0.8 and rows 4 give a cell width of 200.
        double cellW = widthRatio * w / rows;
        double cellH = heightRatio * h / cols;

        int cellW2 = Util.roundToInt(cellW);
        int cellH2 = Util.roundToInt(cellH);

        double x0 = Math.max(1, marginRatio * w * 0.5);

        // The unused width, minus both side margins, is split over rows - 1 gaps. With marginRatio
        // 0.1, x0 is 50 and horiz is (200 - 100) / 3 ≈ 33.3, so the fourth cell starts at 50 + 3 *
        // 233.3 = 750 and ends 50 short of the right edge. A single column gets no gap, which
        // avoids dividing by zero.
        double horiz = (rows == 1) ? 0 : ((1 - widthRatio) * w - 2 * x0) / (rows - 1);
        // Leftover height is shared by cols + 1 equal gaps above, between and below the cells: h
        // 600, cols 2 and cellH 150 give vert 100 and cell tops at 100 and 350.
        double vert = (h - cols * cellH) / (cols + 1);

        int limit = arr.length;
        int index = 0;

        for (int i = 0; i < rows; i++) {

            for (int j = 0; index < limit && j < cols; j++, index++) {

                int cx = Util.roundToInt(x + x0 + i * (cellW + horiz));
                int cy = Util.roundToInt(y + vert + j * (cellH + vert));

                cells[index].placeCell(cx, cy, cellW2, cellH2);
            }

            // Once the array is used up the remaining columns are skipped, so a short array leaves
            // the trailing grid slots empty.
            if (index >= limit) return;
        }
    }

    void drawCells(Canvas canvas) {

        int limit = cells.length;
        int index = 0;

        for (int i = 0; i < rows; i++) {

            for (int j = 0; j < cols; j++, index++) {

                // Uses the same column-major order as layoutCells, so each cell is drawn where it
                // was placed.
                if (index >= limit) return;

                cells[index].drawCell(canvas);
            }
        }
    }

    void setCellActive(boolean active, int cellIndex) {
        cells[cellIndex].setActive(active);
    }

    boolean isCellActive(int cellIndex) {
        return cells[cellIndex].isActive();
    }

    boolean hitTestCell(int px, int py, int cellIndex) {
        return cells[cellIndex].containsPoint(px, py);
    }

    int getCellCount(int cellIndex) {
        return cells[cellIndex].getCount();
    }

    int getCellValue(int innerIndex, int cellIndex) {
        return cells[cellIndex].getValueAt(innerIndex);
    }

    int getCellResult(int px, int py, int cellIndex) {
        return cells[cellIndex].getValueFor(px, py);
    }

    void setCellLocked(boolean locked, int cellIndex) {
        cells[cellIndex].setFlag(locked);
    }

    void advanceCell(int step, int cellIndex) {
        cells[cellIndex].advance(step);
    }

    void setCellState(int state, int cellIndex) {
        cells[cellIndex].setValue(state);
    }

}
