// Stand-in for the ad service's banner: a plain solid box of its AdSize with the word "Ad".
// loadAd fetches nothing; it only tells the listener that the box is ready.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private AdSize adSize = AdSize.BANNER;
  private AdListener listener;

  public AdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    if (listener != null) listener.onAdLoaded();
  }

  public void pause() {
  }

  public void resume() {
  }

  public void destroy() {
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext()));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    paint.setColor(Color.rgb(40, 60, 120));
    canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    paint.setColor(Color.WHITE);
    paint.setTextSize(getHeight() * 0.5f);
    paint.setTextAlign(Paint.Align.CENTER);
    canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.68f, paint);
  }
}
