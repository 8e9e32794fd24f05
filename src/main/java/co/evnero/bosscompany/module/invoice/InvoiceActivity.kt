/*
 * Shows a list of invoices that the user can search, filter, sort and add to, and downloads an
 * invoice PDF on request. allInvoices is the full set, and displayedInvoices is what the adapter
 * shows. Every search, filter or sort clears displayedInvoices, refills it from allInvoices, then
 * calls updateEmptyState to refresh the adapter and swap in the empty view when needed. onCreate
 * shows the loading overlay, asks the repository to fetch invoices, and registers observers on the
 * view model's LiveData. downloadInvoice either fetches the PDF at once or asks for storage
 * permission with request code 200, which onRequestPermissionsResult answers.
 */
package co.evnero.bosscompany.module.invoice

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.core.ui.FabScrollListener
import app.ui.model.RolePermission
import app.invoice.ui.InvoiceListObserver
import app.invoice.ui.InvoicePdfObserver
import app.invoice.ui.InvoicePopupMenuAction
import app.invoice.ui2.InvoiceAdapter
import app.invoice.payment.viewmodel.SummaryViewModel
import app.network.api.gone
import app.network.api.visible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceResponse
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_invoice.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.InvoiceComparator
import unnamed.InvoiceResultObserver
import java.util.Locale

