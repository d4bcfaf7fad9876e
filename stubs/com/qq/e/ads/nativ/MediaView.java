// Stand-in for the ad SDK (com.qq.e): replaces its MediaView, the frame a native ad's video plays
// in. Here it is a plain, empty FrameLayout.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
  public MediaView(Context context) {
    super(context);
  }

  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
