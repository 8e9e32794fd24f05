/*
 * Binds the result of a visiting-history request to VisitingHistoryActivity's views. On every
 * emission it hides the loading overlay and stops the swipe-refresh spinner, whether the request
 * succeeded or not. It then either shows the error in a dialog, or stores the list on the activity
 * and switches between the empty-state image and the list. It rebuilds a VisitingHistoryAdapter
 * for each non-empty result.
 */
package app.history.visiting

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.errorMessage
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.VisitingResponse
import co.evnero.bosscompany.module.history.visiting.VisitingHistoryActivity

class VisitingDataObserver<T>(
    private val activity: VisitingHistoryActivity
): Observer<T> {
    override fun onChanged(t: T) {
        // The value is cast to Resource, so a null emission only clears the loading and refresh
        // indicators and changes nothing else.
        val response = t as Resource<*>?
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()
        val visitingSrl = activity.findViewById<SwipeRefreshLayout>(R.id.visitingSrl)
        visitingSrl.isRefreshing = false
        response?.apply {
            // A non-null errorMessage takes this branch, and data is ignored; only a null
            // errorMessage reaches the run block below.
            errorMessage?.let {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(errorMessage!!)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            }
                ?: run {
                activity.apply {
                    // Throws if data is null or is not a list; the stored list replaces the
                    // activity's previous visitingResponses.
                    visitingResponses = data!! as List<VisitingResponse>
                    // An empty list shows the empty-state image instead of an empty RecyclerView.
                    if (visitingResponses.isEmpty()) {
                        findViewById<ConstraintLayout>(R.id.emptyImageCl).isVisible = true
                        findViewById<RecyclerView>(R.id.visitingRv).isVisible = false
                    } else {
                        findViewById<ConstraintLayout>(R.id.emptyImageCl).isVisible = false
                        findViewById<RecyclerView>(R.id.visitingRv).isVisible = true
                        findViewById<RecyclerView>(R.id.visitingRv).adapter = VisitingHistoryAdapter(this, visitingResponses, NoOpVisitingItemListener())
                    }
                }
            }
        }
    }
}
