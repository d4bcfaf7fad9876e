// Stand-in for the stats SDK (com.baidu.mobstat): replaces its StatService. It records and sends
// nothing.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {
  private StatService() {}

  public static void setAuthorizedState(Context context, boolean authorized) {
  }

  public static void start(Context context) {
  }
}
