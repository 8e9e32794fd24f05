/*
 * Applies a status-history load result to LeadStatusHistoryActivity, finding the activity's views
 * by id on each call. Every emission first hides the loading overlay and stops the swipe-refresh
 * indicator. It then shows an alert for an error message, or the empty placeholder for null or
 * empty data. Otherwise it shows the list with a new StatusHistoryAdapter. A null emission only
 * resets those two indicators.
 */
package crm.leadstatus

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatusHistory
import co.evnero.bosscompany.module.crm.leaddetails.changestatus.LeadStatusHistoryActivity

class StatusHistoryObserver<T>(private val b : LeadStatusHistoryActivity) : Observer<T>{
    override fun onChanged(t: T) {
        // Unchecked cast: the value is treated as a Resource holding a list of LeadStatusHistory,
        // whatever T is.
        val resource = t as Resource<List<LeadStatusHistory>>?

        b.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        b.findViewById<SwipeRefreshLayout>(R.id.statusHistoryRefreshSrl).isRefreshing = false

        resource?.let {
            if (resource.errorMessage != null){
                val message = resource.errorMessage!!
                AlertDialog.Builder(b).apply {
                    setTitle(b.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                    setPositiveButton(b.getString(R.string.close),null)
                }.show()
            }else{
                if (resource.data.isNullOrEmpty()){
                    b.findViewById<RecyclerView>(R.id.statusHistoryRv).visibility = View.GONE
                    b.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.VISIBLE
                }else{
                    b.findViewById<RecyclerView>(R.id.statusHistoryRv).visibility = View.VISIBLE
                    b.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
                    // A new adapter replaces the old one on each successful load, so a refresh
                    // rebuilds every row.
                    b.findViewById<RecyclerView>(R.id.statusHistoryRv).adapter =
                        StatusHistoryAdapter(b, resource.data as List<LeadStatusHistory>)
                }
            }
        }
    }
}
