/*
 * Handles the reply to saving a lead in LeadInfoActivity. The loading overlay is hidden first. A
 * request error or a server-side error text then shows a dialog, while a successful save closes
 * the activity.
 */
package app.crm.leaddetails2

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.crm.leaddetails.basicinfo.LeadInfoActivity
import app.network.api.Resource
import app.network.api.setGone
import androidx.lifecycle.Observer

class LeadSaveObserver<T>(private val activity: LeadInfoActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val resource = t as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        resource?.apply {
            errorMessage?.let {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(it)
                    .setNegativeButton(activity.getString(R.string.close), null)
                    .show()
            } ?: run {
                // The activity finishes when there is no body or its error text is null or empty.
                // Any other error text, for example "Duplicate", is shown in a dialog and the
                // activity stays open.
                val statusResponse = resource.data as StatusResponse?
                if (statusResponse == null ||
                                    statusResponse.error == null ||
                                    statusResponse.error == ""
                ) {
                    activity.finish()
                }
                else {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(statusResponse.error)
                        .setNegativeButton(activity.getString(R.string.close), null)
                        .show()
                }
            }
        }
    }

}
