/*
 * Lists lead companies in a searchable, pull-to-refresh RecyclerView and opens a company's details
 * when it is tapped. On creation it copies the cached company list and counts from the repository
 * and sorts them by name. LeadCompanyObserver later replaces both when users emits,
 * LeadCompanyRefreshListener asks for a reload, and SearchTextWatcher2 filters by name. All of
 * them redraw through updateContent or createAdapter, which read the shared leadCompanies and
 * leadCompanyCounts fields.
 */
package app.crm.broadcast

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.leads.contact.adapter.CompanyAdapter
import app.crm.callback.LeadCompanyCallback
import app.crm.viewmodel.LeadListViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.data.response.LeadCompanyCount
import co.evnero.bosscompany.module.crm.leadcompany.LeadCompanyDetailsActivity
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeadCompanyListFragment : Fragment() {
    val viewModel: LeadListViewModel by viewModel()
    /**
     * Full list, sorted by name. The search watcher filters a copy of it and leaves this list
     * whole.
     */
    var leadCompanies = ArrayList<LeadCompany>()
    /**
     * Per-company lead counts, passed to every adapter together with the companies.
     */
    var leadCompanyCounts = ArrayList<LeadCompanyCount>()

    /**
     * Replaced on each redraw and search change. updateContent assigns it only when the list is
     * non-empty.
     */
    lateinit var adapter: CompanyAdapter

    companion object {
        const val POSITION_DEFAULT = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) = with(requireView()) {
        super.onActivityCreated(savedInstanceState)
        // The !! requires the repository to already hold CRM data with a company list, or it
        // throws NullPointerException. The ArrayList copy keeps the sort from reordering the
        // repository's list.
        val leadCompanyList =
            ArrayList(viewModel.crmRepository.crmDataValue?.leadCompanyList!!)
        leadCompanyList.sortWith(LeadCompanyNameComparator)
        leadCompanies = leadCompanyList
        leadCompanyCounts =
            ArrayList(viewModel.crmRepository.crmDataValue?.leadCompanyCount!!)

        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.users.observe(viewLifecycleOwner, LeadCompanyObserver(this@LeadCompanyListFragment))

        findViewById<RecyclerView>(R.id.leadsCompanyRv).apply {
            addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL))
        }
        findViewById<SwipeRefreshLayout>(R.id.leadsCompanyRefreshSrl).setOnRefreshListener(
            LeadCompanyRefreshListener(this@LeadCompanyListFragment)
        )
        findViewById<XEditText>(R.id.leadsCompanySearchXet).addTextChangedListener(
            SearchTextWatcher2(this@LeadCompanyListFragment)
        )
        // Draws the cached data at once, before any refresh result arrives.
        updateContent()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_leads_company, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows the empty placeholder when there are no companies. Otherwise it builds a fresh adapter
     * over the full list, so any search filter in effect is dropped.
     */
    fun updateContent() = with(requireView()) {
        if (leadCompanies.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.leadsCompanyRv).visibility = View.GONE
        } else {
            adapter = createAdapter(leadCompanies)

            findViewById<RecyclerView>(R.id.leadsCompanyRv).adapter = adapter
            findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
            findViewById<RecyclerView>(R.id.leadsCompanyRv).visibility = View.VISIBLE
        }
    }

    /**
     * Each adapter gets the current leadCompanyCounts. Tapping a company starts
     * LeadCompanyDetailsActivity with that company as JSON under "leadCompany".
     */
    fun createAdapter(companies: List<LeadCompany>): CompanyAdapter {
        return CompanyAdapter(
            requireContext(),
            companies,
            leadCompanyCounts,
            object : LeadCompanyCallback {
                override fun onCompanySelected(company: LeadCompany) {
                    Intent(requireContext(), LeadCompanyDetailsActivity::class.java).apply {
                        putExtra("leadCompany", Gson().toJson(company))
                        startActivity(this)
                    }
                }
            })
    }
}
