/*
 * Swaps the dashboard's KPI list whenever the pager settles on a banner. It finds the period whose
 * number equals the banner's number. It then shows that period's KPIs through a new adapter from
 * the activity, or shows the empty image.
 */
package app.kpi.dashboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity

/** Shows the KPIs of the period whose banner is shown (none for the add / view-more banners). */
class PeriodPageChangeListener(
    private val activity: KpiActivity,
    private val banners: List<NorsaTec>,
    private val periods: List<NorsaTec>
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        // The non-null guard stops a banner and a period that both lack a number from matching.
        // Such a banner, or one that matches no period, gives no list.
        val kpiList = periods.firstOrNull { it.norsaTecNo != null && it.norsaTecNo == banners[position].norsaTecNo }?.kpiList
        val empty = activity.findViewById<View>(R.id.emptyImageCl)
        val list = activity.findViewById<RecyclerView>(R.id.kpiListRv)
        if (kpiList.isNullOrEmpty()) {
            empty.visibility = View.VISIBLE
            list.visibility = View.GONE
        } else {
            empty.visibility = View.GONE
            list.visibility = View.VISIBLE
            list.adapter = activity.createKpiAdapter(kpiList)
        }
    }
}
