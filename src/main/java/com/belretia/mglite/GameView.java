/*
 * Hosts the game on a SurfaceView. Each new surface starts a RenderThread that owns the
 * GameController, and touch events are passed on to that controller. When the surface is
 * destroyed, the view stops the thread, waits for it and drops it, so later touches fall through
 * the null checks.
 */
package com.belretia.mglite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class GameView extends SurfaceView implements SurfaceHolder.Callback {

    RenderThread renderThread = null;


    GameView(Context context) {
        super(context);

        // Register our interest in hearing about changes to our surface
        getHolder().addCallback(this);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        boolean result = false;

        int action = event.getAction();

        // Returning true for these four actions keeps the later events of the gesture coming to
        // this view; all other actions return false.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE ||
                action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

            result = true;

            // The thread or its controller is absent before the surface exists and after it is
            // destroyed.
            if (renderThread != null && renderThread.controller != null)
            renderThread.controller.onTouch(event);
        }

        return result;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (!hasFocus) {

            if (renderThread != null && renderThread.controller != null) {
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        if (renderThread != null) {
            renderThread.onSizeChanged(width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        int dx = getWidth();
        int dy = getHeight();

        // A fresh thread is built for each surface, because a finished Thread cannot be started
        // again; it is sized from the view's current dimensions.
        renderThread = new RenderThread(this, getHolder(), dx, dy);
        renderThread.setRunning(true);
        renderThread.start();
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        if (renderThread != null)
            // we have to tell thread to shut down & wait for it to finish, or else it might touch the Surface after we return and explode
            renderThread.setRunning(false);

        // join is retried until it completes without interruption, so this method never returns
        // while the thread can still draw on the surface.
        boolean retry = true;
        while (retry) {
            try {
                if (renderThread != null)
                    renderThread.join();
                retry = false;
            } catch (InterruptedException e) {
                // we will try it again and again...
                e.printStackTrace();
            }
        }

        renderThread = null;
    }

}
