// Stand-in for the ad SDK (com.qq.e): replaces its SplashADZoomOutListener, the splash listener of
// an ad that can shrink into a corner of the next screen.
package com.qq.e.ads.splash;

public interface SplashADZoomOutListener extends SplashADListener {
  void onZoomOut();

  void onZoomOutPlayFinish();

  boolean isSupportZoomOut();
}
