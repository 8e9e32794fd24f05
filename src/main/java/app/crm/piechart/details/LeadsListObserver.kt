/*
 * Observes lead source statistic results for PieChartDetailsActivity with the same steps as the
 * other observers here: hide the loading overlay, show an alert for an error message, otherwise
 * store the data and redraw. A null update only hides the overlay.
 */
package app.crm.piechart.details

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.gone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadSourceStatistic
import co.evnero.bosscompany.module.crm.statistic.piechart.PieChartDetailsActivity

class LeadsListObserver<T>(private val activity: PieChartDetailsActivity) : Observer<Resource<T?>> {
    override fun onChanged(resource: Resource<T?>?) {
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
                    // Whatever T is declared as, the data is cast to a nullable
                    // LeadSourceStatistic list, so the observed data is expected to be that list.
                    leadSourceStatistics = resource.data as List<LeadSourceStatistic>?
                    showLeadSourceStatistic()
                }
            }
        }
    }
}
