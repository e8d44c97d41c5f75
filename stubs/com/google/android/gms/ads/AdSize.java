// Stand-in for the ad service's banner sizes: no ad service runs here. Sizes are in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
  public static final AdSize BANNER = new AdSize(320, 50);
  public static final AdSize FULL_BANNER = new AdSize(468, 60);
  public static final AdSize LEADERBOARD = new AdSize(728, 90);

  private final int width, height;

  AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidthInPixels(Context context) {
    return Math.round(width * context.getResources().getDisplayMetrics().density);
  }

  public int getHeightInPixels(Context context) {
    return Math.round(height * context.getResources().getDisplayMetrics().density);
  }
}
