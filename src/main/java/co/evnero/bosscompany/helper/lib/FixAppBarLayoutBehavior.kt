/*
 * Stops fling-driven nested scrolling once the app bar has reached an end, so a fully expanded or
 * collapsed bar stops taking scroll events. Both the pre-scroll and the scroll callbacks feed into
 * one check.
 */
package co.evnero.bosscompany.helper.lib

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout

class FixAppBarLayoutBehavior : AppBarLayout.Behavior {

    constructor() : super()
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        fixNestedScroll(dy, child, target, type)
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout,
                                target: View, dxConsumed: Int, dyConsumed: Int,
	                            dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        fixNestedScroll(dyUnconsumed, child, target, type)
    }

    /**
     * Only non-touch (fling) scrolls are checked. Offset 0 means fully expanded and
     * -totalScrollRange means fully collapsed. For example, with a range of 200 and an offset of
     * -200, a dy of 15 stops the fling, while a dy of -15 lets it continue.
     */
    fun fixNestedScroll(dy: Int, abl: AppBarLayout, target: View, type: Int) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            val topAndBottomOffset = topAndBottomOffset
            if (dy < 0 && topAndBottomOffset == 0 || dy > 0 && topAndBottomOffset == -abl.totalScrollRange) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
            }
        }
    }
}
