/*
 * Lays out and runs a two-tab screen of cell grids. layout builds one CellGrid per tab from
 * tileSpecs, filling the screen below the ad strip, places a score panel over the board, and
 * copies saved values into the cells. Cells are named by one encoded id, tab times 10 plus cell
 * index, which every accessor splits before delegating to that tab's grid. The tile flag and value
 * writes and the hit tests act only on the tab shown, while setFlagAt, setSlotValue and the
 * readers reach either tab. layout must run before draw or any touch handling, since the tabs
 * array is empty until then.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class GameScreen {
    private int originX;
    private int originY;
    private int lastX;
    private int lastY;
    private int boardWidth;
    private int boardHeight;
    private int cellX;
    private int cellY;
    private int cellWidth;
    private int cellHeight;
    /**
     * One int array per cell per tab, handed to GridCell; [t][c] lines up with cell c of tab t in
     * tileSpecs.
     */
    private int[][][] tileLayouts = new int[][][]{new int[][]{new int[]{11}, new int[]{1}, new int[]{16}, new int[]{18}, new int[]{13}, new int[]{10}, new int[]{37, 39, 41, 43}, new int[]{38, 40, 42, 44}, new int[]{17}, new int[]{15}}, new int[][]{new int[]{11}, new int[]{0}, new int[]{0}, new int[]{0}, new int[]{34}, new int[]{10}, new int[]{12}, new int[]{9}, new int[]{0}, new int[]{36}}};
    /**
     * Ten specs per tab, which keeps the cell part of an encoded id within 0..9.
     */
    private GridCell[][] tileSpecs = new GridCell[][]{new GridCell[]{new GridCell(0, 4, this.tileLayouts[0][0], 0, 0, 0, 0, 1, 2), new GridCell(1, 2, this.tileLayouts[0][1], 0, 0, 0, 0, 0, 0), new GridCell(1, 1, this.tileLayouts[0][2], 0, 0, 0, 0, 0, 0), new GridCell(0, 1, this.tileLayouts[0][3], 0, 0, 0, 0, 0, 0), new GridCell(1, 1, this.tileLayouts[0][4], 0, 0, 0, 0, 0, 0), new GridCell(1, 5, this.tileLayouts[0][5], 0, 0, 0, 0, 0, 0), new GridCell(1, 2, this.tileLayouts[0][6], 0, 0, 0, 0, 0, 0), new GridCell(1, 2, this.tileLayouts[0][7], 0, 0, 0, 0, 0, 0), new GridCell(1, 4, this.tileLayouts[0][8], 0, 0, 0, 0, 1, TurnState.DELAY_COUNT), new GridCell(0, 1, this.tileLayouts[0][9], 0, 0, 0, 0, 0, 0)}, new GridCell[]{new GridCell(1, 4, this.tileLayouts[1][0], 0, 0, 0, 1, 1, 2), new GridCell(1, 0, null, 0, 0, 0, 0, 0, 0), new GridCell(1, 0, null, 0, 0, 0, 0, 0, 0), new GridCell(1, 0, null, 0, 0, 0, 0, 0, 0), new GridCell(1, 5, this.tileLayouts[1][4], 0, 0, 0, 0, 0, 0), new GridCell(1, 5, this.tileLayouts[1][5], 0, 0, 0, 0, 0, 0), new GridCell(1, 4, this.tileLayouts[1][6], 0, 0, 0, 0, 1, 4), new GridCell(1, 3, this.tileLayouts[1][7], 0, 1, 0, 0, 0, 0), new GridCell(1, 0, null, 0, 0, 0, 0, 0, 0), new GridCell(1, 1, this.tileLayouts[1][9], 0, 0, 0, 0, 0, 0)}};
    private final int tabCount = 2;
    private CellGrid[] tabs = new CellGrid[tabCount];
    private int currentTab = 0;
    private final int rows = 2;
    private final int padding = 5;
    private final int gap = 10;
    private final double ratio = 0.7d;
    private final double fillRatio = 0.95d;
    private final double shift = 0.0d;
    /**
     * Encoded ids that handleTouch tests for tab switching: cell 0 of tab 0 and cell 0 of tab 1.
     */
    private final int[] offsets = new int[]{0, 10};
    private final int offsetCount = this.offsets.length;
    private ScoreGauge panel = new ScoreGauge();
    private PaintSettings highlightPaint = new PaintSettings(208);
    private PaintSettings shadowPaint = new PaintSettings(255);

    GameScreen() {
    }

    int getCurrentTab() {
        return this.currentTab;
    }

    void setCurrentTab(int index) {
        // With two tabs this wraps a single step: past tab 1 gives 0, and any value below 0 gives
        // 1.
        if (index >= tabCount) {
            index = 0;
        }
        if (index < 0) {
            index = 1;
        }
        this.currentTab = index;
    }

    void draw(Canvas canvas) {
        this.highlightPaint.drawFill(canvas);
        // Fills the strip from the top of the screen to just above the cell area, whose top layout
        // set to adHeight.
        this.shadowPaint.fillRect(canvas, this.originX, this.originY, this.lastX, this.cellY - 1);
        this.tabs[this.currentTab].drawCells(canvas);
        // Order matters: background, strip, cells, sidebar, then the panel on top.
        Sidebar.draw(canvas);
        this.panel.drawContent(canvas);
    }

    void setPanelVisible(boolean visible) {
        this.panel.setVisible(visible);
    }

    // Encoded tile ids are tab * 10 + cell index.
    void setTileFlag(boolean active, int encoded) {
        // Example: 17 gives tab 1, cell 7; a write to a hidden tab is dropped.
        int tab = encoded / 10;
        if (tab == this.currentTab) {
            this.tabs[tab].setCellActive(active, encoded % 10);
        }
    }

    boolean handleTouch(int x, int y) {
        boolean handled = false;
        int index = 0;
        while (true) {
            if (index >= this.offsetCount) {
                break;
            } else if (tileHit(x, y, this.offsets[index])) {
                // The tab moves by the hit cell's result; tileValueAt gives 0 for an inactive
                // cell, which leaves the tab unchanged while the touch still counts as handled.
                setCurrentTab(this.currentTab + tileValueAt(x, y, this.offsets[index]));
                handled = true;
                break;
            } else {
                index++;
            }
        }
        return handled;
    }

    boolean handleTouchAt(int x, int y, int encoded) {
        if (!tileHit(x, y, encoded)) {
            return false;
        }
        // Returns true for any hit on the shown tab, even when the cell is inactive and nothing is
        // resolved.
        if (isTileActive(encoded)) {
            resolveValue(tileValueAt(x, y, encoded), encoded);
        }
        return true;
    }

    int getTileValue(int encoded) {
        return this.tabs[encoded / 10].getCellCount(encoded % 10);
    }

    void layout() {
        int screenWidth = GameController.screenWidth;
        int screenHeight = GameController.screenHeight;
        int adHeight = GameController.adHeight;
        this.originX = 0;
        this.originY = 0;
        this.boardWidth = screenWidth;
        this.boardHeight = screenHeight;
        this.lastX = this.boardWidth - 1;
        this.lastY = this.boardHeight - 1;
        this.cellX = this.originX;
        this.cellY = adHeight;
        this.cellWidth = this.boardWidth;
        // The grids start below the ad strip and take the rest of the height.
        this.cellHeight = this.boardHeight - adHeight;
        for (int i = 0; i < tabCount; i++) {
            this.tabs[i] = new CellGrid();
            // The literals match the rows, padding, fillRatio, ratio and shift fields.
            this.tabs[i].layoutCells(this.cellX, this.cellY, this.cellWidth, this.cellHeight, 2, 5, 0.95d, 0.7d, 0.0d, this.tileSpecs[i]);
        }
        // The panel sits one pixel inside the board on every side, hence +1 on the origin and -2
        // on each size.
        this.panel.setupScore(GameScene.getBoardLeft() + 1, GameScene.getBoardTop() + 1, GameScene.getBoardWidth() - 2, GameScene.getBoardHeight() - 2, 14, true);
        // The grids are rebuilt on each layout, so the saved values must be copied in again here.
        refreshHud();
    }

    void setTileValue(int value, int encoded) {
        int tab = encoded / 10;
        if (tab == this.currentTab) {
            this.tabs[tab].advanceCell(value, encoded % 10);
        }
    }

    void setAllFlags(boolean flag) {
        // Sets the same flag on cell 5 of both tabs, the two ids isOverTabs tests.
        setFlagAt(flag, 5);
        setFlagAt(flag, 15);
    }

    void setFlagAt(boolean flag, int encoded) {
        this.tabs[encoded / 10].setCellLocked(flag, encoded % 10);
    }

    boolean tileHit(int x, int y, int encoded) {
        int tab = encoded / 10;
        if (tab != this.currentTab) {
            return false;
        }
        return this.tabs[tab].hitTestCell(x, y, encoded % 10);
    }

    int tileValueAt(int x, int y, int encoded) {
        // Gives 0 for an inactive cell or one on a hidden tab.
        if (!isTileActive(encoded)) {
            return 0;
        }
        int tab = encoded / 10;
        if (tab != this.currentTab) {
            return 0;
        }
        return this.tabs[tab].getCellResult(x, y, encoded % 10);
    }

    void refreshHud() {
        setSlotValue(GameState.state.hintCount, 6);
        setSlotValue(GameState.state.sound, 7);
        setSlotValue(GameState.state.rotation, 16);
        // flip is kept as a sign, so any negative value shows as 0 and any other as 1.
        setSlotValue(GameState.state.flip < 0 ? 0 : 1, 17);
        setSlotValue(GameState.state.difficulty, 8);
        // Also pushes the difficulty into TurnState, keeping it in step with the cell on every
        // refresh.
        TurnState.setIndex(GameState.state.difficulty);
        setFlagAt(GameState.state.tutorial != 0, 14);
    }

    boolean isTileActive(int encoded) {
        return this.tabs[encoded / 10].isCellActive(encoded % 10);
    }

    boolean panelHit(int x, int y) {
        return this.panel.contains(x, y);
    }

    boolean isOverTabs(int x, int y) {
        return tileHit(x, y, 5) || tileHit(x, y, 15);
    }

    int resolveValue(int requestedValue, int encoded) {
        // An inactive cell is asked for value 0 instead of the requested one.
        if (!isTileActive(encoded)) {
            requestedValue = 0;
        }
        return this.tabs[encoded / 10].getCellValue(requestedValue, encoded % 10);
    }

    void setSlotValue(int value, int encoded) {
        this.tabs[encoded / 10].setCellState(value, encoded % 10);
    }
}
