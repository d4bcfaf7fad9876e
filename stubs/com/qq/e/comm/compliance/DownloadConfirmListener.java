// Stand-in for the ad SDK (com.qq.e): replaces the listener an ad asks before it downloads an app.
// infoUrl points at the app's details; the listener answers through callBack.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
  void onDownloadConfirm(Activity activity, int scenes, String infoUrl,
      DownloadConfirmCallBack callBack);
}
