// Stand-in for the ad SDK (com.qq.e): replaces the callback through which the app lets an ad's
// download go on (onConfirm) or stops it (onCancel).
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
  void onConfirm();

  void onCancel();
}
