/*
 * Filters the company list of LeadCompanyListFragment as the search text changes. After each edit
 * it reads the trimmed query and keeps the companies whose name contains it, ignoring case. It
 * then installs a new adapter over that subset and shows the empty placeholder when nothing
 * matches. leadCompanies itself is never changed, so clearing the query brings back every company.
 */
package app.crm.broadcast

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import com.xw.repo.XEditText

class SearchTextWatcher2(private val fragment: LeadCompanyListFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        with(fragment) {
            val searchQuery =
                requireView().findViewById<XEditText>(R.id.leadsCompanySearchXet).textTrimmed
            // A blank query installs the full list. The filtering below still runs, and a blank
            // query matches every name, which gives the same full list.
            if (searchQuery.isBlank()) {
                adapter = createAdapter(leadCompanies)
                with(requireView()) {
                    findViewById<RecyclerView>(R.id.leadsCompanyRv).adapter = adapter
                    findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                        if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                }
            }
            // Removes non-matching names from a copy. For example, the query "ac" keeps "Acme" and
            // "Pacific" but drops "Beta".
            val newList = ArrayList<LeadCompany>(leadCompanies)
            for (company in leadCompanies) {
                if (!company.leadCompanyName.toLowerCase().contains(searchQuery.toLowerCase())) {
                    newList.remove(company)
                }
            }
            // A new adapter is built on each edit, and the counts stay the full leadCompanyCounts
            // list.
            adapter = createAdapter(newList)
            with(requireView()) {
                findViewById<RecyclerView>(R.id.leadsCompanyRv).adapter = adapter
                findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                    if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        }
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // Do nothing
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Do nothing
    }
}
