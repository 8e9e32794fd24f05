/*
 * Handles each company-list result for LeadCompanyListFragment. It first stops the refresh spinner
 * and hides the loading overlay. An error result opens a request-error dialog with a close button.
 * A success result replaces the fragment's companies with a sorted copy, rebuilds the counts from
 * them and redraws.
 */
package app.crm.broadcast

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.getRequiredUnitString
import app.network.api.showContextButtonDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.data.response.LeadCompanyCount

class LeadCompanyObserver(private val fragment: LeadCompanyListFragment) : Observer<Resource<*>> {
    override fun onChanged(resource: Resource<*>?) {
        with(fragment.requireView()) {
            // Runs for every result, null and errors included, so the spinner and overlay stop
            // whatever the outcome.
            findViewById<SwipeRefreshLayout>(R.id.leadsCompanyRefreshSrl).isRefreshing = false
            findViewById<RelativeLayout>(R.id.loadingRl).setGone()
            // A null resource only clears the loading state.
            resource?.let { response ->
                if (response.errorMessage != null) {
                    val context = fragment.requireContext()
                    val message = context.getRequiredUnitString(response)
                    val builder = AlertDialog.Builder(context).apply {
                        setTitle(context.getString(R.string.request_error))
                        setMessage(message)
                        setCancelable(true)
                    }
                    context.showContextButtonDialog(
                        R.string.close,
                        builder
                    )
                } else {
                    // A success result needs non-null data holding LeadCompany items.
                    val leadCompanies =
                        response.data!! as List<LeadCompany>

                    fragment.leadCompanies = ArrayList(leadCompanies)
                    fragment.leadCompanies.sortWith(LeadCompanyNameComparator)
                    // Counts are rebuilt from each company's own leads list, one entry per company
                    // in sorted order. For example, a company with 3 leads gets "3". A company
                    // whose leads is null makes the !! throw.
                    fragment.leadCompanyCounts = ArrayList()

                    fragment.leadCompanies.forEach { company ->
                        fragment.leadCompanyCounts.add(
                            LeadCompanyCount(
                                company.leadCompanyNo,
                                company.leads!!.size.toString()
                            )
                        )
                    }

                    // Redraws with the full list, so a search typed before the refresh is not
                    // applied again.
                    fragment.updateContent()
                }
            }
        }
    }
}
