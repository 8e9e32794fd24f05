/*
 * Receives the result of the lead company list request and hides the loadingRl overlay. It then
 * either shows a cancelable error dialog or stores the list on the activity.
 */
package app.crm.leadform

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity

class LeadListObserver<T>(private val activity: ManageLeadActivity) : Observer<Resource<List<LeadCompany>>> {

    override fun onChanged(response: Resource<List<LeadCompany>>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        response?.let { resource ->
            if (resource.errorMessage != null) {
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(resource.errorMessage!!)
                    setCancelable(true)
                    setPositiveButton(activity.getString(R.string.close), null)
                }.create().show()
            } else {
                // data must be non-null when there is no errorMessage; toMutableList copies it, so
                // the activity's list can change without altering the delivered one.
                resource.data!!.let { data ->
                    activity.lead_companyList = data.toMutableList()
                }
            }
        }
    }
}
