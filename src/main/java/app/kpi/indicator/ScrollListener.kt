package app.kpi.indicator

import app.core.ui.scroll.ScrollListener as CustomScrollViewListener
import co.evnero.bosscompany.helper.lib.CustomScrollView

// Tells the parent screen whether the list is being scrolled up
class ScrollListener(private val fragment: KpiIndicatorFragment) : CustomScrollViewListener {
    private val DEFAULT_POSITION = 0

    override fun onScrollChanged(scrollView: CustomScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
        fragment.listener.selectPage(isScrolledUp = (oldY > y), position = DEFAULT_POSITION)
    }
}
