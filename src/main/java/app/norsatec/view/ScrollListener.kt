/*
 * Forwards each scroll to the master listener with true when the vertical offset shrank, for
 * example y 120 after 200, and with page initialIndex + 1.
 */
package app.norsatec.view

import app.core.ui.scroll.ScrollListener as CustomScrollViewListener
import co.evnero.bosscompany.helper.lib.CustomScrollView

class ScrollListener(private val fragment: NorsaTecFragment
) : CustomScrollViewListener {

    override fun onScrollChanged(
        scrollView: CustomScrollView,
        x: Int,
        y: Int,
        oldx: Int,
        oldy: Int,
    ) {
        fragment.listener.selectPage(oldy > y, NorsaTecFragment.initialIndex + 1)
    }

}
