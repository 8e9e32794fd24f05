/*
 * Shows a searchable list of invoice clients received as a JSON string extra named "clientList".
 * onCreate parses that JSON once into allClients, the unfiltered source, and into
 * displayedClients, the list the adapter draws. Submitting a search rebuilds displayedClients from
 * allClients. After every change, updateEmptyState refreshes the adapter and swaps between the
 * list and an empty placeholder.
 */
package co.evnero.bosscompany.module.invoice

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.network.api.ViewHelper
import app.invoice.ui.InvoiceClientSelectHandler
import app.invoice.ui2.ClientAdapter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceClientResponse
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

class InvoiceManageClientListActivity : BaseActivity() {
    val allClients = mutableListOf<InvoiceClientResponse>()
    /**
     * The adapter holds this exact list, so it is only changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing stale rows.
     */
    val displayedClients = mutableListOf<InvoiceClientResponse>()
    lateinit var adapter: ClientAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_manage_client_list)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.select_client)
        }

        // The adapter must be assigned before updateEmptyState can run, since that method reads
        // this lateinit field.
        adapter = ClientAdapter(displayedClients, InvoiceClientSelectHandler(this))
        findViewById<RecyclerView>(R.id.clientRv).apply {
            addItemDecoration(
                DividerItemDecoration(
                    this@InvoiceManageClientListActivity, DividerItemDecoration.VERTICAL
                )
            )
            adapter = this@InvoiceManageClientListActivity.adapter
        }

        // If the extra is missing or blank, both lists stay empty and updateEmptyState is never
        // called, so the placeholder keeps whatever visibility the layout gives it.
        val clientListJson = intent.getStringExtra("clientList")
        if (!clientListJson.isNullOrBlank()) {
            // The TypeToken keeps the generic element type, so Gson builds InvoiceClientResponse
            // objects instead of generic maps.
            val clients = Gson().fromJson<List<InvoiceClientResponse>>(
                intent.getStringExtra("clientList"), object : TypeToken<List<InvoiceClientResponse>>(){}.type
            )

            displayedClients.clear()
            displayedClients.addAll(clients)

            allClients.clear()
            allClients.addAll(clients)

            updateEmptyState()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // This callback can run many times, so the menu is inflated only while the search item is
        // absent; the listener below is simply set again each time.
        if (menu?.findItem(R.id.itemSearch) == null) menuInflater.inflate(R.menu.menu_search, menu)

        val searchItem = menu?.findItem(R.id.itemSearch)
        // This is a non-null cast, so it throws if the menu or the search item is null.
        val searchView = searchItem?.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                displayedClients.clear()
                if (query.isNullOrBlank()) {
                    // If query is empty, show all clients
                    displayedClients.addAll(allClients)
                } else {
                    // If query is not empty, filter clients by company or person name
                    val lQuery = query.lowercase(Locale.getDefault())
                    allClients.forEach {
                        // A null name never matches because of the == true check. If either name
                        // matches, the client is added once, in allClients order. For example, the
                        // query "ac" matches a company "Acme" or a person "Jack".
                        if (it.companyClientName?.lowercase(Locale.getDefault())?.contains(lQuery) == true ||
                            it.companyClientPersonName?.lowercase(Locale.getDefault())?.contains(lQuery) == true) {
                            displayedClients.add(it)
                        }
                    }
                }

                updateEmptyState()
                // Returning false leaves the SearchView to perform its default submit behaviour.
                return false
            }

            // Typing alone does not filter; the list changes only when a query is submitted.
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * A full notifyDataSetChanged is used because the list may have been rebuilt entirely. The
     * placeholder shows only when the adapter reports zero items.
     */
    fun updateEmptyState() {
        adapter.notifyDataSetChanged()
        if (adapter.itemCount == 0) {
            ViewHelper.makeVisible(findViewById<ConstraintLayout>(R.id.emptyImageCl))
            ViewHelper.setGone(findViewById<RecyclerView>(R.id.clientRv))
        } else {
            ViewHelper.setGone(findViewById<ConstraintLayout>(R.id.emptyImageCl))
            ViewHelper.makeVisible(findViewById<RecyclerView>(R.id.clientRv))
        }
    }
}
