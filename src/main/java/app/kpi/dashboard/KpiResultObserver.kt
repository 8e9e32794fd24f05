/*
 * Handles the status returned after a KPI result is submitted. A request error, or a non-empty
 * error field in the response, is shown in a dialog. A clean response marks the activity for
 * finishing and pushes its current from and to dates into the repository. KpiFinishObserver then
 * closes the activity on its next emission.
 */
package app.kpi.dashboard

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.kpi.dashboard.KpiDetailActivity

class KpiResultObserver<T>(private val activity: KpiDetailActivity) : Observer<Resource<StatusResponse?>>
{
    override fun onChanged(resource: Resource<StatusResponse?>?)
    {
        // The overlay is hidden first, even for a null resource; a null resource is otherwise
        // ignored.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).visibility = View.GONE
        resource?.apply {

            // errorMessage takes precedence over data. When errorMessage is null, data must be
            // present, or the data!! check throws.
            if (errorMessage != null)
            {
                val context: Context = activity
                AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.request_error))
                    .setMessage(errorMessage!!)
                    .setCancelable(true)
                    .setPositiveButton(context.getString(R.string.close), null)
                    .create()
                    .show()
            }
            else if (data!!.error.isNullOrEmpty())
            {
                // Set before setDateRange, so any emission that call causes already sees the flag
                // when KpiFinishObserver checks it.
                activity.shouldFinish = true

                activity.viewModel().repository.setDateRange(
                    activity.fromDate,
                    activity.toDate
                )
            }
            else
            {
                // The server reported a failure inside an otherwise successful response, so its
                // error text is shown and the activity stays open.
                val context: Context = activity
                AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.request_error))
                    .setMessage(data!!.error!!)
                    .setCancelable(true)
                    .setPositiveButton(context.getString(R.string.close), null)
                    .create()
                    .show()
            }
        }
    }
}
