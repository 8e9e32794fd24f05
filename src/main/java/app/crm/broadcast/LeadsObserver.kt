/*
 * Applies each emission of the view model's settings LiveData to LeadsContactFragment. It first
 * stops the refresh spinner and calls setGone on loadingRl, whatever the outcome. If the Resource
 * carries an error message, it then shows an error dialog. Otherwise it takes the leads from the
 * LeadList data, sorts them and redraws the list.
 */
package app.crm.broadcast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.getRequiredUnitString
import app.network.api.showContextButtonDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadList
import kotlinx.android.synthetic.main.fragment_leads_contact.*

class LeadsObserver(private val fragment: LeadsContactFragment) : Observer<Any> {

    override fun onChanged(resource: Any?) {

        fragment.leadsContactRefreshSrl.run {
            isRefreshing = false
        }

        fragment.loadingRl.setGone()

        (resource as Resource<*>?)?.run {
            if (errorMessage != null) {
                val context = fragment.requireContext()
                val msg = context.getRequiredUnitString(this)
                AlertDialog.Builder(context).run {
                    setTitle(context.getString(R.string.request_error))
                        .setMessage(msg)
                        .setCancelable(true)
                    showContextButtonDialog(context, R.string.close, this, null)
                }

            } else {
                // On success, data must be a non-null LeadList with a non-null leads list, or this
                // line throws.
                val result = data!! as LeadList

                fragment.leads = ArrayList(result.leads!!)
                fragment.leads.sortWith(LeadsNameComparator)
                fragment.updateLeadList()
            }
        }

    }
}
