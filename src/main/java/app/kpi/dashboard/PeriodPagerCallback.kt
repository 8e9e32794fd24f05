/*
 * Routes a tap on a pager banner by the banner's name. The add banner opens KpiMasterActivity for
 * a result. The view-more banner opens KpiListActivity with the dashboard's range and its date
 * label.
 */
package app.kpi.dashboard

import android.content.Intent
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity
import co.evnero.bosscompany.module.kpi.dashboard.KpiListActivity
import co.evnero.bosscompany.module.kpi.kpimaster.KpiMasterActivity

/** A tap on a period banner: add a period (KPI master, periods tab) or see every period of the range. */
class PeriodPagerCallback(
    private val activity: KpiActivity,
    private val banners: List<NorsaTec>,
    private val periods: List<NorsaTec>
) {
    fun onBannerClicked(position: Int) {
        // Names are compared exactly, so a real period's banner falls through both branches and
        // does nothing. The add branch also does nothing when the role cannot view the KPI master.
        when (banners[position].norsaTecName) {
            "ADD_KPI_PERIOD_LIST" -> if (activity.roleKpiMasterPermission.canView) {
                val intent = Intent(activity, KpiMasterActivity::class.java)
                intent.putExtra("favoritesFeature", FavoritesFeature.CREATE_KPI_PERIOD.toString())
                activity.startActivityForResult(intent, 1)
            }
            "VIEW_MORE_KPI_PERIOD_LIST" -> activity.startActivity(Intent(activity, KpiListActivity::class.java).apply {
                putExtra("fromDate", activity.fromDate)
                putExtra("toDate", activity.toDate)
                // Sends the date label's text as it is shown on screen, not text rebuilt from
                // fromDate and toDate.
                putExtra("DATE_PERIOD", activity.findViewById<TextView>(R.id.a_dateTv).text.toString())
            })
        }
    }
}
