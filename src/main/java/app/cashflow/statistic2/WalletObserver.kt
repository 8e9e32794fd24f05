/*
 * Handles the statistics response. It hides the loading overlay and shows any error in a dialog.
 * On success it replaces the activity's period statistics with a new list built from the data,
 * then redraws the chart and rebuilds the adapter.
 */
package app.cashflow.statistic2

import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowPeriodStatistic
import co.evnero.bosscompany.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity

class WalletObserver<T>(
    private val activity: CashFlowPeriodStatisticActivity
) : Observer<T> {
    override fun onChanged(value: T) {
        // Unchecked cast: T must be a Resource of a CashFlowPeriodStatistic list, or null.
        val response = value as Resource<List<CashFlowPeriodStatistic>>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // A response with neither data nor message is skipped; the overlay is already hidden.
        if(response == null || (response.data == null && response.message == null)) return

        // Success means only that no error was reported; the error and success branches never both
        // run.
        var isSuccess = false
        val errorMessage = response.error
        if(errorMessage != null) {
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(errorMessage)
                .setCancelable(true)
                .setNeutralButton(activity.getString(R.string.close), null)
                .create()
                .show()
        } else {
            isSuccess = true
        }

        if (isSuccess) {
            activity.periodStatistics.clear()
            // The data is copied into a new ArrayList assigned to the activity.
            activity.periodStatistics = ArrayList(response.data as Collection<CashFlowPeriodStatistic>)
            // The chart and the adapter are both rebuilt after the list is replaced.
            activity.drawChart()
            activity.setupAdapter()
        }
    }
}
