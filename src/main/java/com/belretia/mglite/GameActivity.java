/*
 * Hosts the game in a single landscape, full-screen activity. onCreate sizes the layout from the
 * screen and a chosen banner size and hands both to GameController. It then loads the string table
 * and the serialized AItables into MoveSearch, and adds the GameView and the banner ad to the
 * relative layout. Back presses and pauses go to the controller reached through
 * gameView.renderThread; each link is null-checked because any of them may not exist yet.
 */
package com.belretia.mglite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class GameActivity extends Activity {
  public static GameActivity instance = null;
  private GameView gameView = null;
  private AdView adView = null;
  private com.google.android.gms.ads.h adHelper = null;

  @Override
  public void onBackPressed() {
    if(gameView==null) return;
    if(gameView.renderThread==null) return;
    if(gameView.renderThread.controller==null) return;
    // From the menu the back key closes the activity; from anywhere else it returns to the menu.
    if(gameView.renderThread.controller.isInMenu()) finish();
    else gameView.renderThread.controller.returnToMenu();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    // Static handle to the most recently created activity.
    instance = this;
    final Context context = getBaseContext();
    GameController.appContext = context.getApplicationContext();

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
    //Remove notification bar
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.game_layout);
    
    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    int phoneWidth = display.getWidth();
    int phoneHeight = display.getHeight();
    // Because landscape is locked, the longer screen side is taken as the width whatever
    // orientation is reported.
    int width = Math.max(phoneWidth, phoneHeight);
    int height = Math.min(phoneWidth, phoneHeight);

    // The ad should span at least 44% of the width; for example, a 1920-pixel width needs 845
    // pixels.
    int needWidth = Util.roundToInt(0.44*width);
    
    final RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.relativeLayout);
    
    AdSize adSize = AdSize.BANNER;
    int adWidth = adSize.getWidthInPixels(context);
    int adHeight = adSize.getHeightInPixels(context);
    
    // fall back to wider ad sizes while the ad is narrower than needed
    if(adWidth < needWidth) {
      adSize = AdSize.FULL_BANNER;
      adWidth = adSize.getWidthInPixels(context);
      adHeight = adSize.getHeightInPixels(context);
      // LEADERBOARD is kept even if it is still narrower than needWidth.
      if(adWidth < needWidth) {
        adSize = AdSize.LEADERBOARD;
      	adWidth = adSize.getWidthInPixels(context);
      	adHeight = adSize.getHeightInPixels(context);
      }
    }
    
    // Runs before the GameView is constructed, so the view is created after these layout values
    // are stored.
    GameController.setLayout(adWidth, adHeight, width, height);
    final Resources resources = getResources();
    // Takes the first two letters of the locale's language, lowercased with English rules so the
    // result does not depend on the device locale.
    GameController.language = resources.getConfiguration().locale.getLanguage().substring(0, 2).toLowerCase(Locale.ENGLISH);
    StringTable.load(resources, R.raw.all_langs);
    MoveSearch.aiTables = (AItables)FileObjects.loadRaw(resources, R.raw.belretia);
    // Startup continues without the tables; the failure is only written to the log.
    if(MoveSearch.aiTables==null) Util.logLine("Error load AItables file belretia.data!");

    GameController.appResources = resources;
    gameView = new GameView(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    gameView.setLayoutParams(layoutParams);
    mainLayout.addView(gameView);
    

    adView = new AdView(this);
    adView.setAdSize(adSize);
    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");

    final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

    adView.setLayoutParams(layoutParams2);
    mainLayout.addView(adView);
    AdRequest adRequest =
          new AdRequest.Builder()
              .build();

    adView.loadAd(adRequest);
    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        try {
          // Lays the ad out again once its content arrives; any exception here is swallowed.
          adView.requestLayout();
        } catch (Exception e) {
          // ignored
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    // The ad is destroyed before the activity's own teardown runs.
    if (adView != null)
      adView.destroy();
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (adView != null)
      adView.pause();
    // The ad is paused first, so it pauses even when no controller exists to run loadOrSave.
    if(gameView==null) return;
    if(gameView.renderThread==null) return;
    if(gameView.renderThread.controller==null) return;
    gameView.renderThread.controller.loadOrSave(2);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if(adView!=null) adView.resume();
  }

}
