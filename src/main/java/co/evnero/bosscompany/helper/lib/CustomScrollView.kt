/*
 * Forwards each scroll offset change of this ScrollView to one optional ScrollListener, which is
 * attached after inflation through the setter.
 */
package co.evnero.bosscompany.helper.lib

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import app.core.ui.scroll.ScrollListener

class CustomScrollView : ScrollView {

    private var listener: ScrollListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Called after the base update, so the listener gets the new offsets; nothing happens
        // until a listener is set.
        listener?.onScrollChanged(this, l, t, oldl, oldt)
    }

    fun setCustomScrollViewListener(customScrollViewListener: ScrollListener) {
        this.listener = customScrollViewListener
    }
}
