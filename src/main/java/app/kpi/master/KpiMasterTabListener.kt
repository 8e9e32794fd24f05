/*
 * Mirrors the page listener for tab clicks: selecting a tab shows the FAB for its position, while
 * unselecting and reselecting do nothing.
 */
package app.kpi.master

import com.google.android.material.tabs.TabLayout
import co.evnero.bosscompany.module.kpi.kpimaster.KpiMasterActivity

class KpiMasterTabListener(private val activity: KpiMasterActivity) : TabLayout.OnTabSelectedListener{
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The tab is force-unwrapped, so a null tab throws instead of being skipped.
        KpiMasterActivity.updateFabVisibility(activity, tab!!.position, true)

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        //ignore

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        //ignore

    }

}
