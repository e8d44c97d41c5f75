/*
 * Wraps one of five widget kinds behind one interface, chosen by an integer type code, and routes
 * placing, drawing, hit testing and value calls to that widget. The constructor builds only the
 * widget for its type and leaves the other four fields null, so every method dispatches on the
 * same type. For type 0 the calls do nothing and the queries return false or 0; codes outside 1 to
 * 5 likewise match no case. values and valueIndex supply the starting value handed to the widget
 * when it is placed.
 */
package com.belretia.mglite;

import android.graphics.Canvas;

class GridCell {

    private int activeFlag;
    private int type;
    private int[] values;
    private int valueIndex;
    private int scaleSpeed;
    private int scaleTarget;
    private int delayFrames;
    private int animPhase;
    private int flag;

    private ListCounter ringCell;
    private HistoryGauge rectCell;
    private PieWidget barCell;
    private DiceCounter dotCell;
    private ScoreGauge toggleCell;

    /**
     * isActive is stored as an int, and any nonzero value means active. speed and scale are kept
     * only for the pie widget (type 3), and frames, phase and flag only for the dice widget (type
     * 4); placeCell passes them on.
     */
    GridCell(int isActive, int type, int[] values, int valueIndex, int speed, int scale, int frames, int phase, int flag) {

        this.activeFlag = isActive;
        this.type = type;
        this.values = values;
        this.valueIndex = valueIndex;
        this.scaleSpeed = speed;
        this.scaleTarget = scale;
        this.delayFrames = frames;
        this.animPhase = phase;
        this.flag = flag;



        switch (type) {
            case 1:
                rectCell = new HistoryGauge();
                break;
            case 2:
                ringCell = new ListCounter();
                break;
            case 3:
                barCell = new PieWidget();
                break;
            case 4:
                dotCell = new DiceCounter();
                break;
            case 5:
                toggleCell = new ScoreGauge();
                break;
        }

    }


    /**
     * Type 1 has no case here and ignores the call. For type 5 any nonzero value selects the score
     * gauge and zero deselects it.
     */
    void setValue(int value) {

        switch (type) {
        case 2:
            ringCell.setValue(value);
            break;
        case 3:
            barCell.setValue(value);
            break;
        case 4:
            dotCell.setValue(value);
            break;
        case 5:
            toggleCell.setSelected(value != 0);
            break;
        }

    }


    void placeCell(int x, int y, int w, int h) {

        // Returning before values is read lets an empty cell carry a null or empty values array.
        if (type == 0) return;

        // Types 1, 3, 4 and 5 receive only this single value, while type 2 receives the whole
        // array and the index.
        int v = values[valueIndex];

        switch (type) {

        case 1:
            rectCell.setupHistory(x, y, w, h, v, false);
            break;
        case 2:
            ringCell.configureList(x, y, w, h, values, valueIndex);
            break;
        case 3:
            barCell.configure(x, y, w, h, v, scaleSpeed, scaleTarget);
            break;
        case 4:
            dotCell.configureDice(x, y, w, h, v, delayFrames, animPhase, flag);
            break;
        case 5:
            toggleCell.setupScore(x, y, w, h, v, false);
            break;

        }

    }


    void drawCell(Canvas canvas) {

        if (isActive()) {

            switch (type) {

            case 1:
                rectCell.drawContent(canvas);
                break;
            case 2:
                ringCell.drawContent(canvas);
                break;
            case 3:
                barCell.draw(canvas);
                break;
            case 4:
                dotCell.drawCounter(canvas);
                break;
            case 5:
                toggleCell.drawContent(canvas);
                break;
            }
        }
        else {

            switch (type) {

            case 1:
                rectCell.drawContent(canvas);
                break;
            case 2:
                ringCell.drawContent(canvas);
                break;
            case 3:
                barCell.draw(canvas);
                break;
            case 4:
                dotCell.drawCounter(canvas);
                break;
            case 5:
                toggleCell.drawContent(canvas);
                break;
            }
        }

    }


    void setActive(boolean flag) {
        activeFlag = flag ? 1 : 0;
    }

    boolean isActive() {
        return activeFlag != 0;
    }



    boolean containsPoint(int px, int py)
    {

        boolean contains = false;

        switch (type) {

        case 1:
            contains = rectCell.contains(px, py);
            break;
        case 2:
            contains = ringCell.contains(px, py);
            break;
        case 3:
            contains = barCell.contains(px, py);
            break;
        case 4:
            contains = dotCell.contains(px, py);
            break;
        case 5:
            contains = toggleCell.contains(px, py);
            break;

        }

        return contains;
    }


    /**
     * The count is the widget's current value for types 2 and 3, the dice count for type 4, and 1
     * or 0 from the selection for type 5. Type 1 always reports 0.
     */
    int getCount () {

        int count = 0;

               switch (type) {

            case 2:
                count = ringCell.getValue();
                break;
            case 3:
                count = barCell.getValue();
                break;
            case 4:
                count = dotCell.getCount();
                break;
            case 5:
                if (toggleCell.isSelected()) count = 1;
                break;
        }

        return  count;
    }


    /**
     * Only types 2, 3 and 4 answer, each through its widget's advance with the given index; every
     * other type yields 0.
     */
    int getValueAt (int index) {

        int value = 0;

        if (type == 0) return value;

        if (type == 2) {

            value = ringCell.advance(index);
        }
        else if (type == 3) {

            value = barCell.advance(index);
        }
        else if (type == 4) {

            value = dotCell.advance(index);
        }

        return value;
    }


    int getValueFor (int px, int py)
    {
        int value = 0;

        switch (type) {

            case 1:
                value = rectCell.hitTest(px, py);
                break;
            case 2:
                value = ringCell.hitTest(px, py);
                break;
            case 3:
                value = barCell.hitTest(px, py);
                break;
            case 4:
                value = dotCell.hitTest(px, py);
                break;
            case 5:
                value = toggleCell.hitTest(px, py);
                break;

        }

        return value;
    }


    /**
     * Only the score gauge (type 5) has a selection, so it alone reacts; other types ignore the
     * call.
     */
    void setFlag (boolean value) {

        switch (type) {
            case 5:
                toggleCell.setSelected(value);
            break;
        }
    }



    /**
     * Types 2 and 3 receive step - 1, while type 4 receives step itself. For example, step 3 sets
     * the list's last index to 2, the pie length to 2 and the dice limit to 3. Types 1 and 5
     * ignore the call.
     */
    void advance(int step) {

        switch (type) {
            case 2:
                ringCell.setLastIndex(step - 1);
                break;
            case 3:
                barCell.setLength(step - 1);
                break;
            case 4:
                dotCell.setLimit(step);
                break;
        }

    }


}
