/*
 * Handles each result of a clocking history request. It clears the loading overlay and the
 * pull-to-refresh spinner, then shows either an error dialog or the records. On success it stores
 * the records on the activity and swaps between the empty-state image and the list. The list gets
 * a new adapter whose tap callbacks go to a ClockingHistoryPresenter.
 */
package app.clocking.history.ui

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.clocking.history.adapter.ClockingHistoryAdapter
import app.network.api.setGone
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ClockingHistory
import co.evnero.bosscompany.module.history.clocking.ClockingHistoryActivity

class ClockingHistoryObserver(val activity: ClockingHistoryActivity) : Observer<Resource<*>?> {
    override fun onChanged(result: Resource<*>?) {
        // Both loading indicators are cleared before the null check. So a null emission still ends
        // the loading state, but it changes nothing else.
        setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))
        activity.findViewById<SwipeRefreshLayout>(R.id.clockingSrl).isRefreshing = false
        result?.let {
            // An error message takes priority, and any data in the same result is ignored.
            if (result.errorMessage != null) {
                // Request failed: show the error in a closable dialog
                val context: Context = activity
                val message = result.errorMessage!!
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.create().show()
            } else {
                // With no error, data must be non-null and must be a mutable list of
                // ClockingHistory, or this line throws.
                activity.historyList = result.data!! as MutableList<ClockingHistory>

                // An empty list shows the empty-state image and hides the list, so the previous
                // adapter stays attached but is not visible.
                if (activity.historyList.isNullOrEmpty()) {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.clockingRv).visibility = View.GONE
                } else {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.clockingRv).visibility = View.VISIBLE
                    // A new adapter is built for each successful result instead of updating the
                    // old one.
                    activity.findViewById<RecyclerView>(R.id.clockingRv).adapter = ClockingHistoryAdapter(
                        activity = activity,
                        historyList = activity.historyList,
                        callback = ClockingHistoryPresenter(activity)
                    )
                }
            }
        }
    }
}
