/*
 * Lets the user pick several lead companies from a searchable list that arrives as JSON in the
 * launching intent, together with the company numbers already selected. onCreate decodes both
 * extras and builds a CompanyListAdapter that holds the same selection list the activity keeps, so
 * both sides change one shared list. Each search builds a new adapter over a filtered copy of the
 * companies but passes that same selection list. Select-all edits that list in place and then
 * refreshes the adapter.
 */
package co.evnero.bosscompany.module.crm.leadlist.filter

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration

import app.crm.leadlist.filter.CompanyListAdapter
import app.crm.leadlist.filter.MultiSelectCompanyDoneListener
import app.crm.leadlist.filter.MultiSelectCompanyListener

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_multi_select_filter_company.*

class MultiSelectFilterCompanyActivity : BaseActivity() {
    private lateinit var adapter: CompanyListAdapter
    private var companies = arrayListOf<LeadCompany>()
    private var selectedCompanyNos = arrayListOf<String>()
    // Delegates through a property reference, so reading or assigning selectedList reads or
    // replaces selectedCompanyNos. An adapter that is already built keeps the list instance it was
    // given.
    var selectedList by this::selectedCompanyNos

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_select_filter_company)

        val intent = intent
        // The type token supplies List<LeadCompany> to Gson, because a class literal alone cannot
        // carry the element type.
        companies = Gson().fromJson(
            intent!!.getStringExtra(
                "companyList"
            ),
            CompanyListTypeToken().type
        )
        // With no selectedList extra, the selection starts empty.
        selectedCompanyNos =
            intent.getStringArrayListExtra(
                "selectedList"
            ) ?: arrayListOf()

        setSupportActionBar(toolbarTb)
        val toolbar = supportActionBar!!
        toolbar.title = getString(R.string.lead_company)
        toolbar.setDisplayHomeAsUpEnabled(true)

        filterCompanyRv.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // Passes the selection list itself, not a copy, so in-place edits made by select-all show
        // up after notifyDataSetChanged.
        adapter = CompanyListAdapter(
            this,
            companies,
            selectedCompanyNos,
            MultiSelectCompanyListener(this)
        )
        filterCompanyRv.adapter = adapter

        activateFilterBt.setOnClickListener(MultiSelectCompanyDoneListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_filter_leads, menu)
        (menu!!.findItem(R.id.itemSearch).actionView as SearchView).apply {
            queryHint = getString(R.string.search)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // A null or blank query restores every company. Otherwise only companies whose
                // name contains the query, ignoring case, remain; for example "ab" keeps "Abc Ltd"
                // and drops "Zed Co".
                override fun onQueryTextSubmit(query: String?): Boolean {
                    if (query.isNullOrBlank()) {
                        adapter = CompanyListAdapter(
                            this@MultiSelectFilterCompanyActivity,
                            companies,
                            selectedCompanyNos,
                            MultiSelectCompanyListener(this@MultiSelectFilterCompanyActivity)
                        )
                        filterCompanyRv.adapter =
                            adapter

                        emptyImageCl.visibility =
                            if (this@MultiSelectFilterCompanyActivity.adapter.itemCount == 0) View.VISIBLE else View.GONE
                        // Returning false leaves the SearchView's default submit handling in
                        // place.
                        return false
                    }

                    // Copying every company and then removing the misses keeps the matches in
                    // their original order.
                    val filteredCompanies = arrayListOf<LeadCompany>().apply { addAll(companies) }
                    for (company in companies) {
                        if (!company.leadCompanyName.toLowerCase()
                                .contains(query.toLowerCase())
                        ) {
                            filteredCompanies.remove(company)
                        }
                    }

                    // Passing the selection list unchanged keeps earlier picks selected, including
                    // companies the filter now hides.
                    adapter = CompanyListAdapter(
                        this@MultiSelectFilterCompanyActivity,
                        filteredCompanies,
                        selectedCompanyNos,
                        MultiSelectCompanyListener(this@MultiSelectFilterCompanyActivity)
                    )
                    filterCompanyRv.adapter =
                        adapter

                    emptyImageCl.visibility =
                        if (this@MultiSelectFilterCompanyActivity.adapter.itemCount == 0) View.VISIBLE else View.GONE
                    return false
                }

                override fun onQueryTextChange(query: String?): Boolean {
                    // Typing alone never filters. Only clearing the field reruns the submit path,
                    // which brings back the full list.
                    if (query.isNullOrBlank()) onQueryTextSubmit(query)
                    return true
                }
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemSelectAll -> {
                // Selects every company, or clears the selection when all are already selected
                if (selectedCompanyNos.size != companies.size) {
                    selectedCompanyNos.clear()
                    for (company in companies) {
                        selectedCompanyNos.add(company.leadCompanyNo)
                    }
                } else {
                    selectedCompanyNos.clear()
                }
                // Refreshes whichever adapter is set, full or filtered, because both read this
                // selection list.
                adapter.notifyDataSetChanged()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Nothing in this method sets a result before the activity closes.
        finish()
        return super.onSupportNavigateUp()
    }
}
