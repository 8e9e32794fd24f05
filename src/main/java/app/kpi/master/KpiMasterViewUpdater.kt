/*
 * Applies KPI page events to KpiMasterActivity's views and state. It stores the tab titles that
 * FabClickListener later passes to the delete calls, and it forwards page visibility requests to
 * updateFabVisibility. It also switches a page between create and edit mode. Edit mode is kept in
 * activity.isSearchOpen, which decides whether a FAB click creates or deletes. The FAB's label and
 * icon, the dummy tab overlay and the pager's paging all change to match.
 */
package app.kpi.master

import android.widget.FrameLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.lib.NoSwipePager
import co.evnero.bosscompany.module.kpi.kpimaster.KpiMasterActivity

class KpiMasterViewUpdater(private val activity: KpiMasterActivity) : KpiMasterListener {
    override fun setKpiNumbers(kpiNumbers: List<String>) {
        // Wrapping the items in a new ArrayList copies them, so later changes to the caller's list
        // don't reach tabTitles.
        activity.tabTitles = ArrayList(kpiNumbers)
    }

    override fun selectPage(show: Boolean, page: Int) {
        // The first argument is passed straight through as the show flag.
        KpiMasterActivity.updateFabVisibility(activity, page, show)
    }

    override fun setEditMode(isEditMode: Boolean, page: Int) {
        // The flag is set before the views change, so the FAB's next click already takes the new
        // branch.
        activity.isSearchOpen = isEditMode
        if(isEditMode) {
            // Page 0 is indicators, 1 is periods and 2 is templates, matching KpiPagerAdapter; any
            // other page only gets the flag, overlay and paging changes. For example,
            // setEditMode(true, 1) makes newPeriodFab read delete_periode with the delete icon.
            when(page){
                0 ->{
                    activity.findViewById<ExtendedFloatingActionButton>(R.id.newIndicatorFab).text =
                        activity.getString(R.string.delete_indicator)
                    activity.findViewById<ExtendedFloatingActionButton>(R.id.newIndicatorFab).icon =
                        activity.getDrawable(R.drawable.ic_delete_24dp)
                }
                1 -> {
                    activity.findViewById<ExtendedFloatingActionButton>(R.id.newPeriodFab).text =
                        activity.getString(R.string.delete_periode)
                    activity.findViewById<ExtendedFloatingActionButton>(R.id.newPeriodFab).icon =
                        activity.getDrawable(R.drawable.ic_delete_24dp)
                }
                2 -> {
                    activity.findViewById<ExtendedFloatingActionButton>(R.id.newTemplateFab).text =
                        activity.getString(R.string.delete_template)
                    activity.findViewById<ExtendedFloatingActionButton>(R.id.newTemplateFab).icon =
                        activity.getDrawable(R.drawable.ic_delete_24dp)
                }
            }

            // Entering edit mode shows kpiDummyTab and switches pager paging off; the else branch
            // undoes both.
            activity.findViewById<FrameLayout>(R.id.kpiDummyTab).makeVisible()
            activity.findViewById<NoSwipePager>(R.id.kpiMasterVp).setPagingEnabled(false)
        }else {
            // Leaving edit mode restores the create label and icon only for the FAB of the given
            // page.
            when(page){
                0 ->{
                    activity.findViewById<ExtendedFloatingActionButton>(R.id.newIndicatorFab).text =
                        activity.getString(R.string.new_indicator)
                    activity.findViewById<ExtendedFloatingActionButton>(R.id.newIndicatorFab).icon =
                        activity.getDrawable(R.drawable.ic_kpi_new_indicator)
                }
                1 -> {
                    activity.findViewById<ExtendedFloatingActionButton>(R.id.newPeriodFab).text =
                        activity.getString(R.string.new_periode)
                    activity.findViewById<ExtendedFloatingActionButton>(R.id.newPeriodFab).icon =
                        activity.getDrawable(R.drawable.ic_kpi_new_period)
                }
                2 -> {
                    activity.findViewById<ExtendedFloatingActionButton>(R.id.newTemplateFab).text =
                        activity.getString(R.string.new_template)
                    activity.findViewById<ExtendedFloatingActionButton>(R.id.newTemplateFab).icon =
                        activity.getDrawable(R.drawable.ic_kpi_new_kpi_templte)
                }
            }

            activity.findViewById<FrameLayout>(R.id.kpiDummyTab).setGone()
            activity.findViewById<NoSwipePager>(R.id.kpiMasterVp).setPagingEnabled(true)
        }
    }

}
