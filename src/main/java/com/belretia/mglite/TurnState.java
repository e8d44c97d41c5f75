/*
 * Tracks turn timing and a staged sequence in static state shared by all callers. startRun,
 * pauseRun and toggleRun drive the paused, running, cycles and steps values. beginTiming and
 * onTurnEnded measure the duration of a turn. advanceStage steps a stage counter at intervals
 * chosen through setIndex.
 */
package com.belretia.mglite;

class TurnState {

    static boolean timing = false;

    static boolean dirty = false;
    static int ticks = 0;
    static int[] timesA = new int[2];
    static int[] timesB = new int[2];
    static int[] gridA = new int[2];
    static int[] gridB = new int[2];
    static int[] fromIndex = new int[2];
    static int[] toIndex = new int[2];
    static double[] speeds = new double[2];

    static int[][] historyA = new int[2][64];
    static int[] historyB = new int[2];
    static int[][] historyC = new int[13][61];


    private static boolean ready = false;

    private static boolean paused = false;
    private static boolean running = false;

    private static int cycles = 0;
    private static int steps = 0;
    private static double elapsed = 0;
    static int frameCount = 0;

    private static double startTime = 0;
    private static double lastTime = 0;

    private static int stage = 0;
    private static int index = 0;
    /**
     * Per-stage weights, multiplied by delays[index], give the wait before leaving each stage;
     * stages 0 and 2 wait nothing.
     */
    private static final double[] speedTable = {0, 0.5, 0, 1, 0.5, 0};
    private static final double[] delays = {2, 1, 0.5, 0.25, 0.125, 0};
    static final int DELAY_COUNT = delays.length;

    static void setIndex (int indx) {
        index = Util.clamp(0, indx, DELAY_COUNT -1);
    }

    static void saveSnapshot (TurnSnapshot state) {
        state.paused = paused;
        state.running = running;
        state.cycles = cycles;
        state.steps = steps;
        state.elapsed = elapsed;
    }

    static void restoreSnapshot (TurnSnapshot state) {
        paused = state.paused;
        running = state.running;
        cycles = state.cycles;
        steps = state.steps;
        elapsed = state.elapsed;
        // Moving startTime back by the restored elapsed time lets onTurnEnded's measurement
        // continue from that value.
        startTime = Util.nanoTimeSeconds() - elapsed;
    }

    static boolean isRunning () {
        return running;
    }

    static boolean isStopped () {
        return !running;
    }

    static boolean isReady () {
        return ready;
    }

    static boolean isNotReady () {
        return !ready;
    }

    static int getCycles () {
        return cycles;
    }

    static void startRun () {
        paused = false;
        running = true;
        cycles = 1;
        steps = 1;
    }

    static void clearReady () {
        ready = false;
    }


    static void beginTiming () {
        frameCount = 0;
        startTime = Util.nanoTimeSeconds();
        timing = true;
    }

    static void onTurnEnded (boolean finalTurn) {

        timing = false;

        elapsed = Util.nanoTimeSeconds() - startTime;

        ++ticks;
    }

    static boolean isFirstTurnRunning () {
        return cycles == 1 && running && !paused;
    }


    static void pauseRun () {
        paused = true;
    }

    /**
     * cycles rises only on a switch to running, but steps rises on every switch: after startRun
     * (cycles 1, steps 1, running), two toggles give cycles 2 and steps 3.
     */
    static void toggleRun () {
        running = !running;
        if (running) ++cycles;
        ++steps;
    }

    static int advanceStage () {
        // Stage 5 is reached only through setStage, and it freezes the sequence.
        if (stage == 5)
            return 5;

        double time = GameController.clocks.elapsed();
        // With index 0 (delay 2), the waits for stages 0 to 4 are 0, 1, 0, 2 and 1 clock units.
        // After stage 4 the counter wraps to 2, so the stages then loop 2, 3, 4, and each call
        // advances at most one stage.
        double delay = delays[index] * speedTable[stage];

        if (time - lastTime >= delay) {

            ++stage;

            if (stage > 4) {
                stage = 2;
            }
            // lastTime moves only when a step happens, so each wait is measured from the previous
            // step.
            lastTime = time;
        }

        return stage;
    }

    static void setStage (int stage) {
        TurnState.stage = stage;
    }

    /**
     * On becoming ready the stage sequence restarts at 0, timed from the current clock time.
     */
    static void refreshReady () {
        // Readiness comes from the hint setting while running and from the sound setting while
        // stopped.
        ready = running ? GameState.isHintActive() : GameState.isSoundOn();
        if (ready) {
            stage = 0;
            lastTime = GameController.clocks.elapsed();
        }
    }

}
