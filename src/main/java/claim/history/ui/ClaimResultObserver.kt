/*
 * Reacts to each claim history result for ClaimHistoryActivity. It first hides the loading overlay
 * and stops the swipe refresh spinner, then either shows an error dialog with the result's message
 * or stores the claims on the activity and switches between the empty-state image and the list. A
 * non-empty list gets a new adapter wired to a ClaimDetailOpener; a null result only clears the
 * loading indicators.
 */
package claim.history.ui

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.network.api.Resource
import app.network.api.setGone
import app.budget.history.ui.BudgetHistoryAdapter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer


import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Claim
import co.evnero.bosscompany.module.history.claim.ClaimHistoryActivity



class ClaimResultObserver(private val activity: ClaimHistoryActivity) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Unchecked cast: a value that is not a Resource throws ClassCastException, while null
        // passes through.
        val result = t as Resource<List<Claim>?>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // Done before the null check so both loading indicators stop on every emission, error or
        // not.
        activity.findViewById<SwipeRefreshLayout>(R.id.claimSrl).isRefreshing = false
        if (result != null) {
            if (result.getErrorMessage() != null) {
                val context: Context = activity
                val message = result.getErrorMessage()!!
                val builder = AlertDialog.Builder(context)
                // dialog title, message and cancelable flag
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                // A null click listener means Close just dismisses the dialog.
                builder.setPositiveButton(context.getString(R.string.close), null)
                val alertDialog = builder.create()
                alertDialog.show()
            } else {
                // With no error message, data is asserted non-null, so such a result carrying null
                // data throws here.
                activity.claims = result.data!!
                if (activity.claims.isNullOrEmpty()) {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl)
                        .visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.claimRv).visibility = View.GONE
                } else {
                    activity.findViewById<RecyclerView>(R.id.claimRv).visibility = View.VISIBLE
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
                    // A fresh adapter is built from activity.claims on every successful non-empty
                    // result.
                    activity.findViewById<RecyclerView>(R.id.claimRv).adapter =
                        BudgetHistoryAdapter(
                            activity,
                            activity.claims, ClaimDetailOpener(activity)
                        )
                }
            }
        }
    }
}
