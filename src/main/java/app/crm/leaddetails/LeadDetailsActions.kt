/*
 * Implements the lead-details menu actions for LeadDetailsActivity by opening one dialog fragment
 * per action on the activity's support fragment manager. Each dialog gets the activity's current
 * leadDetails, serialised with Gson under the "leadDetails" argument, plus a callback object that
 * it invokes later. The handover and change-status callbacks show the loadingRl spinner and ask
 * the repository to close the lead. The deals and notes callbacks instead call
 * activity.populateViews with that tab's pager position.
 */
package app.crm.leaddetails

import android.os.Bundle
import android.widget.RelativeLayout
import app.crm.leaddeals.ui.ManageDealsDialogFragment
import app.crm.listener.DealsPresenter
import app.lead.history.Callback
import app.lead.history.HandoverDialogFragment
import app.crm.leadnotes.LeadNoteDialogFragment
import app.crm.leaddeals.listener.RefreshListener
import crm.leadstatus.ChangeStatusCallback
import crm.leadstatus.ChangeStatusDialog
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.leaddetails.LeadDetailsActivity
import com.google.gson.Gson

class LeadDetailsActions(
    private val activity: LeadDetailsActivity
) : LeadDetailsNavigator {

    override fun showHandover() {
        val fragment = HandoverDialogFragment()

        // The callback runs after the dialog reports back, so it reads activity.leadDetails at
        // that moment, not the JSON copy passed below. leadNo!! throws if the lead number is null.
        // LeadsObserver and StatusObserver hide loadingRl when they receive a reply.
        fragment.callback = object : Callback {
            override fun onUpdate() {
                activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                activity.viewModel.crmRepository.closeLead(activity.leadDetails.leadNo!!)
            }
        }

        val args = Bundle()
        // The JSON string is taken now, so changes to activity.leadDetails after the dialog opens
        // never reach it.
        args.putString("leadDetails", Gson().toJson(activity.leadDetails))
        fragment.arguments = args
        fragment.show(activity.supportFragmentManager, null)
    }

    override fun showChangeStatus() {
        val fragment = ChangeStatusDialog()
        fragment.callback = object : ChangeStatusCallback {
            override fun onStatusChanged() {
                activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                activity.viewModel.crmRepository.closeLead(activity.leadDetails.leadNo!!)
            }
        }
        val args = Bundle()
        args.putString("leadDetails", Gson().toJson(activity.leadDetails))
        fragment.arguments = args
        fragment.show(activity.supportFragmentManager, null)
    }

    override fun showDeals() {
        val fragment = ManageDealsDialogFragment()
        fragment.presenter = object : DealsPresenter {
            override fun refresh() {
                // 2 is the deals page position in LeadDetailsPagerAdapter.
                activity.populateViews(2)
            }
        }
        val args = Bundle()
        args.putString("leadDetails", Gson().toJson(activity.leadDetails))
        fragment.arguments = args
        fragment.show(activity.supportFragmentManager, null)
    }

    override fun showNotes() {
        val fragment = LeadNoteDialogFragment()
        fragment.repository = object : RefreshListener {
            override fun onRefresh() {
                // 1 is the notes page position in LeadDetailsPagerAdapter.
                activity.populateViews(1)
            }
        }
        val args = Bundle()
        args.putString("leadDetails", Gson().toJson(activity.leadDetails))
        fragment.arguments = args
        fragment.show(activity.supportFragmentManager, null)
    }

}
