/*
 * Refresh callback given to the edit dialog: a LeadDetailsActivity host repopulates its views with
 * 1, and any other host is ignored.
 */
package app.crm.leadnotes

import app.crm.leaddeals.listener.RefreshListener
import co.evnero.bosscompany.module.crm.leaddetails.LeadDetailsActivity

class LeadNotesManageListener(private val fragment:LeadNotesFragment) : RefreshListener {
    override fun onRefresh() {
        when(fragment.activity){
            is LeadDetailsActivity -> {
                fragment.requireContext().let {

                    (it as LeadDetailsActivity).populateViews(1)

                }
            }
        }
    }
}
