/*
 * Reports scroll direction to the fragment's listener: the flag is true when the top offset
 * shrank, so oldt 300 and t 250 give true.
 */
package app.kpi.template

import app.core.ui.scroll.ScrollListener as CustomScrollViewListener
import co.evnero.bosscompany.helper.lib.CustomScrollView

class ScrollListener(private val fragment: KpiTemplateFragment) : CustomScrollViewListener {
    override fun onScrollChanged(scrollView: CustomScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {
        val translateY = oldt > t
        fragment.listener.selectPage(
            translateY,
            2
        )
    }
}
