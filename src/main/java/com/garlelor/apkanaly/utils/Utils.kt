package com.garlelor.apkanaly.utils

import android.view.View
import android.view.ViewGroup

object Utils {
    /**
     * Detaches the view from its parent, so it can be added to another container. A null view or
     * one without a parent is left alone.
     */
    fun removeViewFormParent(v: View?) {
        (v?.parent as? ViewGroup)?.removeView(v)
    }
}
