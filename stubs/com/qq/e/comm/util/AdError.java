// Stand-in for the ad SDK (com.qq.e): replaces its AdError, the reason handed to every no-ad callback.
package com.qq.e.comm.util;

public class AdError {
  /** The code the stand-in reports for every request: there is no ad to give. */
  public static final int NO_AD = 5004;

  private final int errorCode;
  private final String errorMsg;

  public AdError(int errorCode, String errorMsg) {
    this.errorCode = errorCode;
    this.errorMsg = errorMsg;
  }

  /** The answer of the stand-in to every load. */
  public static AdError noAd() {
    return new AdError(NO_AD, "no ad");
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMsg() {
    return errorMsg;
  }
}
