/*
 * Handles the result of an export request. It hides the loading overlay and shows an error dialog
 * when errorMessage is set. Otherwise it either toasts that nothing in the period was evaluated or
 * opens KpiReportsBottomSheet with the returned rows. The sheet gets a KpiExportListener bound to
 * those rows, plus the export file name as an argument.
 */
package app.kpi.dashboard

import android.content.Context
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.kpi.reports.ui.KpiReportsBottomSheet
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.dashboard.KpiDetailActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class KpiExportObserver<T>(private val activity: KpiDetailActivity) : Observer<Resource<List<*>?>>
{
    override fun onChanged(resource: Resource<List<*>?>?)
    {
        // The overlay is hidden on every emission, including a null one.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        val context: Context = activity
        // Proceeds only for a non-null resource that carries data or error and has no
        // errorMessage. A null resource, or one with neither data nor error, is dropped without
        // any message.
        val shouldProceed = if (resource != null && (resource.data != null || resource.error != null))
        {
            if (resource.errorMessage == null)
            {
                true
            }
            else
            {
                AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.request_error))
                    .setMessage(resource.errorMessage!!)
                    .setCancelable(true)
                    .setPositiveButton(context.getString(R.string.close), null)
                    .create()
                    .show()
                false
            }
        }
        else false

        resource?.apply {
            if (shouldProceed)
            {
                // Also reached when error is set without errorMessage and data is null, which
                // shows the toast.
                if (data.isNullOrEmpty())
                {
                    Toast.makeText(activity, R.string.no_kpi_in_this_period_has_been_evaluated, Toast.LENGTH_SHORT).show()
                }
                else
                {
                    val reportsSheet = KpiReportsBottomSheet()
                    reportsSheet.setListener(KpiExportListener(activity, reportsSheet, data!!))
                    val bundle = Bundle()
                    val viewModel = activity.viewModel()
                    // The name is kept on the view model and is also handed to the sheet under the
                    // fileName key.
                    viewModel.fileName = "KPI_All_Employees_" +
                            SimpleDateFormat("", Locale.US).format(Calendar.getInstance().time) + ".csv"
                    bundle.putString("fileName", viewModel.fileName!!)
                    reportsSheet.arguments = bundle
                    reportsSheet.show(activity.supportFragmentManager, null)
                }
            }
        }
    }
}
