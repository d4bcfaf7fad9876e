// Stand-in for the ad SDK (com.qq.e): replaces the listener of NativeUnifiedAD.loadData. The
// stand-in only ever calls onNoAD.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
  void onNoAD(AdError adError);

  void onADLoaded(List<NativeUnifiedADData> ads);
}
