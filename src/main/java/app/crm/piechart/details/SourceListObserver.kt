/*
 * Observes lead statistic details for PieChartDetailsActivity: each update hides the loading
 * overlay, then shows an alert with the error message or stores the list as leadOwnerStatistics
 * and redraws it. A null update only hides the overlay.
 */
package app.crm.piechart.details

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.gone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatisticDetails
import co.evnero.bosscompany.module.crm.statistic.piechart.PieChartDetailsActivity

class SourceListObserver(private val activity: PieChartDetailsActivity) : Observer<Resource<List<LeadStatisticDetails>?>> {
    override fun onChanged(resource: Resource<List<LeadStatisticDetails>?>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).gone()
        if (resource != null) {
            if (resource.errorMessage != null) {
                val message = resource.errorMessage!!
                // The alert is cancelable and its close button has no handler, so closing it only
                // dismisses the alert.
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                    setPositiveButton(activity.getString(R.string.close), null)
                }.create().show()
            } else {
                activity.apply {
                    // Assigned without a cast; null data is stored as null before
                    // showLeadOwnerStatistic runs.
                    leadOwnerStatistics = resource.data
                    showLeadOwnerStatistic()
                }
            }
        }
    }
}
