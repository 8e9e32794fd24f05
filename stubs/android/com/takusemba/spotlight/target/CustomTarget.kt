// Stand-in for TakuSemba Spotlight 1.x (not served here): a target with an overlay view of the app's.
package com.takusemba.spotlight.target

import android.app.Activity
import android.view.View
import com.takusemba.spotlight.shape.Shape

class CustomTarget private constructor(
    override val point: View?,
    override val shape: Shape?,
    override val overlay: View?
) : Target {
    class Builder(@Suppress("UNUSED_PARAMETER") activity: Activity) {
        private var point: View? = null
        private var shape: Shape? = null
        private var overlay: View? = null

        fun setPoint(view: View) = apply { point = view }
        fun setShape(shape: Shape) = apply { this.shape = shape }
        fun setOverlay(view: View) = apply { overlay = view }
        fun build() = CustomTarget(point, shape, overlay)
    }
}
