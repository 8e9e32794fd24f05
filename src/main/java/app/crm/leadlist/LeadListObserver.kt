/*
 * Handles lead-list responses for LeadListActivity. Each change first calls setGone on loadingRl
 * and stops the swipe refresh, then shows an error dialog when the resource has an error message.
 * Otherwise the LeadList's leads, statuses and status counts are copied into the activity's CRM
 * data and updateViews is called.
 */
package app.crm.leadlist

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadList
import co.evnero.bosscompany.module.crm.leadlist.LeadListActivity

class LeadListObserver(private val activity: LeadListActivity): Observer<Resource<*>?> {
    override fun onChanged(resource: Resource<*>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.leadListRefreshSrl).isRefreshing = false
        var hasData = false
        val context = activity
        // hasData becomes true only for a non-null resource that has data or a message and no
        // error message.
        if(resource!=null && (resource.data!=null || resource.message!=null)){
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


        if (hasData) {
            // The data is assumed to be a LeadList.
            val leadList = resource!!.data as LeadList
            activity.getCrmData().leadList = leadList.leads
            activity.getCrmData().leadStatus = leadList.leadStatus
            activity.getCrmData().leadStatusCount = leadList.leadStatusCount
            activity.updateViews()
        }
    }

}
