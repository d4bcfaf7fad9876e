/*
 * Collects the ad identifiers as constants; CustomNativeAd passes nativeId to its loader.
 */
package com.garlelor.apkanaly.ad

object AdId {
    // 应用ID
    const val appId = "YOUR_APP_ID"
    // 横幅广告
    const val bannerId = "YOUR_BANNER_ID"
    // 插屏广告
    const val insertId = "YOUR_INSERT_ID"
    //原生模版
    const val nativeId = "YOUR_NATIVE_ID"
    //开屏广告
    const val splashId = "YOUR_SPLASH_ID"
}
