// Stand-in for the ad SDK (com.qq.e): replaces the event listener of a loaded native ad. The
// stand-in loads no ad, so nothing calls it.
package com.qq.e.ads.nativ;

import android.view.View;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListenerWithClickInfo {
  void onADClicked(View view);

  void onADError(AdError error);

  void onADExposed();

  void onADStatusChanged();
}
