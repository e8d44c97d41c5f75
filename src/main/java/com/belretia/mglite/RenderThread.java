/*
 * Runs the game loop off the UI thread; each pass updates the GameController's frame and then
 * draws it on the view's surface. The loop continues while running is set. setRunning and the
 * drawing step lock the same holder, so clearing the flag waits for a frame in progress to finish.
 */
package com.belretia.mglite;

import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;

class RenderThread extends Thread {

    static int frameCounter = 0;

    private volatile boolean running = false;
    private final SurfaceHolder holder;                   // Handle to the surface manager object we interact with

    GameView view = null;
    GameController controller = null;


    /**
     * Logs any mismatch between GameController's stored screen size and the surface size. It then
     * creates a new controller and calls startGameFromMenu on it, so every new thread starts its
     * own game.
     */
    RenderThread(GameView view, SurfaceHolder holder, int dx, int dy) {

        this.view = view;
        this.holder = holder;

        if (GameController.screenWidth != dx) {
            Util.logLine ("" + GameController.screenWidth + " (1)GameObject.appWindowDX != dx " + dx);
        }
        if (GameController.screenHeight != dy) {
            Util.logLine ("" + GameController.screenHeight + " (1)GameObject.appWindowDY != dy " + dy);
        }

        controller = new GameController();
        controller.startGameFromMenu ();
    }

    void onSizeChanged(int dx, int dy) {

        if (GameController.screenWidth != dx) {
            Util.logLine ("" + GameController.screenWidth + " (2)GameObject.appWindowDX != dx " + dx);
        }
        if (GameController.screenHeight != dy) {
            Util.logLine ("" + GameController.screenHeight + " (2)GameObject.appWindowDY != dy " + dy);
        }

        // After a size change the touch queue is disabled.
        GameController.touchQueue.setEnabled(false);
    }

    void setRunning(boolean running) {
        // Set the boolean to signal the thread when it's running
        synchronized (holder) {
            this.running = running;
        }
    }


    @Override
    public void run() {

        while (running) {

            // Without a valid surface or controller a pass skips straight to the next check,
            // repeating until the surface becomes usable or running is cleared.
            if (holder == null) continue;

            Surface s = holder.getSurface();
            if (s == null) continue;
            if (!s.isValid()) continue;

            if (controller == null) continue;

            controller.updateFrame ();

            if (++frameCounter < 1) continue;
            frameCounter = 0;

            Canvas canvas = null;

            try {

                // lockCanvas can return null; the check inside then skips drawing, and the finally
                // block posts only a canvas that was actually locked.
                canvas = holder.lockCanvas();

                synchronized (holder) {

                    if (canvas == null)
                        continue;

                    controller.draw(canvas);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (canvas != null)
                    holder.unlockCanvasAndPost(canvas);
            }
        }
    }

}
