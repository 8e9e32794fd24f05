/*
 * Refresh hook for the edit dialog that repopulates the hosting LeadDetailsActivity.
 */
package app.crm.leaddeals.ui

import app.crm.listener.DealsPresenter
import co.evnero.bosscompany.module.crm.leaddetails.LeadDetailsActivity

class RefreshCallback(private val fragment: LeadDealsFragment): DealsPresenter {

    override fun refresh() {
        // Does nothing when the fragment's host is another activity.
        if(fragment.activity is LeadDetailsActivity){
            (fragment.requireActivity() as LeadDetailsActivity).populateViews(2)
        }
    }

}
