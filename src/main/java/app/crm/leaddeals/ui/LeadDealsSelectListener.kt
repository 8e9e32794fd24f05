/*
 * Handles a tap on a deal by opening LeadDealsDetailsDialog with the deal and the fragment's
 * permissions as JSON. The dialog's edit action opens ManageDealsDialogFragment, which refreshes
 * through RefreshCallback. Its delete action asks for confirmation and hands the result to
 * DeleteDealListener.
 */
package app.crm.leaddeals.ui

import android.os.Bundle
import app.crm.listener.LeadDealsDetailsListener
import app.crm.listener.OnDealClickListener
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadDeals
import com.google.gson.Gson

class LeadDealsSelectListener(private val fragment: LeadDealsFragment): OnDealClickListener {

    override fun onDealSelected(leadDeals: LeadDeals) {
        val dialogFragment = LeadDealsDetailsDialog()
        // The listener is set before show so the dialog can call it as soon as an icon is tapped.
        dialogFragment.listener = object : LeadDealsDetailsListener{
            override fun onEditDeal(leadDeals: LeadDeals) {
                val kDialogFragment = ManageDealsDialogFragment()
                kDialogFragment.presenter = RefreshCallback(fragment)
                val bundle = Bundle()
                // The edit dialog receives the deal under the same "leadDeals" key the details
                // dialog uses.
                bundle.putString("leadDeals",Gson().toJson(leadDeals))
                kDialogFragment.arguments = bundle
                kDialogFragment.show(fragment.childFragmentManager,null)
            }

            override fun onDeleteDeal(leadDeals: LeadDeals) {
                UiHelpers.showConfirmDialogWithListener(fragment.requireContext(),R.string.delete_deal,R.string.this_action_cannot_be_undone,DeleteDealListener(fragment,leadDeals))
            }
        }
        val bundle = Bundle()
        bundle.putString("leadDeals",Gson().toJson(leadDeals))
        // Requires fragment.rolePermission to be initialized, which onActivityCreated guarantees.
        bundle.putString("rolePermission",Gson().toJson(fragment.rolePermission))
        dialogFragment.arguments = bundle
        dialogFragment.show(fragment.childFragmentManager,null)
    }

}
