/*
 * Reacts to each trip history result. Whatever the result, it first hides the loading overlay and
 * stops the swipe-refresh spinner. It then shows a dialog when errorMessage is set. Otherwise it
 * stores the list on the activity and switches between the empty placeholder and the list. A
 * non-empty list gets a new TripHistoryAdapter with a TripHistoryCallback, so a picked trip
 * reaches the activity. A null resource only clears the loading state.
 */
package app.trip.history

import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.network.api.Resource
import app.network.api.setGone
import trip.history.adapter.TripHistoryAdapter

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TripHistory
import co.evnero.bosscompany.module.history.trip.TripHistoryActivity

class TripHistoryObserver(private val activity: TripHistoryActivity) : Observer<Resource<*>?> {
    override fun onChanged(resource: Resource<*>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.tripSrl).isRefreshing = false
        resource?.let {
            // An error message takes priority, so data is not read at all when errorMessage is
            // set.
            if (it.errorMessage != null) {
                // Show the request error in a dialog
                val message = it.errorMessage!!
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                // A null click listener makes the close button only dismiss the dialog.
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                // data is asserted non-null and cast without a check, so a result with neither
                // error nor data throws here.
                activity.tripList = it.data!! as List<TripHistory>
                // An empty list shows the placeholder image and hides the RecyclerView.
                if (activity.tripList.isNullOrEmpty()){
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.tripRv).visibility = View.GONE
                }else{
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.tripRv).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.tripRv).adapter = TripHistoryAdapter(
                            activity,
                            activity.tripList,
                            TripHistoryCallback(activity)
                    )
                    // Logs the list size at error level on each non-empty result.
                    Log.e("trip size : ", "${(it.data as List<*>).size}")
                }
            }
        }
    }
}
