package app.clocking.history.ui

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.clocking.history.adapter.ClockingHistoryAdapter
import app.network.api.AppUtils
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ClockingHistory
import co.evnero.bosscompany.module.history.clocking.ClockingHistoryActivity
import i4.b.c.j
import i4.q.p

/**
 * Applies each clocking history result to the activity's views.
 */
class ClockingHistoryObserver(val activity: ClockingHistoryActivity) : p<Resource> {
    override fun onChanged(result: Resource?) {
        // The loading overlay and refresh spinner are cleared for every result, including null and
        // errors.
        AppUtils.setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))
        activity.findViewById<SwipeRefreshLayout>(R.id.clockingSrl).isRefreshing = false
        result?.let {
            if (result.errorMessage != null) {
                // Request failed: show the error in a closable dialog
                val context: Context = activity
                // The not-null assertion holds because the line above checked it.
                val message = result.errorMessage!!
                val builder = j.a(context)
                val params = builder.a
                params.e = context.getString(R.string.request_error)
                params.g = message
                params.n = true
                builder.j(context.getString(R.string.close), null)
                builder.a().show()
            } else {
                // A result without an error must carry data; null data throws here.
                activity.historyList = result.data!! as MutableList<ClockingHistory>

                // An empty result shows the empty image instead of the list.
                if (activity.historyList.isNullOrEmpty()) {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.clockingRv).visibility = View.GONE
                } else {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.clockingRv).visibility = View.VISIBLE
                    // A new adapter is built for every result, so the list always shows the latest
                    // data.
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