class InvoiceActivity : BaseActivity() {
    val viewModel: SummaryViewModel by viewModel()
    lateinit var rolePermission: RolePermission
    /**
     * Passed to both the adapter and the popup action in onCreate; it is only ever cleared and
     * refilled in place, never replaced.
     */
    val displayedInvoices = mutableListOf<InvoiceResponse>()
    /**
     * Source for each search, filter and sort, so those views do not stack: sorting after a search
     * starts again from every invoice.
     */
    val allInvoices = mutableListOf<InvoiceResponse>()
    private lateinit var adapter: InvoiceAdapter
    var isProcessing: Boolean = false
    var invoiceTransactionId: String = ""
    var shareMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)
        setSupportActionBar(toolbarTb)
        supportActionBar?.let {
            it.title = getString(R.string.invoice_list)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // Parsed from the JSON string extra "role"; it must be assigned before the canManage check
        // below.
        rolePermission = Gson().fromJson(intent.getStringExtra("role"), RolePermission::class.java)
        adapter = InvoiceAdapter(0, displayedInvoices, InvoicePopupMenuAction(this, displayedInvoices))
        invoiceRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        invoiceRv.adapter = adapter

        // Only users with canManage see the add button, which hides and shows while the list
        // scrolls; for other users it is hidden for good.
        if (rolePermission.canManage){
            invoiceRv.addOnScrollListener(FabScrollListener(addFab))
        } else{
            addFab.gone()
        }

        // Turns off the swipe spinner at once and shows the activity's own loading overlay for the
        // fetch instead.
        invoiceSrl.setOnRefreshListener {
            invoiceSrl.isRefreshing = false
            showLoading()
            viewModel.repository.fetchInvoices()
        }

        addFab.setOnClickListener {
            startActivity(Intent(this, InvoiceManageActivity::class.java))
        }

        // Each LiveData gets its own observer holding this activity; the InvoiceResultObserver
        // ones differ only in the number passed first.
        viewModel.lazyYears.observe(this, InvoiceListObserver(this))
        viewModel.lazyMonths.observe(this, InvoiceResultObserver<Any>(0, this))
        viewModel.lazyWeeks.observe(this, InvoicePdfObserver(this))
        viewModel.lazyDays.observe(this, InvoiceResultObserver<Any>(1, this))
        viewModel.lazyQuarters.observe(this, InvoiceResultObserver<Any>(2, this))

        // Starts the first load; the refresh listener above repeats these same two calls.
        showLoading()
        viewModel.repository.fetchInvoices()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_invoice, menu)

        // Cast without a null check, so the inflated menu must contain itemSearch with a
        // SearchView action view.
        val searchView = menu?.findItem(R.id.itemSearch)?.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextChange(query: String?): Boolean {
                // Typing changes nothing; the list updates only when a query is submitted.
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                displayedInvoices.clear()

                // A blank or null query restores the full list.
                if (query.isNullOrBlank()){
                    displayedInvoices.addAll(allInvoices)
                } else{
                    // Both sides are lowercased, so matching ignores case: the query "ACME"
                    // becomes "acme" and matches client name "Acme Ltd". A null name or ID counts
                    // as no match because of the == true check.
                    val queryString = query.lowercase(Locale.getDefault())
                    allInvoices.forEach {
                        if (it.companyClientName
                                ?.lowercase(Locale.getDefault())
                                ?.contains(queryString) == true ||
                            it.invoiceID
                                ?.lowercase(Locale.getDefault())
                                ?.contains(queryString) == true){
                            displayedInvoices.add(it)
                        }
                    }
                }

                updateEmptyState()
                // Returning false lets the SearchView also run its default submit handling.
                return false
            }

        })

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemFilter -> {
                val menu = PopupMenu(this, findViewById(R.id.itemFilter))
                menu.menuInflater.inflate(R.menu.menu_invoice_filter, menu.menu)

                menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        // Cleared before the when, so an item id matching no branch leaves the
                        // list empty.
                        displayedInvoices.clear()
                        when(item.itemId){
                            R.id.itemAllInvoice -> displayedInvoices.addAll(allInvoices)
                            // Paid and unpaid test isPaid against the same value with == and !=,
                            // so each invoice lands in exactly one of the two.
                            R.id.itemPaidInvoice -> displayedInvoices.addAll(
                                allInvoices.filter {
                                    it.isPaid == ""
                                }
                            )
                            R.id.itemUnpaidInvoice -> displayedInvoices.addAll(
                                allInvoices.filter {
                                    it.isPaid != ""
                                }
                            )
                        }
                        updateEmptyState()
                        return true
                    }
                })
                menu.show()
            }
            R.id.itemSort -> {
                val menu = PopupMenu(this, findViewById(R.id.itemSort))
                menu.menuInflater.inflate(R.menu.menu_invoice_sort, menu.menu)

                menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        displayedInvoices.clear()

                        when(item.itemId){
                            // Each sort option adds a sorted copy of allInvoices, picking the
                            // comparator by the number passed to InvoiceComparator.
                            R.id.itemBalance -> {
                                displayedInvoices.addAll(
                                    allInvoices.sortedWith(
                                        InvoiceComparator(0)
                                    )
                                )
                            }
                            R.id.itemClient -> {
                                displayedInvoices.addAll(
                                    allInvoices.sortedWith(
                                        InvoiceComparator(1)
                                    )
                                )
                            }
                            R.id.itemDate -> {
                                displayedInvoices.addAll(
                                    allInvoices.sortedWith(
                                        InvoiceComparator(2)
                                    )
                                )
                            }
                            R.id.itemAmount -> {
                                displayedInvoices.addAll(
                                    allInvoices.sortedWith(
                                        InvoiceComparator(3)
                                    )
                                )
                            }
                        }
                        updateEmptyState()
                        return true
                    }
                })
                menu.show()
            }
        }
        // Both popup branches fall through to the superclass, and the list changes later, in the
        // popup listeners.
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 200 is the request code used by downloadInvoice; other codes go straight to the
        // superclass.
        if (requestCode == 200){
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                showLoading()
                // Reads invoiceTransactionId again, so it must still hold the id that was set when
                // the download was asked for.
                viewModel.repository.downloadInvoicePdf(invoiceTransactionId)
            } else {
                // On denial or an empty result, explains that storage access is needed; nothing is
                // downloaded.
                AlertDialog.Builder(this).also {
                    it.setTitle(getString(R.string.request_error))
                    it.setMessage(R.string.dialog_device_storage_download_file)
                    it.setCancelable(true)
                    it.setPositiveButton(getString(R.string.close), null)
                    it.show()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Public alias for updateEmptyState.
     */
    fun refreshList() = updateEmptyState()

    fun updateEmptyState(){
        // Notifies before reading itemCount, so the visibility check sees the refilled list: 0
        // items shows the empty image and hides the list.
        adapter.notifyDataSetChanged()
        if (adapter.itemCount == 0){
            emptyImageCl.visible()
            invoiceRv.gone()
        } else{
            emptyImageCl.gone()
            invoiceRv.visible()
        }
    }

    fun hideLoading(){
        loadingRl.gone()
    }

    fun showLoading(){
        loadingRl.visible()
    }

    // Downloads the invoice PDF, asking for storage permission first when it is missing.
    fun downloadInvoice(
        activity: InvoiceActivity
    ){
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            activity.showLoading()
            // Uses the id already stored in invoiceTransactionId; it is not passed as an argument.
            activity.viewModel.repository.downloadInvoicePdf(activity.invoiceTransactionId)
        } else{
            // The result comes back in onRequestPermissionsResult with code 200, which downloads
            // on grant.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                200
            )
        }
    }
}
