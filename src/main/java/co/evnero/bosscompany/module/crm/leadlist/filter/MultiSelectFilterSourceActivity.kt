/*
 * Lets the user pick several lead sources from a searchable list that arrives as JSON in the
 * launching intent, together with the source numbers already selected. The SourceListAdapter holds
 * the same selection list as the activity. Each search builds a fresh adapter over a filtered copy
 * while passing that same list. Select-all rewrites that list in place and refreshes whichever
 * adapter is current.
 */
package co.evnero.bosscompany.module.crm.leadlist.filter

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration

import app.crm.leadlist.filter.MultiSelectSourceListener
import app.crm.leadlist.filter.SourceDoneClickListener
import app.crm.leadlist.filter.SourceListAdapter

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadSource
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_multi_select_filter_source.*

class MultiSelectFilterSourceActivity : BaseActivity() {
    private lateinit var adapter: SourceListAdapter
    private var sources = arrayListOf<LeadSource>()
    private var selectedSourceNos = arrayListOf<String>()
    // Delegates through a property reference, so reading or assigning selectedList reads or
    // replaces selectedSourceNos. An adapter that is already built keeps the list instance it was
    // given.
    var selectedList by this::selectedSourceNos

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_select_filter_source)

        val intent = intent
        // The type token supplies List<LeadSource> to Gson, because a class literal alone cannot
        // carry the element type.
        sources = Gson().fromJson(
            intent!!.getStringExtra(
                "sourceList"
            ),
            SourceListTypeToken().type
        )
        // With no selectedList extra, the selection starts empty.
        selectedSourceNos =
            intent.getStringArrayListExtra(
                "selectedList"
            ) ?: arrayListOf()

        setSupportActionBar(toolbarTb)
        val toolbar = supportActionBar!!
        toolbar.title = getString(R.string.lead_source)
        toolbar.setDisplayHomeAsUpEnabled(true)

        filterSourceRv.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // Passes the selection list itself, not a copy, so in-place edits made by select-all show
        // up after notifyDataSetChanged.
        adapter = SourceListAdapter(
            this,
            sources,
            selectedSourceNos,
            MultiSelectSourceListener(this)
        )
        filterSourceRv.adapter = adapter

        activateFilterBt.setOnClickListener(SourceDoneClickListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_filter_leads, menu)
        (menu!!.findItem(R.id.itemSearch).actionView as SearchView).apply {
            queryHint = getString(R.string.search)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // A null or blank query restores every source. Otherwise only sources whose
                    // name contains the query, ignoring case, remain; for example "web" keeps
                    // "Website" and drops "Referral".
                    if (query.isNullOrBlank()) {
                        adapter = SourceListAdapter(
                            this@MultiSelectFilterSourceActivity,
                            sources,
                            selectedSourceNos,
                            MultiSelectSourceListener(this@MultiSelectFilterSourceActivity)
                        )
                        filterSourceRv.adapter =
                            adapter

                        emptyImageCl.visibility =
                            if (this@MultiSelectFilterSourceActivity.adapter.itemCount == 0) View.VISIBLE else View.GONE
                        // Returning false leaves the SearchView's default submit handling in
                        // place.
                        return false
                    }

                    // Copying every source and then removing the misses keeps the matches in their
                    // original order.
                    val filteredSources = arrayListOf<LeadSource>().apply { addAll(sources) }
                    for (source in sources) {
                        if (!source.leadSourceName.toLowerCase()
                                .contains(query.toLowerCase())
                        ) {
                            filteredSources.remove(source)
                        }
                    }

                    // Passing the selection list unchanged keeps earlier picks selected, including
                    // sources the filter now hides.
                    adapter = SourceListAdapter(
                        this@MultiSelectFilterSourceActivity,
                        filteredSources,
                        selectedSourceNos,
                        MultiSelectSourceListener(this@MultiSelectFilterSourceActivity)
                    )
                    filterSourceRv.adapter =
                        adapter

                    emptyImageCl.visibility =
                        if (this@MultiSelectFilterSourceActivity.adapter.itemCount == 0) View.VISIBLE else View.GONE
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
                // Selects every source, or clears the selection when all are already selected
                if (selectedSourceNos.size != sources.size) {
                    selectedSourceNos.clear()
                    for (source in sources) {
                        selectedSourceNos.add(source.leadSourceNo)
                    }
                } else {
                    selectedSourceNos.clear()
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
