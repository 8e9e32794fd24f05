/*
 * Reacts to the result of a report request on CashFlowReportActivity. It hides the loading overlay
 * and shows an error dialog when the Resource carries an error message. Otherwise it passes the
 * data to one of the activity's static report builders, chosen by reportFormat.
 */
package app.cashflow.report.viewmodel

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.setGone
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowCategoryStatistic
import co.evnero.bosscompany.module.cashflow.report.CashFlowReportActivity

internal class CashFlowReportObserver<T>(private val activity: CashFlowReportActivity) : Observer<T> {

    override fun onChanged(response: T) {
        // Any T that is not a Resource makes this cast throw ClassCastException.
        val result = response as Resource<*>?

        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // Hidden on every emission, including a null one, before the result is checked.
        loadingRl.setGone()

        var isSuccess = false
        // Success needs a non-null result that holds data or a message, and no error message.
        if (result != null && (result.data != null || result.message != null)) {
            if (result.getErrorMessage() != null) {
                val errorMessage = result.getErrorMessage()!!
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(errorMessage)
                    setCancelable(true)

                    setPositiveButton(activity.getString(R.string.close), null)
                }.create().show()
            }
            else {
                isSuccess = true
            }
        }

        if (isSuccess) {
            // Generate the report in the selected format
            if (activity.reportFormat == "") {
                // The data is cast unchecked; its elements are not verified until they are used.
                CashFlowReportActivity.exportReportCsv(activity, activity.reportType, null, result?.data as List<CashFlowCategoryStatistic>?)
            }
            else if (activity.reportFormat == "") {
                CashFlowReportActivity.showHtmlReportPreview(activity, activity.reportType, null, result?.data as List<CashFlowCategoryStatistic>?)
            }
        }

    }
}
