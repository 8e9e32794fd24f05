/*
 * Observes industry statistic results for PieChartDetailsActivity: each update hides the loading
 * overlay, then either shows the error message in an alert or hands the list to the activity for
 * display. A null update only hides the overlay.
 */
package app.crm.piechart.details

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.gone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadIndustryStatistic
import co.evnero.bosscompany.module.crm.statistic.piechart.PieChartDetailsActivity

class CompanyListObserver(private val activity: PieChartDetailsActivity) :
    Observer<Resource<List<LeadIndustryStatistic>>> {
    override fun onChanged(resource: Resource<List<LeadIndustryStatistic>>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).gone()
        // Handle the resource or null case
        if (resource != null) {
            if (resource.errorMessage != null) {
                val message = resource.errorMessage!!
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                    setPositiveButton(activity.getString(R.string.close), null)
                }.create().show()
            } else {
                activity.apply {
                    // The list is stored on the activity before showLeadIndustryStatistic runs so
                    // the display reads the new data; null data is stored as null.
                    leadIndustryStatistics = resource.data as List<LeadIndustryStatistic>?
                    showLeadIndustryStatistic()
                }
            }
        }
    }
}
