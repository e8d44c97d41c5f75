package com.belretia.mglite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Does the host's part for the start driver and the tests: builds GameActivity, starts its
 * surface, draws the frames that the render thread would, and delivers taps.
 */
class Host {
  ActivityController<GameActivity> controller;
  RelativeLayout layout;
  GameView gameView;
  Bitmap frame;
  Canvas canvas;
  boolean paused;

  /** Builds the activity and does the host's part of starting its surface. */
  Host launch() throws InterruptedException {
    controller = Robolectric.buildActivity(GameActivity.class).setup();
    paused = false;
    ShadowLooper.idleMainLooper();
    layout = controller.get().findViewById(R.id.relativeLayout);
    gameView = null;
    for (int i = 0; i < layout.getChildCount(); i++)
      if (layout.getChildAt(i) instanceof GameView) gameView = (GameView) layout.getChildAt(i);
    gameView.surfaceCreated(gameView.getHolder());
    // The thread only spins without a surface: stop it and draw its frames here.
    gameView.renderThread.setRunning(false);
    gameView.renderThread.join();
    frame = Bitmap.createBitmap(GameController.screenWidth, GameController.screenHeight, Bitmap.Config.ARGB_8888);
    canvas = new Canvas(frame);
    return this;
  }

  GameController game() {
    return gameView.renderThread.controller;
  }

  void frames(int n) {
    for (int i = 0; i < n; i++) {
      ShadowLooper.idleMainLooper();
      game().updateFrame();
      game().draw(canvas);
    }
  }

  void tap(float x, float y) {
    touch(MotionEvent.ACTION_DOWN, x, y);
    touch(MotionEvent.ACTION_UP, x, y);
    frames(2);
  }

  private void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    gameView.onTouchEvent(event);
    event.recycle();
  }

  void pause() {
    controller.pause();
    paused = true;
  }

  /** Closes the activity and opens it afresh, as a user reopening the app; saved files stay. */
  void restart() throws InterruptedException {
    if (!paused) controller.pause();
    controller.stop().destroy();
    launch();
  }

  /** Makes the dice repeatable, as a device's random source seeded by the host. */
  static void seedDice(long seed) throws Exception {
    java.lang.reflect.Field dice = Board.class.getDeclaredField("rangedRandom");
    java.lang.reflect.Field random = RandomSource.class.getDeclaredField("random");
    dice.setAccessible(true);
    random.setAccessible(true);
    ((java.util.Random) random.get(dice.get(null))).setSeed(seed);
  }

  /** Saves the last frame with the other views (the ad box) drawn over it. */
  void save(File file) throws Exception {
    Bitmap screen = frame.copy(Bitmap.Config.ARGB_8888, true);
    Canvas c = new Canvas(screen);
    for (int i = 0; i < layout.getChildCount(); i++) {
      View v = layout.getChildAt(i);
      if (v == gameView || v.getVisibility() != View.VISIBLE) continue;
      c.save();
      c.translate(v.getLeft(), v.getTop());
      v.draw(c);
      c.restore();
    }
    try (FileOutputStream out = new FileOutputStream(file)) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    screen.recycle();
  }
}
