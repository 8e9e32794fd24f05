/*
 * Filters the lead list each time the search text changes. It works on a copy of the fragment's
 * sorted leads and drops those whose name and title both lack the query, ignoring case. It then
 * puts a fresh LeadAdapter on the RecyclerView and shows the empty image when nothing matches. The
 * fragment's own leads list is never changed, so clearing the search brings every lead back.
 */
package app.crm.broadcast

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import co.evnero.bosscompany.data.response.Leads
import kotlinx.android.synthetic.main.fragment_leads_contact.*

class LeadsSearchWatcher(private val fragment: LeadsContactFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {

        val query = fragment.leadsContactSearchXet.textTrimmed

        if (query.isBlank()) {
            // No filter
            fragment.adapter = fragment.createAdapter(fragment.leads)
            fragment.leadsContactRv.run {
                adapter = fragment.adapter
            }

            fragment.emptyImageCl.run {
                visibility = if (fragment.adapter.itemCount == 0) View.VISIBLE else View.GONE
            }

        }

        // Example: with the query "an", a lead named Anna stays and Bob titled Manager stays,
        // while Bob titled Clerk is removed.
        mutableListOf<Leads>().run {

            // Removing from this copy while looping over fragment.leads avoids changing the list
            // being iterated; remove drops the first element equal to the lead.
            addAll(fragment.leads)
            // A lead stays if its name or title contains the query. A null title counts as empty; a
            // null leadName throws.
            fragment.leads.forEach { lead ->
                if (!lead.leadName!!.toLowerCase().contains(query.toLowerCase())
                    && !lead.title.orEmpty().toLowerCase().contains(query.toLowerCase())
                ) {
                    // Remove item from list
                    remove(lead)
                }
            }

            fragment.adapter = fragment.createAdapter(this)
            fragment.leadsContactRv.run {
                adapter = fragment.adapter
            }

            fragment.emptyImageCl.run {
                visibility = if (fragment.adapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
