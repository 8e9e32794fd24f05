// Stand-in for TakuSemba Spotlight 1.x (not served here): a tour that lays a coloured overlay over
// the activity and shows each target's own overlay view in turn; only the members the app calls.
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
    private var overlayColor = android.R.color.transparent
    private var duration = 1000L
    private var interpolator: TimeInterpolator? = null
    private var targets: List<Target> = emptyList()
    private var closedOnTouchedOutside = true
    private var listener: OnSpotlightStateChangedListener? = null
    private var overlay: FrameLayout? = null
    private var current = -1

    fun setOverlayColor(@ColorRes color: Int) = apply { overlayColor = color }
    fun setDuration(duration: Long) = apply { this.duration = duration }
    fun setAnimation(interpolator: TimeInterpolator) = apply { this.interpolator = interpolator }
    fun setTargets(vararg targets: Target) = apply { this.targets = targets.toList() }
    fun setClosedOnTouchedOutside(closed: Boolean) = apply { closedOnTouchedOutside = closed }
    fun setOnSpotlightStateListener(listener: OnSpotlightStateChangedListener) = apply { this.listener = listener }

    /** Lays the overlay over the activity, fades it in and shows the first target. */
    fun start() {
        val layer = FrameLayout(activity)
        layer.setBackgroundColor(ContextCompat.getColor(activity, overlayColor))
        layer.isClickable = true
        if (closedOnTouchedOutside) layer.setOnClickListener { next() }
        (activity.window.decorView as ViewGroup).addView(layer,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = layer
        ObjectAnimator.ofFloat(layer, "alpha", 0f, 1f).apply {
            duration = this@Spotlight.duration
            interpolator?.let { setInterpolator(it) }
            start()
        }
        listener?.onStarted()
        next()
    }

    /** Shows the next target, or ends the tour after the last one. */
    fun next() {
        val layer = overlay ?: return
        layer.removeAllViews()
        current++
        if (current >= targets.size) {
            closeSpotlight()
            return
        }
        targets[current].overlay?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            layer.addView(view)
        }
    }

    /** Ends the tour and takes the overlay away. */
    fun closeSpotlight() {
        val layer = overlay ?: return
        (layer.parent as? ViewGroup)?.removeView(layer)
        overlay = null
        listener?.onEnded()
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = Spotlight(activity)
    }
}
