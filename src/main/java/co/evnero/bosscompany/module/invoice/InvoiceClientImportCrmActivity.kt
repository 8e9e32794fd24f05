/*
 * Lets the user pick a CRM lead company from a list that can be searched and refreshed. onCreate
 * builds a CrmCompanyAdapter over companyList, with CrmLeadSelectedHandler handling selections. It
 * observes the view model's lazyContacts through ClientImportObserver and requests lead companies
 * at start and on each swipe refresh. The search listener refills companyList from
 * originalCompanyList by company name, then calls refreshList to switch between the list and the
 * empty-state view.
 */
package co.evnero.bosscompany.module.invoice

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import app.invoice.ui.ClientImportObserver
import app.invoice.ui.CrmLeadSelectedHandler
import app.core.main.module.invoice.adapter.CrmCompanyAdapter
import app.invoice.payment.viewmodel.CrmViewModel
import app.network.api.setGone as makeGone
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_invoice_client_import_crm.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class InvoiceClientImportCrmActivity : BaseActivity() {

    val viewModel by viewModel<CrmViewModel>()

    lateinit var adapter: CrmCompanyAdapter

    /**
     * We use two lists here. One for storing original list of loaded companies
     * We filter original list to store in [companyList] for display purposes
     */
    var companyList = mutableListOf<LeadCompany>()
    /**
     * No code in this class fills this list; the search filter only copies matching entries from
     * it into companyList, which the adapter displays.
     */
    var originalCompanyList = mutableListOf<LeadCompany>()

    companion object {
        const val zeroFlag = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_client_import_crm)
        setSupportActionBar(toolbarTb)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.select_client)
        }

        // The adapter is given companyList itself, so changes made by the filter show up after
        // notifyDataSetChanged.
        adapter = CrmCompanyAdapter(companyList, CrmLeadSelectedHandler(this))

        clientCrmRv.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )

        clientCrmRv.adapter = adapter

        // The observer is given this activity, so it can reach the lists and views here.
        viewModel.lazyContacts.observe(this, ClientImportObserver(this))

        loadingRl.makeVisible()

        viewModel.crmRepository.loadLeadCompanies()

        clientCrmSrl.setOnRefreshListener {
            // The swipe spinner is dropped right away, and loadingRl is shown while the companies
            // reload.
            clientCrmSrl.isRefreshing = false
            loadingRl.makeVisible()
            viewModel.crmRepository.loadLeadCompanies()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated only when the search item is not already there, which stops a
        // second search item appearing on later calls.
        if (menu?.findItem(R.id.itemSearch) == null) menuInflater.inflate(R.menu.menu_search, menu)
        val search = menu?.findItem(R.id.itemSearch)
        val searchView = search?.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                // A null or blank query restores every company. Otherwise leadCompanyName is
                // lowercased and kept if it contains the query, so "lead" matches "Lead Co".
                override fun onQueryTextChange(newText: String?): Boolean {
                    companyList.clear()
                    if (newText.isNullOrBlank()) companyList.addAll(originalCompanyList)
                    else {
                        val query = newText.lowercase(Locale.getDefault())
                        for (company in originalCompanyList) {
                            val companyName = company.leadCompanyName
                            if (companyName.lowercase(Locale.getDefault()).contains(query)) {
                                companyList.add(company)
                            }
                        }
                    }
                    refreshList()
                    // Returning false leaves the SearchView's default handling of the query in
                    // place.
                    return false
                }
            }
        )

        return super.onPrepareOptionsMenu(menu)
    }

    fun refreshList() {
        adapter.notifyDataSetChanged()
        // An empty filter result hides the list and shows the empty-state image. Any match
        // reverses this.
        if (adapter.itemCount == 0) {
            emptyImageCl.makeVisible()
            clientCrmRv.makeGone()
        } else {
            emptyImageCl.makeGone()
            clientCrmRv.makeVisible()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
