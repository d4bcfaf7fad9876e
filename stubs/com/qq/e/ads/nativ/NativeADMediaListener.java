// Stand-in for the ad SDK (com.qq.e): replaces the video listener of a native ad's MediaView. The
// stand-in plays nothing, so it has no callbacks.
package com.qq.e.ads.nativ;

public interface NativeADMediaListener {
}
