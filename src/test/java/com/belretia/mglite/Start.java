package com.belretia.mglite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Starts the game with Robolectric as the host and plays a script of steps (see README.md):
 * mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dscript=start.script [-Dlocale=ru]
 * A screen per step is saved in target/screens/NN.png. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  private ActivityController<GameActivity> controller;
  private RelativeLayout layout;
  private GameView gameView;
  private Bitmap frame;
  private Canvas canvas;
  private boolean paused;

  @Test
  public void start() throws Exception {
    ShadowLog.stream = System.out;
    String locale = System.getProperty("locale", "");
    RuntimeEnvironment.setQualifiers((locale.isEmpty() ? "" : locale + "-") + "w800dp-h480dp-land-mdpi");
    List<String> lines = Files.readAllLines(new File(System.getProperty("script", "start.script")).toPath(),
        StandardCharsets.UTF_8);
    File dir = new File("target/screens");
    dir.mkdirs();
    for (File f : dir.listFiles()) if (f.getName().endsWith(".png")) f.delete();

    launch();
    int step = 0;
    for (String raw : lines) {
      String line = raw.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      step++;
      System.out.println(String.format("step %02d: %s", step, line));
      String[] w = line.split("\\s+");
      switch (w[0]) {
        case "tap":
          touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
          touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
          frames(2);
          break;
        case "frames": frames(Integer.parseInt(w[1])); break;
        case "seed": seedDice(Long.parseLong(w[1])); break;
        case "back": controller.get().onBackPressed(); break;
        case "pause": controller.pause(); paused = true; break;
        case "restart":
          if (!paused) controller.pause();
          controller.stop().destroy();
          launch();
          break;
        case "wait":
          Thread.sleep((long) (Double.parseDouble(w[1]) * 1000));
          frames(1);
          break;
        default: throw new IllegalArgumentException("unknown step: " + line);
      }
      if (controller.get().isFinishing()) {
        System.out.println("activity finished");
        if (!paused) controller.pause();
        controller.stop().destroy();
        return;
      }
      frames(1);
      save(new File(dir, String.format("%02d.png", step)));
    }
  }

  /** Makes the dice repeatable, as a device's random source seeded by the host. */
  static void seedDice(long seed) throws Exception {
    java.lang.reflect.Field dice = Board.class.getDeclaredField("rangedRandom");
    java.lang.reflect.Field random = RandomSource.class.getDeclaredField("random");
    dice.setAccessible(true);
    random.setAccessible(true);
    ((java.util.Random) random.get(dice.get(null))).setSeed(seed);
  }

  /** Builds the activity and does the host's part of starting its surface. */
  private void launch() throws InterruptedException {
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
    frame = Bitmap.createBitmap(GameController.cellWidth, GameController.cellHeight, Bitmap.Config.ARGB_8888);
    canvas = new Canvas(frame);
  }

  private void frames(int n) {
    for (int i = 0; i < n; i++) {
      ShadowLooper.idleMainLooper();
      gameView.renderThread.world.updateFrame();
      gameView.renderThread.world.draw(canvas);
    }
  }

  private void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    gameView.onTouchEvent(event);
    event.recycle();
  }

  /** Saves the last frame with the other views (the ad box) drawn over it. */
  private void save(File file) throws Exception {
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
