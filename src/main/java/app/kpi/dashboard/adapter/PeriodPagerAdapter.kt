/*
 * Builds one banner view for each entry of the banner list for a ViewPager. Three reserved names
 * become fixed banners with a title from string resources and a blank date. Every other entry
 * shows its own name and date range. Each view forwards a tap with its position to
 * PeriodPagerCallback.
 */
package app.kpi.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.kpi.dashboard.PeriodPagerCallback
import app.network.api.formatDateOrDash
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity

/** The dashboard's period banners: the periods in the range, or the add / view-more / no-period banners. */
class PeriodPagerAdapter(
    private val context: Context,
    private val activity: KpiActivity,
    private val banners: List<NorsaTec>,
    private val callback: PeriodPagerCallback
) : PagerAdapter() {

    override fun getCount() = banners.size

    /**
     * The view itself is the page key returned by instantiateItem, so an identity check is the
     * whole test.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_kpi_period_banner, container, false)
        val banner = banners[position]
        val nameTv = view.findViewById<TextView>(R.id.periodNameTv)
        val dateTv = view.findViewById<TextView>(R.id.periodDateTv)
        // A period whose name equals one of the reserved names is drawn as that fixed banner.
        when (banner.norsaTecName) {
            "NULL_BUDGET_LIST" -> { nameTv.text = activity.getString(R.string.no_kpi_period); dateTv.text = "" }
            "ADD_KPI_PERIOD_LIST" -> { nameTv.text = activity.getString(R.string.new_periode); dateTv.text = "" }
            "VIEW_MORE_KPI_PERIOD_LIST" -> { nameTv.text = activity.getString(R.string.more); dateTv.text = "" }
            else -> {
                nameTv.text = banner.norsaTecName
                dateTv.text = "${banner.fromDate.formatDateOrDash()} - ${banner.toDate.formatDateOrDash()}"
            }
        }
        // The callback indexes the same banner list by this position, so both must hold the same
        // list.
        view.setOnClickListener { callback.onBannerClicked(position) }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Removes the view that instantiateItem added; that view is also the page key.
        container.removeView(item as View)
    }
}
