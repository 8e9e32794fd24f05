/*
 * Reacts to the pager settling on a page by asking KpiMasterActivity.updateFabVisibility to show
 * that page's FAB. Scroll progress and scroll state changes are ignored.
 */
package app.kpi.master

import androidx.viewpager.widget.ViewPager
import co.evnero.bosscompany.module.kpi.kpimaster.KpiMasterActivity

class KpiMasterPageListener(private val activity: KpiMasterActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        //ignore
    }

    override fun onPageSelected(position: Int) {
        KpiMasterActivity.updateFabVisibility(activity, position, true)
    }

    override fun onPageScrollStateChanged(state: Int) {
        //ignore
    }

}
