/*
 * Reacts to the result of a company request on the details screen. It first hides the loading
 * overlay. It then shows an error dialog for either an error message on the Resource or an error
 * text inside the returned StatusResponse. Only when neither is present does it clear the
 * repository's lead filter and close the activity. Both error branches return early, so the filter
 * reset and finish run only on success.
 */
package app.crm.leadcompany.details

import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.crm.leadcompany.LeadCompanyDetailsActivity

class CompanyDetailsObserver(private val activity: LeadCompanyDetailsActivity) : Observer<Resource<StatusResponse>> {

    override fun onChanged(it: Resource<StatusResponse>?) {
        // Runs before any branch, so the overlay goes away on error and on success, and also when
        // the emitted value is null.
        setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))
        it?.let { resource ->
            if (resource.errorMessage != null) {
                val context: Context = activity
                val message = resource.errorMessage!!
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.create().show()
                return
            }
            (resource.data!! as StatusResponse).run {
                // isNullOrEmpty means an empty error text is handled the same as no error text.
                if (!this.error.isNullOrEmpty()) {
                    val context: Context = activity
                    val message = this.error!!
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(context.getString(R.string.request_error))
                    builder.setMessage(message)
                    builder.setCancelable(true)
                    builder.setPositiveButton(context.getString(R.string.close), null)
                    builder.create().show()
                    return
                }
                // Cleared only on the success path, and before the activity is closed.
                activity.viewModel.repository.setLeadFilter(null)
                activity.finish()
            }
        }
    }

}
