package com.garlelor.apkanaly

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The README's start (`mvn -q test -Dtest=Start`): runs the app under Robolectric, its host, from
 * the launcher activity of the manifest, agrees to the first-run privacy dialog as a new user
 * would, lets the splash finish, follows to MainActivity and prints the texts that screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = open(launch)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        idle(3000)
        val main = open(shadowOf(splash).nextStartedActivity)
        idle(2000)
        println("== ${main.javaClass.simpleName} ==")
        texts(main.window.decorView).forEach { println(it) }
    }

    companion object {
        /** Creates, starts and resumes the activity that the intent names. */
        @Suppress("UNCHECKED_CAST")
        fun open(intent: Intent): Activity {
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            return Robolectric.buildActivity(type, intent).setup().get()
        }

        /** Runs the main looper for the given time of the app's clock, letting IO work finish. */
        fun idle(millis: Long) {
            repeat((millis / 100).toInt()) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }

        /** The texts of the shown TextViews under the view, in layout order. */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
