/*
 * Renders the handover history list in LeadHandoverHistoryActivity from a repository result. Each
 * update first clears both the loading overlay and the pull-to-refresh spinner. It then shows an
 * error alert, an empty-state view or a newly built LeadHandoverAdapter. Views are looked up by id
 * on every call, so the activity's layout must contain all of them.
 */
package app.lead.history

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadHandoverHistory
import co.evnero.bosscompany.data.response.LeadStatusHistory
import co.evnero.bosscompany.module.crm.leaddetails.handover.LeadHandoverHistoryActivity

class HandoverHistoryObserver(private val activity: LeadHandoverHistoryActivity) : Observer<Resource<*>?> {

    override fun onChanged(data: Resource<*>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.handoverHistoryRefreshSrl).isRefreshing = false

        // A null resource only clears the progress indicators and leaves the list as it was.
        data?.apply {
            val errorMessage = this.getErrorMessage()
            if (errorMessage != null) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(errorMessage)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                // Null and empty data both count as empty: a zero-length list hides the recycler
                // and shows the empty image. Non-null data must be a Collection, or the cast
                // throws.
                if (this.data == null || (data.data as Collection<*>).isEmpty()) {

                    activity.findViewById<RecyclerView>(R.id.handoverHistoryRv).visibility = View.GONE
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.VISIBLE
                } else {
                    activity.findViewById<RecyclerView>(R.id.handoverHistoryRv).visibility = View.VISIBLE
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
                    // Every non-empty update replaces the adapter with a new one instead of
                    // updating it in place.
                    activity.findViewById<RecyclerView>(R.id.handoverHistoryRv).apply {
                        adapter = LeadHandoverAdapter(activity, data.data as List<LeadHandoverHistory>)
                    }

                }
            }

        }
    }
}
