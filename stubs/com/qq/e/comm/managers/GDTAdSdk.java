// Stand-in for the ad SDK (com.qq.e): replaces its entry point GDTAdSdk. Nothing is set up or sent.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
  private GDTAdSdk() {}

  public static void init(Context context, String appId) {
  }
}
