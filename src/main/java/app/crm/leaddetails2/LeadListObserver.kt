/*
 * Applies a lead-list reply to LeadInfoActivity. An error message shows a request-error dialog;
 * otherwise the first lead becomes the activity's leadDetails and is bound again.
 */
package app.crm.leaddetails2

import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadList
import co.evnero.bosscompany.module.crm.leaddetails.basicinfo.LeadInfoActivity
import app.network.api.Resource
import androidx.lifecycle.Observer

class LeadListObserver<T>(private val activity: LeadInfoActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // A null emission is ignored without touching the screen.
        val resource = t as Resource<*>? ?: return

        resource.apply {
            errorMessage?.let {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(it)
                    .setNegativeButton(activity.getString(R.string.close), null)
                    .show()
            } ?: run {
                val leadList = resource.data as LeadList
                // Expects data to be a LeadList with at least one lead; leadDetails is set before
                // bindLeadData so that binding reads the new lead.
                activity.leadDetails = leadList.leads!![0]
                activity.bindLeadData()
            }
        }
    }

}
