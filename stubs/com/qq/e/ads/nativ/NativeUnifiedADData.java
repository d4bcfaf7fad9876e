// Stand-in for the ad SDK (com.qq.e): replaces one loaded native ad. The stand-in never loads one,
// so this is only the shape the app reads and calls.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
  String getTitle();

  String getDesc();

  String getIconUrl();

  /** 1 and 4 single image, 2 video, 3 three images. */
  int getAdPatternType();

  boolean isAppAd();

  /** For app ads: 0 not installed, 1 installed, 4 downloading, 8 downloaded, 16 failed, 32 paused. */
  int getAppStatus();

  /** Download progress in percent. */
  int getProgress();

  void setNativeAdEventListener(NativeADEventListenerWithClickInfo listener);

  void bindAdToView(Context context, NativeAdContainer container,
      FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> customClickViews);

  void bindMediaView(MediaView mediaView, VideoOption videoOption,
      NativeADMediaListener mediaListener);

  void bindImageViews(List<ImageView> imageViews, int defaultImageRes);

  void resumeVideo();

  void pauseVideo();

  void destroy();
}
