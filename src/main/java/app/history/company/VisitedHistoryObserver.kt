/*
 * Receives each visited-history request result for VisitedHistoryActivity and updates its views.
 * On every update it first clears the loading overlay and the swipe-refresh spinner. A null result
 * stops there. A result with an error message opens a dialog and leaves the list as it was.
 * Otherwise the data is stored on the activity, and either the empty-state view or a fresh adapter
 * is shown.
 */
package app.history.company

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.errorMessage
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.VisitedResponse
import co.evnero.bosscompany.module.history.visited.VisitedHistoryActivity

/**
 * Observes ViewModel API request response.
 */

class VisitedHistoryObserver(val activity: VisitedHistoryActivity) : Observer<Resource<*>?> {

    override fun onChanged(result: Resource<*>?) {
        // These two steps run before the null check, so the spinners stop even when the result is
        // null or an error.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.visitedSrl).isRefreshing = false

        if (result != null) {
            //Returns response error
            if (result.errorMessage != null) {

                // The dialog has a single Close button with no handler, and it can also be
                // dismissed by tapping outside it.
                val errorMessage = result.errorMessage!!
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(errorMessage)
                    setCancelable(true)
                    setPositiveButton(activity.getString(R.string.close), null)
                }.create().show()
            } else {
                // This cast is unchecked. If data is a list of some other element type, nothing
                // fails here, and the mismatch only surfaces later when the adapter reads an item.
                activity.visitedList = result.data as List<VisitedResponse>

                //Response is empty (true or false)
                if (activity.visitedList.isNullOrEmpty()) {

                    //Show's default "Empty Views"
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.visitedRv).visibility = View.GONE
                } else {

                    //Show's data from response to recyclerview
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.visitedRv).visibility = View.VISIBLE
                    // Every successful update sets a new adapter, which replaces the old one and
                    // redraws the list from the top.
                    activity.findViewById<RecyclerView>(R.id.visitedRv).adapter =
                        VisitedHistoryAdapter(activity, activity.visitedList, VisitedHistoryNoOpListener())
                }
            }
        }
    }
}
