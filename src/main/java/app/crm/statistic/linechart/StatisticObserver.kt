/*
 * Observes a Resource for the line chart screen. Each emission hides the loading overlay, then
 * either shows the error message in a dismissible alert or stores the data as the activity's
 * LeadsGrowthStatistic and redraws it.
 */
package app.crm.statistic.linechart

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadsGrowthStatistic
import co.evnero.bosscompany.module.crm.statistic.linechart.LineChartDetailsActivity

class StatisticObserver<T>(
    private val listener: LineChartDetailsActivity
): Observer<Resource<T>> {

    override fun onChanged(resource: Resource<T>?) {

        // The overlay is hidden before the null check, so even a null emission ends the loading
        // state.
        listener.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        resource?.let {

            val errorMessage = it.getErrorMessage()

            if (errorMessage != null) {
                AlertDialog.Builder(listener)
                    .setTitle(listener.getString(R.string.request_error))
                    .setMessage(errorMessage)
                    .setCancelable(true)
                    .setPositiveButton(listener.getString(R.string.close), null)
                    .create()
                    .show()
            } else {
                // A null data value is stored as null before showLeadsGrowthStatistic runs.
                listener.leadsGrowthStatistic = it.getData() as LeadsGrowthStatistic?
                listener.showLeadsGrowthStatistic()
            }
        }
    }

}
