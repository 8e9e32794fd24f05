package app.core.ui.scroll

import co.evnero.bosscompany.helper.lib.CustomScrollView

/** Told of every scroll of a [CustomScrollView]. */
interface ScrollListener {
    fun onScrollChanged(scrollView: CustomScrollView, l: Int, t: Int, oldl: Int, oldt: Int)
}
