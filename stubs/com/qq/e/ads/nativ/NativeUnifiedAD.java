// Stand-in for the ad SDK (com.qq.e): replaces its NativeUnifiedAD. loadData answers, posted to the
// main thread, with onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class NativeUnifiedAD {
  private final NativeADUnifiedListener listener;

  public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
    this.listener = listener;
  }

  public void loadData(int count) {
    if (listener != null) {
      new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(AdError.noAd()));
    }
  }
}
