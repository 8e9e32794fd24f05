/*
 * A ViewPager whose user swiping can be switched off, while page changes made in code still go
 * through the base class.
 */
package co.evnero.bosscompany.helper.lib

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoSwipePager : ViewPager {

    /**
     * When false, both touch handling and interception return false, so the pager neither drags
     * nor steals gestures from its children.
     */
    private var pagingEnabled: Boolean = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return pagingEnabled && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(event)
    }

    fun setPagingEnabled(pagingEnabled: Boolean) {
        this.pagingEnabled = pagingEnabled
    }
}
