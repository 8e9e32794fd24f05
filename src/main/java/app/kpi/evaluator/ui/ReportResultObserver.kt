/*
 * Handles the result of a report request. It hides the loading overlay, then shows an error dialog
 * when the resource carries an error message. Otherwise, if the activity has a pending report, it
 * opens a reports bottom sheet wired to ReportDialogCallback with the KPI list. Before showing the
 * sheet, it stores a CSV file name on the report view model and passes that same name to the sheet
 * as an argument.
 */
package app.kpi.evaluator.ui

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.kpi.reports.ui.KpiReportsBottomSheet
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.module.kpi.dashboard.evaluator.KpiEvaluatorActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class ReportResultObserver(private val activity: KpiEvaluatorActivity) :
    Observer<Resource<*>?> {

    override fun onChanged(t: Resource<*>?) {
        // The loader is hidden first, for every emission including null.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        val message = t?.getErrorMessage()
        // A result with neither data nor a message is ignored apart from hiding the loader.
        if (t?.data != null || t?.message != null) {
            if (message != null) {
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                    setPositiveButton(activity.getString(R.string.close), null)
                }.create().show()
            } else {
                if (activity.pendingReport != null) {
                    val data = t?.data!! as KpiList
                    val bottomSheet = KpiReportsBottomSheet().apply {
                        setListener(ReportDialogCallback(this@ReportResultObserver.activity, this, data))
                    }
                    val bundle = Bundle()
                    activity.reportViewModel().fileName =
                        "KPI_Employee_" + SimpleDateFormat("", Locale.US).format(Calendar.getInstance().time) + ".csv"
                    bundle.putString("fileName", activity.reportViewModel().fileName)
                    bottomSheet.arguments = bundle
                    bottomSheet.show(activity.supportFragmentManager, null)
                }
            }
        }
    }
}
