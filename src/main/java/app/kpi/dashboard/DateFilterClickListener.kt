/*
 * Opens a date-range dialog preloaded with the activity's current range. When the user picks a new
 * range, it stores the range on the activity, rewrites the range label, shows the loading overlay
 * and asks the view model to reload KPIs for that range.
 */
package app.kpi.dashboard

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.kpi.callback.DateRangeCallback
import app.network.api.formatDateOrDash
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity

class DateFilterClickListener(private val activity: KpiActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val filterFragment = DateFilterDialog()
        filterFragment.listener = object : DateRangeCallback {
            override fun onDateRangeSelected(fromDate: String, toDate: String) {
                // The range is written to the activity before the reload, so a later
                // pull-to-refresh reuses it.
                activity.fromDate = fromDate
                activity.toDate = toDate
                activity.findViewById<TextView>(R.id.a_dateTv)!!.text = buildString {
                    append(fromDate.formatDateOrDash())
                    append(" - ")
                    append(toDate.formatDateOrDash())
                }
                activity.findViewById<RelativeLayout>(R.id.loadingRl)!!.makeVisible()
                activity.viewModel.loadKpis(fromDate, toDate)
            }
        }

        // The arguments carry the current range so the dialog opens on it, and null fields are
        // passed as null.
        val bundle = Bundle()
        bundle.putString("fromDate", activity.fromDate)
        bundle.putString("toDate", activity.toDate)
        filterFragment.arguments = bundle

        filterFragment.show(activity.supportFragmentManager, null)
    }
}
