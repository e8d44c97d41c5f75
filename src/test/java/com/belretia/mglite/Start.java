/*
 * Plays a script of steps against the game through a Host and keeps a screenshot for each step.
 * Each line that is not blank and does not start with # is one step, and its first word picks a
 * Host action. After each step one more frame is drawn and the screen is saved under the two-digit
 * step number. The run ends early, without a screen for that step, once the activity is finishing.
 */
package com.belretia.mglite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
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

  @Test
  public void start() throws Exception {
    ShadowLog.stream = System.out;
    String locale = System.getProperty("locale", "");
    // A locale such as ru becomes a qualifier prefix, giving ru-w800dp-h480dp-land-mdpi, while an
    // empty locale keeps the default.
    RuntimeEnvironment.setQualifiers((locale.isEmpty() ? "" : locale + "-") + "w800dp-h480dp-land-mdpi");
    List<String> lines = Files.readAllLines(new File(System.getProperty("script", "start.script")).toPath(),
        StandardCharsets.UTF_8);
    File dir = new File("target/screens");
    dir.mkdirs();
    // Old screens are deleted so that a shorter run leaves no stale files behind.
    for (File f : dir.listFiles()) if (f.getName().endsWith(".png")) f.delete();

    Host host = new Host().launch();
    int step = 0;
    for (String raw : lines) {
      String line = raw.trim();
      // Skipped lines are not counted, so 01.png shows the first real step.
      if (line.isEmpty() || line.startsWith("#")) continue;
      step++;
      System.out.println(String.format("step %02d: %s", step, line));
      String[] w = line.split("\\s+");
      switch (w[0]) {
        case "tap": host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
        case "frames": host.frames(Integer.parseInt(w[1])); break;
        case "seed": Host.seedDice(Long.parseLong(w[1])); break;
        case "back": host.controller.get().onBackPressed(); break;
        case "pause": host.pause(); break;
        case "restart": host.restart(); break;
        case "wait":
          // Seconds may be fractional, so wait 1.5 sleeps 1500 ms. One frame follows so that the
          // clocks show the time that passed.
          Thread.sleep((long) (Double.parseDouble(w[1]) * 1000));
          host.frames(1);
          break;
        // An unknown command stops the whole run.
        default: throw new IllegalArgumentException("unknown step: " + line);
      }
      // Once a step, such as a second back, finishes the activity, it is paused if it is still
      // running, then stopped and destroyed, and the run ends.
      if (host.controller.get().isFinishing()) {
        System.out.println("activity finished");
        if (!host.paused) host.controller.pause();
        host.controller.stop().destroy();
        return;
      }
      host.frames(1);
      host.save(new File(dir, String.format("%02d.png", step)));
    }
  }
}
