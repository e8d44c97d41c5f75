package com.belretia.mglite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Owns the frame loop, the touch queue, the screen shown (menu or game), the game flow, the
 * computer's turns and saving.
 */
class GameController {
   static Context appContext;
   static Resources appResources;
   static String language = "en";
   static int cellWidth, cellHeight, viewDensity, viewHeight;
   static final TouchEventRecorder touchQueue = new TouchEventRecorder();
   static final LevelData diceRoll = new LevelData();
   static final Game moveFinder = new Game();
   static final TwinTimer hintPlayer = new TwinTimer();
   static GameScene scene = new GameScene();
   static boolean initialized = false;

   static void setLayout(int adWidth, int adHeight, int width, int height) {
      viewDensity = adWidth;
      viewHeight = adHeight;
      cellWidth = width;
      cellHeight = height;
   }

   static int countSeeds(boolean white) {
      return 0;
   }

   void startGameFromMenu() {
   }

   void updateFrame() {
   }

   void draw(Canvas canvas) {
   }

   void onTouch(MotionEvent event) {
   }

   boolean isInMenu() {
      return true;
   }

   void returnToMenu() {
   }

   void loadOrSave(int mode) {
   }
}
