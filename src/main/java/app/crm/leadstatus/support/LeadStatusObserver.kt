/*
 * Handles each repository result for the lead status screen. Every call first hides the loading
 * overlay and stops the swipe-refresh spinner. A null result ends there. A result with an error
 * message opens a closable error dialog. Otherwise the returned list replaces the activity's
 * leadStatuses and crmData.leadStatus, crmData is written as JSON into the activity's intent, and
 * the activity is either recreated in reorder mode or has its list rebuilt in place.
 */
package app.crm.leadstatus.support

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatus
import co.evnero.bosscompany.module.crm.leadstatus.LeadStatusActivity
import app.network.api.setGone
import app.network.api.Resource
import com.google.gson.Gson

class LeadStatusObserver<T> (private val activity: LeadStatusActivity): Observer<Resource<T>?> {
    override fun onChanged(t: Resource<T>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        val statusRefreshSrlView = activity.findViewById<SwipeRefreshLayout>(R.id.statusRefreshSrl)
        statusRefreshSrlView.isRefreshing = false

        if (t != null) {
            if (t.errorMessage != null) {
                val message = t.errorMessage!!
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                // A result with neither an error message nor data throws here because of the
                // non-null assertion.
                activity.leadStatuses = ArrayList(t.data!! as Collection<LeadStatus>)
                activity.crmData.leadStatus = activity.leadStatuses

                val refresh = activity.intent
                // Storing the JSON in the activity's own intent means a recreated instance reads
                // the updated crmData.
                refresh.putExtra("crmData", Gson().toJson(activity.crmData))

                if (activity.reorderMode) {
                    activity.recreate()
                } else {
                    activity.setupStatusList()
                }
            }

        }
    }

}
