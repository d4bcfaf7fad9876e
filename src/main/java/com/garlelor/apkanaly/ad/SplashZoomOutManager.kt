package com.garlelor.apkanaly.ad

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.qq.e.ads.splash.SplashAD

/**
 * Shrinks a splash ad's view into the bottom-right corner of a screen. The splash screen hands its
 * ad over with setSplashInfo, so the next screen can run the animation with the three-argument
 * startZoomOut.
 */
class SplashZoomOutManager private constructor() {

    interface AnimationCallBack {
        fun animationStart(animationTime: Int)
        fun animationEnd()
    }

    var splashAD: SplashAD? = null
        private set
    private var splashView: View? = null
    private val splashPos = IntArray(2)
    private var splashWidth = 0
    private var splashHeight = 0

    /**
     * Keeps the ad, its view and where that view sat on screen, for the next screen.
     */
    fun setSplashInfo(splashAD: SplashAD?, splashView: View?, decorView: View) {
        this.splashAD = splashAD
        this.splashView = splashView
        // Where the view sat on screen; the window stands in for a view not laid out yet.
        val source = splashView?.takeIf { it.width > 0 && it.height > 0 } ?: decorView
        source.getLocationOnScreen(splashPos)
        splashWidth = source.width
        splashHeight = source.height
    }

    /**
     * Runs the zoom-out of the view handed over by setSplashInfo, in another screen.
     * @return the corner frame that ends up holding the ad, or null when nothing was handed over
     */
    fun startZoomOut(decorView: ViewGroup, zoomOutContainer: ViewGroup, callBack: AnimationCallBack?): ViewGroup? {
        val view = splashView ?: return null
        splashView = null
        splashAD = null
        return zoomOut(view, splashPos.clone(), splashWidth, splashHeight, decorView, zoomOutContainer, callBack)
    }

    /**
     * Runs the zoom-out of a splash view in its own screen.
     * @return the corner frame that ends up holding the ad, or null when there is no view
     */
    fun startZoomOut(
        splash: View?,
        decorView: ViewGroup,
        zoomOutContainer: ViewGroup,
        callBack: AnimationCallBack?,
    ): ViewGroup? {
        if (splash == null) return null
        val pos = IntArray(2)
        splash.getLocationOnScreen(pos)
        return zoomOut(splash, pos, splash.width, splash.height, decorView, zoomOutContainer, callBack)
    }

    private fun zoomOut(
        splash: View,
        fromScreen: IntArray,
        fromWidth: Int,
        fromHeight: Int,
        decorView: ViewGroup,
        zoomOutContainer: ViewGroup,
        callBack: AnimationCallBack?,
    ): ViewGroup {
        val context = decorView.context
        val density = context.resources.displayMetrics.density
        val width = fromWidth.coerceAtLeast(1)
        val height = fromHeight.coerceAtLeast(1)
        val containerWidth = zoomOutContainer.width.takeIf { it > 0 } ?: context.resources.displayMetrics.widthPixels
        val containerHeight = zoomOutContainer.height.takeIf { it > 0 } ?: context.resources.displayMetrics.heightPixels
        // The corner frame is 30 % of the screen's short side wide, keeping the splash view's ratio.
        val zoomWidth = (minOf(containerWidth, containerHeight) * 0.3f).toInt().coerceAtLeast(1)
        val zoomHeight = (zoomWidth.toFloat() * height / width).toInt().coerceAtLeast(1)
        val targetX = containerWidth - zoomWidth - 16 * density
        val targetY = containerHeight - zoomHeight - 100 * density

        val corner = FrameLayout(context)
        zoomOutContainer.addView(corner, ViewGroup.LayoutParams(zoomWidth, zoomHeight))
        corner.x = targetX
        corner.y = targetY

        // The view moves into the decor view at the place it held, then shrinks onto the corner.
        val decorPos = IntArray(2)
        decorView.getLocationOnScreen(decorPos)
        val containerPos = IntArray(2)
        zoomOutContainer.getLocationOnScreen(containerPos)
        ViewUtils.removeFromParent(splash)
        decorView.addView(splash, FrameLayout.LayoutParams(width, height))
        splash.pivotX = 0f
        splash.pivotY = 0f
        splash.x = (fromScreen[0] - decorPos[0]).toFloat()
        splash.y = (fromScreen[1] - decorPos[1]).toFloat()
        splash.animate()
            .x(containerPos[0] - decorPos[0] + targetX)
            .y(containerPos[1] - decorPos[1] + targetY)
            .scaleX(zoomWidth.toFloat() / width)
            .scaleY(zoomHeight.toFloat() / height)
            .setDuration(ANIMATION_TIME.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    callBack?.animationStart(ANIMATION_TIME)
                }

                override fun onAnimationEnd(animation: Animator) {
                    splash.animate().setListener(null)
                    ViewUtils.removeFromParent(splash)
                    // A corner frame already removed by its screen drops the ad.
                    if (corner.parent != null) {
                        splash.scaleX = 1f
                        splash.scaleY = 1f
                        splash.x = 0f
                        splash.y = 0f
                        corner.addView(splash, FrameLayout.LayoutParams(zoomWidth, zoomHeight))
                    }
                    callBack?.animationEnd()
                }
            })
            .start()
        return corner
    }

    companion object {
        private const val ANIMATION_TIME = 300
        private val manager by lazy { SplashZoomOutManager() }

        fun getInstance(): SplashZoomOutManager = manager
    }
}
