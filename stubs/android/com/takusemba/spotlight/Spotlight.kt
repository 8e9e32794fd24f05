// Stand-in for TakuSemba's Spotlight 1.x (not served here): the members the project calls. It lays
// a coloured overlay over the activity's window and shows each target's overlay view in turn.
package com.takusemba.spotlight

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.takusemba.spotlight.target.Target

class Spotlight private constructor(private val activity: Activity) {
    private var overlayColor = 0
    private var duration = 1000L
    private var interpolator: TimeInterpolator? = null
    private val targets = ArrayList<Target>()
    private var closedOnTouchedOutside = true
    private var listener: OnSpotlightStateChangedListener? = null
    private var spotlightView: FrameLayout? = null
    private var current = -1

    fun setOverlayColor(@ColorRes color: Int): Spotlight = apply { overlayColor = ContextCompat.getColor(activity, color) }
    fun setDuration(duration: Long): Spotlight = apply { this.duration = duration }
    fun setAnimation(interpolator: TimeInterpolator): Spotlight = apply { this.interpolator = interpolator }
    fun setTargets(vararg targets: Target): Spotlight = apply { this.targets.addAll(targets) }
    fun setClosedOnTouchedOutside(closed: Boolean): Spotlight = apply { closedOnTouchedOutside = closed }
    fun setOnSpotlightStateListener(listener: OnSpotlightStateChangedListener): Spotlight = apply { this.listener = listener }

    /** Lays the overlay over the window, fades it in and shows the first target. */
    fun start() {
        val view = FrameLayout(activity).apply {
            setBackgroundColor(overlayColor)
            isClickable = true
            setOnClickListener { if (closedOnTouchedOutside) closeCurrentTarget() }
        }
        spotlightView = view
        (activity.window.decorView as ViewGroup).addView(
            view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        ObjectAnimator.ofFloat(view, "alpha", 0F, 1F).apply {
            duration = this@Spotlight.duration
            interpolator = this@Spotlight.interpolator
            start()
        }
        listener?.onStarted()
        closeCurrentTarget()
    }

    /** Hides the target shown and shows the next one; after the last, closes the spotlight. */
    fun closeCurrentTarget() {
        val view = spotlightView ?: return
        view.removeAllViews()
        current++
        val target = targets.getOrNull(current) ?: return closeSpotlight()
        target.overlay?.let { overlay ->
            (overlay.parent as? ViewGroup)?.removeView(overlay)
            view.addView(overlay)
        }
    }

    /** Takes the overlay off the window. */
    fun closeSpotlight() {
        val view = spotlightView ?: return
        spotlightView = null
        (view.parent as? ViewGroup)?.removeView(view)
        listener?.onEnded()
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): Spotlight = Spotlight(activity)
    }
}
