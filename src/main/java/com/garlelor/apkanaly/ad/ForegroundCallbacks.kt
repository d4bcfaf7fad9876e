package com.garlelor.apkanaly.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells when the app goes to the background (its last started activity stops) and when it comes
 * back (an activity starts again after that). A stop for a configuration change is not a trip to
 * the background.
 */
class ForegroundCallbacks private constructor() : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onBecameForeground(activity: Activity)
        fun onBecameBackground()
    }

    private val listeners = mutableListOf<Listener>()
    private var startedCount = 0
    private var inBackground = false

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1 && inBackground) {
            inBackground = false
            listeners.toList().forEach { it.onBecameForeground(activity) }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
        if (startedCount == 0 && !activity.isChangingConfigurations) {
            inBackground = true
            listeners.toList().forEach { it.onBecameBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private var instance: ForegroundCallbacks? = null

        /**
         * Registers a new tracker on the application; it replaces any earlier one as get()'s answer.
         */
        fun init(application: Application): ForegroundCallbacks {
            val callbacks = ForegroundCallbacks()
            application.registerActivityLifecycleCallbacks(callbacks)
            instance = callbacks
            return callbacks
        }

        fun get(): ForegroundCallbacks =
            instance ?: throw IllegalStateException("ForegroundCallbacks.init was not called")
    }
}
