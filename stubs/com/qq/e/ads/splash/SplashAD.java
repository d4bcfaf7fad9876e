// Stand-in for the ad SDK (com.qq.e): replaces its SplashAD. Every fetch answers, posted to the
// main thread, with onNoAD; nothing is shown in the container.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

public class SplashAD {
  private final SplashADListener listener;

  public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
    this.listener = listener;
  }

  public void setRewardListener(ADRewardListener rewardListener) {
  }

  public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
  }

  public void fetchAndShowIn(ViewGroup container) {
    answerNoAd();
  }

  public void fetchFullScreenAndShowIn(ViewGroup container) {
    answerNoAd();
  }

  public void zoomOutAnimationFinish() {
  }

  private void answerNoAd() {
    if (listener != null) {
      new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(AdError.noAd()));
    }
  }
}
