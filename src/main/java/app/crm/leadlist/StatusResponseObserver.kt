/*
 * Handles status-change responses for LeadListActivity. Like the list observer, it first calls
 * setGone on loadingRl, stops the swipe refresh and shows a request-error dialog when the resource
 * has an error message. A successful resource is read as a StatusResponse. A non-empty error field
 * in it gets its own dialog; otherwise loading is shown again and the presenter refreshes the
 * list.
 */
package app.crm.leadlist

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.crm.leadlist.LeadListActivity

class StatusResponseObserver(private val activity: LeadListActivity): Observer<Resource<*>?>{
    override fun onChanged(resource: Resource<*>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.leadListRefreshSrl).isRefreshing = false
        var hasData = false
        val context = activity
        if (resource!=null &&
            (resource.data!=null || resource.message!=null)){
            // This first layer covers errors reported by the resource itself.
            if(resource.getErrorMessage()!=null ){
                val message = resource.getErrorMessage()!!
                AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.request_error))
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(context.getString(R.string.close), null)
                    .create()
                    .show()
            }else{
                hasData = true
            }
        }


        if(hasData){
            // This second layer covers an error carried in the response body; a null or empty
            // error counts as success.
            if((resource!!.data as StatusResponse?)?.error!=null && (resource.data as StatusResponse).error!="") {
                val error = (resource.data as StatusResponse).error!!
                AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.request_error))
                    .setMessage(error)
                    .setCancelable(true)
                    .setPositiveButton(context.getString(R.string.close), null)
                    .create()
                    .show()
            }
            else {
                // On success loadingRl is made visible again before the reload, and the swipe
                // refresh stays stopped.
                activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                activity.presenter.refresh()
            }
        }
    }


}
