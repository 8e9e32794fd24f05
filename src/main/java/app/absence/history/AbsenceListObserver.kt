/*
 * Handles each result emitted by the absence history fetch. It first hides the loading overlay and
 * stops the swipe-refresh spinner, then shows either an error dialog or the list. On success it
 * stores the data in the activity's absences field and switches between the RecyclerView and the
 * empty-state image, building a fresh AbsenceAdapter wired to AbsenceDetailListener.
 */
package app.absence.history

import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Absence
import co.evnero.bosscompany.module.history.absence.AbsenceHistoryActivity

import app.network.api.Resource
import app.network.api.errorMessage
import app.network.api.setGone
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.absence.history.adapter.AbsenceAdapter


class AbsenceListObserver<T>(private val activity: AbsenceHistoryActivity): Observer<T> {
    override fun onChanged(t: T) {
        // The generic value is cast to a nullable Resource of absences; a null emission only
        // resets the loading indicators.
        val resource = t as Resource<List<Absence>>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        (activity.findViewById<SwipeRefreshLayout>(R.id.absenceSrl)).isRefreshing = false

        if (resource != null) {
            if (resource.errorMessage != null) {
                // Show the request error in a cancelable dialog with a close button
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(resource.errorMessage!!)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                // With no error message, data is asserted non-null and stored on the activity
                // before the adapter is built from that field.
                activity.absences = resource.data!!

                when {
                    activity.absences.isNullOrEmpty() -> {
                        activity.findViewById<RecyclerView>(R.id.absenceHistoryRv).visibility = View.GONE
                        activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.VISIBLE
                    }
                    else -> {
                        activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
                        activity.findViewById<RecyclerView>(R.id.absenceHistoryRv).visibility = View.VISIBLE
                        // A new adapter replaces the previous one on every successful emission
                        // instead of updating it in place.
                        activity.findViewById<RecyclerView>(R.id.absenceHistoryRv)
                            .adapter = AbsenceAdapter(activity, activity.absences, AbsenceDetailListener(activity))
                    }
                }
            }
        }
    }
}
