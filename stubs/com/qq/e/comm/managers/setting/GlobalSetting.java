// Stand-in for the ad SDK (com.qq.e): replaces its GlobalSetting. The setting is accepted and unused.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
  private GlobalSetting() {}

  public static void setEnableCollectAppInstallStatus(boolean enable) {
  }
}
