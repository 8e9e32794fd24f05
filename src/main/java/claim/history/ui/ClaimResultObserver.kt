package claim.history.ui

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.network.api.Resource
import app.network.api.ViewUtils

import claim.history.adapter.ClaimHistoryAdapter

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Claim
import co.evnero.bosscompany.module.history.claim.ClaimHistoryActivity

import i4.b.c.j

import i4.q.p

class ClaimResultObserver(private val activity: ClaimHistoryActivity) :
    p<Any> {
    override fun onChanged(t: Any?) {
        val result = t as Resource<List<Claim>?>?
        ViewUtils.setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))
        activity.findViewById<SwipeRefreshLayout>(R.id.claimSrl).isRefreshing = false
        if (result != null) {
            if (result.getErrorMessage() != null) {
                val context: Context = activity
                val message = result.getErrorMessage()!!
                val builder = j.a(context)
                // dialog title, message and cancelable flag
                builder.a.e = context.getString(R.string.request_error)
                builder.a.g = message
                builder.a.n = true
                builder.j(context.getString(R.string.close), null)
                val alertDialog = builder.a()
                alertDialog.show()
            } else {
                activity.claimList = result.data!!
                if (activity.claimList.isNullOrEmpty()) {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl)
                        .visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.claimRv).visibility = View.GONE
                } else {
                    activity.findViewById<RecyclerView>(R.id.claimRv).visibility = View.VISIBLE
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.claimRv).adapter =
                        ClaimHistoryAdapter(
                            activity,
                            activity.claimList, ClaimDetailOpener(activity)
                        )
                }
            }
        }
    }
}
