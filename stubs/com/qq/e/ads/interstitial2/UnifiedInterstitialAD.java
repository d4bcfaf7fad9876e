// Stand-in for the ad SDK (com.qq.e): replaces its UnifiedInterstitialAD. loadAD answers, posted to
// the main thread, with onNoAD (unless the ad was destroyed first); there is never a popup to show.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD {
  private final UnifiedInterstitialADListener listener;
  private boolean destroyed;

  public UnifiedInterstitialAD(Activity activity, String posId,
      UnifiedInterstitialADListener listener, Map<String, String> loadAdParams) {
    this.listener = listener;
  }

  public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
  }

  public void loadAD() {
    if (listener == null) {
      return;
    }
    new Handler(Looper.getMainLooper()).post(() -> {
      if (!destroyed) {
        listener.onNoAD(AdError.noAd());
      }
    });
  }

  public void showAsPopupWindow() {
  }

  public void close() {
  }

  public void destroy() {
    destroyed = true;
  }
}
