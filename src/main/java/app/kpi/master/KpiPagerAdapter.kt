/*
 * Builds the KPI pages for the master screen's pager and gives each fragment the shared
 * KpiMasterListener so it can report back to the activity.
 */
package app.kpi.master

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.kpi.indicator.KpiIndicatorFragment
import app.kpi.template.KpiTemplateFragment
import app.norsatec.view.NorsaTecFragment

class KpiPagerAdapter(fm: FragmentManager,
                      private val tabTitles: Array<String>,
                      private val listener: KpiMasterListener
) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // Position 1 gives the period page and 2 the template page; 0 or any other position gives
        // the indicator fragment.
        return when(position) {
            1 ->
                NorsaTecFragment().also {
                    it.listener = this.listener
                }
            2 ->
                KpiTemplateFragment().also {
                    it.listener = this.listener
                }
            else ->
                KpiIndicatorFragment().also {
                    it.listener = this.listener
                }
        }
    }

    override fun getCount(): Int = tabTitles.size

    /**
     * Titles index straight into the array, so a position past its end throws.
     */
    override fun getPageTitle(position: Int): CharSequence? = tabTitles[position]

    /**
     * Returning POSITION_NONE makes every notifyDataSetChanged treat all pages as removed and add
     * them again.
     */
    override fun getItemPosition(obj:Any): Int = POSITION_NONE
}
