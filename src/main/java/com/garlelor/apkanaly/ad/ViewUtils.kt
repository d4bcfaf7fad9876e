package com.garlelor.apkanaly.ad

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /**
     * Detaches the view from its parent. A null view or one without a parent is left as it is.
     */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
