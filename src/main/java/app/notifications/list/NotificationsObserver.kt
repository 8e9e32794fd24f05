/*
 * Reacts to each new notifications result from LiveData by clearing both loading indicators, then
 * either showing an error dialog or replacing the list. On success it copies the data into
 * activity.items and builds a fresh NotificationsAdapter with a NotificationActionHandler. It then
 * switches between the list and an empty-state view.
 */
package app.notifications.list

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.notifications.NotificationActivity
import app.network.api.Resource
import app.network.api.setGone
import app.ui.model.NotificationItem

@Suppress("UNCHECKED_CAST")
class NotificationsObserver<T>(
    private val activity: NotificationActivity,
) : Observer<T> {

    override fun onChanged(data: T) {
        // The cast checks only that data is a Resource or null. A null value skips everything
        // below except hiding the indicators.
        val response = data as Resource<List<NotificationItem>>?

        // dismiss loading indicator
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // Both indicators are cleared before the result is inspected, so they stop on success, on
        // error and on null alike.
        loadingRl.setGone()

        // hide SRL
        val refreshSrl = activity.findViewById<SwipeRefreshLayout>(R.id.notifRefreshSrl)
        refreshSrl.isRefreshing = false

        // data update
        if (response != null) {
            // On error the current list and adapter stay as they were; only a cancellable dialog
            // with a close button is shown.
            if (response.errorMessage != null) {
                val message = response.errorMessage!!
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                // Null data becomes an empty list, which leads to the empty-state view below.
                activity.items = ArrayList(response.data ?: emptyList())
                val mAdapter = NotificationsAdapter(
                    activity,
                    activity.items,
                    NotificationActionHandler(activity)
                )
                activity.findViewById<RecyclerView>(R.id.notifListRv).adapter = mAdapter

                if (activity.items.isEmpty()) {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.notifListRv).visibility = View.GONE
                } else {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.notifListRv).visibility = View.VISIBLE
                }
            }
        }
    }

}
