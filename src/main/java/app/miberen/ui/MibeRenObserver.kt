/*
 * Observes the trip list request and updates the list screen. Every update first hides the loading
 * overlay and stops the pull-to-refresh spinner, even a null one. An error message then opens a
 * dismissible dialog. On success, an empty trip list hides the RecyclerView and shows the
 * empty-state image, while a non-empty list does the reverse and attaches a new adapter. That
 * adapter gets a MibeRenDetailsListener, so tapping a trip stores it and opens the map.
 */
package app.miberen.ui

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.MibeRen
import co.evnero.bosscompany.module.livetrip.MibeRenActivity

import app.network.api.setGone
import app.network.api.Resource

class MibeRenObserver(
    private val activity: MibeRenActivity
) : Observer<Resource<MibeRen>> {

    override fun onChanged(resource: Resource<MibeRen>?) {

        val loading = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // The spinners are cleared before the null check, so no update leaves them running.
        setGone(loading)


        val refreshSrl = activity.findViewById<SwipeRefreshLayout>(R.id.mibeRenRefreshSrl)
        refreshSrl.isRefreshing = false

        resource?.let {

            it.errorMessage?.let { errorMessage ->

                val context: Context = activity
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(errorMessage)
                builder.setCancelable(true)
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.create().show()

            } ?: run {

                // A successful resource must hold a MibeRen whose data is non-null, or this
                // throws.
                val trips = (it.data!! as MibeRen).data!!
                if (trips.isEmpty()) {

                    activity.findViewById<RecyclerView>(R.id.mibeRenRv).visibility = View.GONE
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                        View.VISIBLE

                } else {

                    activity.findViewById<RecyclerView>(R.id.mibeRenRv).visibility = View.VISIBLE
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                        View.GONE

                    val mibeRenList = (resource.data as MibeRen).data!!
                    // Each success builds a fresh adapter rather than updating the old one. It is
                    // kept on activity.tripRenderer as well as set on the RecyclerView.
                    activity.tripRenderer = MibeRenAdapter(
                        activity,
                        mibeRenList,
                        MibeRenDetailsListener(activity)
                    )
                    activity.findViewById<RecyclerView>(R.id.mibeRenRv).adapter =
                        activity.tripRenderer

                }

            }

        }

    }

}
