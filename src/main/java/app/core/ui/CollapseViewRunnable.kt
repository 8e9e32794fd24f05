/*
 * Collapses a view when run by animating its height from the current value down to zero.
 */
package app.core.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class CollapseViewRunnable(private val view: View):Runnable{
    override fun run() {
        // Each update above zero writes the new height into the layout params. At zero the view is
        // set GONE instead, so it stops taking space. With a 1 ms duration, a 120 px view jumps
        // almost at once from 120 to GONE.
        val pivotAnimator = ObjectAnimator.ofInt(view.height, 0)
        pivotAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val newHeight = valueAnimator.animatedValue as Int
                if (newHeight > 0) {
                    val layoutParams: ViewGroup.LayoutParams = view.layoutParams
                    layoutParams.height = newHeight
                    view.layoutParams = layoutParams
                } else {
                    view.visibility = View.GONE
                }
            }
        })
        pivotAnimator.duration = 1L
        pivotAnimator.start()
    }
}
