/*
 * Handles a Resource reply for the lead-details lookup. It first hides the loadingRl spinner on
 * every change, including a null one. An error message produces an alert with a close button.
 * Otherwise the data must be a LeadList whose first lead replaces activity.leadDetails before the
 * views are repopulated for page 0.
 */
package app.crm.leaddetails

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadList
import co.evnero.bosscompany.module.crm.leaddetails.LeadDetailsActivity

class LeadsObserver<T>(private val activity: LeadDetailsActivity): Observer<T> {

    override fun onChanged(t: T) {

        // t must be a Resource or null; any other type makes this cast throw ClassCastException.
        val response = t as Resource<*>?

        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        response?.let {
            if (it.getErrorMessage() != null) {
                val message = it.getErrorMessage()!!
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                // A null data, a non-LeadList value, a null leads list or an empty leads list each
                // make this step throw.
                val res = it.getData()!! as LeadList
                activity.leadDetails = res.leads!![0]
                activity.populateViews(0)
            }
        }

    }

}
