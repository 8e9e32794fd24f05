/*
 * Shows the invoice client list with pull-to-refresh, a case-insensitive search box and a floating
 * add button that depends on permissions. onCreate reads a RolePermission from the JSON "role"
 * extra, builds the adapter over clientList, observes the view model's lazyProfile and starts a
 * load through fetchClients. On every keystroke the search listener rebuilds clientList from
 * originalClientList and calls refreshList, which switches between the list and the empty-state
 * view. Tapping a row or the add button opens InvoiceClientManageActivity.
 */
package co.evnero.bosscompany.module.invoice

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.model.RolePermission
import app.invoice.ui.ClientListScrollListener
import app.invoice.ui.InvoiceClientObserver
import app.invoice.ui2.ClientAdapter as InvoiceClientAdapter
import app.invoice.payment.viewmodel.ProfileViewModel
import app.network.api.setGone
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceClientResponse
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_invoice_client.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * This is the view layer of the invoice module.
 * This handles client list display.
 */
class InvoiceClientActivity : BaseActivity() {

    lateinit var adapter: InvoiceClientAdapter
    /**
     * Parsed in onCreate from the "role" extra, so it must be read only after that point;
     * canManage decides whether the add button is shown, and canUpdate and canDelete are passed on
     * to the manage screen.
     */
    lateinit var role: RolePermission

    val viewModel by viewModel<ProfileViewModel>()

    /**
     * We use two lists here. One for storing original list of loaded clients
     * We filter original list to store in [clientList] for display purposes
     */
    var clientList = mutableListOf<InvoiceClientResponse>()
    /**
     * Nothing in this class adds to this list; only the search filter reads it. The adapter holds
     * clientList itself, so clearing and refilling clientList changes what is shown without
     * building a new adapter.
     */
    var originalClientList = mutableListOf<InvoiceClientResponse>()

    companion object {
        const val zeroFlag = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_client)
        setSupportActionBar(toolbarTb)
        supportActionBar?.let {
            it.title = getString(R.string.client_list)
            it.setDisplayHomeAsUpEnabled(true)
        }

        role = Gson().fromJson(intent.getStringExtra("role"), RolePermission::class.java)

        clientRv.addItemDecoration(
            DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL
            )
        )

        clientSrl.setOnRefreshListener {
            // The swipe spinner is hidden at once, and loadingRl is shown as the progress
            // indicator in its place.
            clientSrl.isRefreshing = false
            fetchClients()
        }

        // A tapped client is passed as JSON under "Client", together with the update and delete
        // rights from role.
        adapter = InvoiceClientAdapter(clientList) {
            startActivity(
                Intent(this, InvoiceClientManageActivity::class.java)
                    .putExtra("Client", Gson().toJson(it))
                    .putExtra("canUpdate", role.canUpdate)
                    .putExtra("canDelete", role.canDelete)
            )
        }

        clientRv.adapter = adapter

        // The observer is given this activity, so it can reach the lists and views here.
        viewModel.lazyProfile.observe(this, InvoiceClientObserver(this))

        fetchClients()

        /**
         * User can click the FAB if they have the 'manage' right
         */
        addFab.setOnClickListener(onAddClickListener)
        // Without the manage right the add button is hidden, and the scroll listener is never
        // attached.
        if (!role.canManage) addFab.setGone()
        else clientRv.addOnScrollListener(ClientListScrollListener(this))
    }

    /**
     * When add FAB is tapped, redirect to [InvoiceClientManageActivity]
     */
    val onAddClickListener = View.OnClickListener {
        when (it.id) {
            R.id.addFab -> {
                // No "Client" extra is sent, so the manage screen opens without an existing
                // client.
                startActivity(Intent(this, InvoiceClientManageActivity::class.java))
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated only when the search item is missing, so repeated calls do not add
        // a second search item. The query listener is still replaced on every call.
        if (menu?.findItem(R.id.itemSearch) == null) menuInflater.inflate(R.menu.menu_search, menu)
        val search = menu?.findItem(R.id.itemSearch)
        val searchView = search?.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                // A blank or null query restores the full list. Any other query keeps only the
                // clients whose company name or person name contains it, ignoring case.
                override fun onQueryTextChange(newText: String?): Boolean {
                    clientList.clear()
                    if (newText.isNullOrBlank()) clientList.addAll(originalClientList)
                    else {
                        val query = newText.lowercase(Locale.getDefault())
                        for (client in originalClientList) {
                            val companyName = client.companyClientName ?: ""
                            val personName = client.companyClientPersonName ?: ""
                            // For example, the query "Ac" becomes "ac". A client with company
                            // "ACME" and no person name is compared as "acme" and "", so it is
                            // kept.
                            if (companyName.lowercase(Locale.getDefault()).contains(query) || personName.lowercase(Locale.getDefault()).contains(query)) {
                                clientList.add(client)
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

    /**
     * Empty or not empty based view management
     */
    fun refreshList() {
        adapter.notifyDataSetChanged()
        // itemCount is checked after clientList has been refilled, so an empty search result shows
        // the empty-state image.
        if (adapter.itemCount == 0) {
            emptyImageCl.makeVisible()
            clientRv.setGone()
        } else {
            emptyImageCl.setGone()
            clientRv.makeVisible()
            clientRv.adapter = adapter
        }
    }

    fun fetchClients() {
        // The loading overlay is only shown here; nothing in this class hides it again.
        loadingRl.makeVisible()
        viewModel.repository.loadClients()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
