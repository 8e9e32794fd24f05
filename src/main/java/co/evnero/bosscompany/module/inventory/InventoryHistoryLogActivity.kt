/*
 * Shows one inventory item's details and its status-change history, and exports that history as a
 * PDF or CSV file. onCreate reads the company employee and token from shared preferences and
 * parses the item from the "inventoryData" intent extra. It then fills the header views and asks
 * the view model for the log; an InventoryLogObserver receives the results. The search box and
 * both exporters all read the same logs list. Exporting goes through exportWithPermission, which
 * either runs the export at once or asks for storage access and resumes in
 * onRequestPermissionsResult, picking the format from exportFormat.
 */
package co.evnero.bosscompany.module.inventory

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

import app.network.api.convertDateTimeFormat
import app.network.api.formatDateLong
import app.network.api.getPresenterFromActivity
import app.network.api.makeVisible
import app.network.api.setGone
import app.core.ui.ExportUtils
import app.history.DownloadDialogFragment
import app.inventory.ui.InventoryLogActionHandler
import app.inventory.ui.InventoryLogObserver
import app.inventory.InventoryLogAdapter
import inventory.history.viewmodel.InventoryStatusViewModel
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_inventory_history_log.*
import org.koin.androidx.viewmodel.ext.android.viewModel

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.Inventory
import co.evnero.bosscompany.data.response.InventoryLog
import co.evnero.bosscompany.module.base.BaseActivity

import java.util.ArrayList
import java.util.Objects

class InventoryHistoryLogActivity : BaseActivity() {

    /**
     * Injected by Koin; statusData is observed in onCreate before getInventoryLog is called, so
     * the observer is attached before the request starts.
     */
    val viewModel by viewModel<InventoryStatusViewModel>()
    /**
     * Read from the "token" preference in onCreate and sent with the log request.
     */
    lateinit var apiKey: String

    lateinit var employee: Employee
    lateinit var inventory: Inventory
    lateinit var inventoryNo: String
    /**
     * Replaced with a new adapter for every search result rather than updated in place.
     */
    lateinit var adapter: InventoryLogAdapter

    // EXPORT
    var exportFormat: Int = 0

    /**
     * Source for search and both exports; while it is still the initial empty list, the PDF table
     * holds only its header row and the CSV only its heading text.
     */
    var logs: List<InventoryLog> = ArrayList()

    val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory_history_log)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.history_log)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }

        // Parses the stored company employee JSON; its companyName goes into export headings and
        // is passed to ExportUtils.
        employee = gson.fromJson<Employee>(
            getSharedPreferences(
                "co.evnero.bosscompany.SharedPref.FiveFour",
                Context.MODE_PRIVATE
            ).getString("dataCompany", null), Employee::class.java
        )

        // A stored token is required before this screen can work
        Objects.requireNonNull(
            getSharedPreferences(
                "co.evnero.bosscompany.SharedPref.FiveFour",
                Context.MODE_PRIVATE
            ).getString("token", null),
            "Token must not be null"
        )

        // The !! cannot fail here, because requireNonNull above has already thrown a
        // NullPointerException with its message when the token is missing.
        apiKey = getSharedPreferences(
            "co.evnero.bosscompany.SharedPref.FiveFour",
            Context.MODE_PRIVATE
        ).getString("token", null)!!

        // The extra is turned into a string and parsed as JSON, so it must hold the inventory's
        // JSON text; missing extras throw at the !!.
        inventory = gson.fromJson(intent.extras!!.get("inventoryData").toString(), Inventory::class.java)
        inventoryNo = inventory.inventoryNo!!
        // With no images a placeholder drawable is shown; otherwise only the first image's
        // fullMediaPath is loaded. A null image list throws here.
        if (inventory.inventoryImages!!.isEmpty()) {
            getPresenterFromActivity(this)
                .load(R.drawable.bosspintar_noimage)
                .into(inventoryIv)
        } else {
            getPresenterFromActivity(this)
                .load(inventory.inventoryImages!![0].fullMediaPath)
                .into(inventoryIv)
        }
        a_nameTv.text = inventory.inventoryName
        idTv.text = inventory.inventoryID
        createOnTv.text = inventory.createdOn?.convertDateTimeFormat()
        // Unlike createdOn, which is read null-safely, a null acquisition date throws at the !!.
        dateOfAcquisitionTv.text = inventory.date!!.formatDateLong()

        // Setup recycler view
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)

        // Registered with this activity as lifecycle owner and handed the divider built above.
        viewModel.statusData.observe(this, InventoryLogObserver(this, divider))

        // Call api
        loadingRl.makeVisible()
        // Requests the log for this item's inventoryNo using the stored token.
        viewModel.getInventoryLog(apiKey, inventoryNo)
    }

    /**
     * Each call makes a fresh adapter over the given list; the search listener uses it for both
     * filtered and full lists.
     */
    fun createAdapter(data: List<InventoryLog>): InventoryLogAdapter =
        InventoryLogAdapter(
            this,
            data
        )

    /**
     * Builds an HTML table from logs, renders it in an off-screen WebView and passes that view to
     * ExportUtils.exportPdf after a fixed delay; the loading overlay shown first is hidden only by
     * the listener's onComplete.
     */
    @SuppressLint("ImplicitSamInstance")
    fun exportPdf() {
        loadingRl.makeVisible()

        val title = "History Log of ${inventory.inventoryName}"
        val header = "<html><head><style>.break-col{word-break:break-word}</style><head><body><h2>$title - ${employee.companyName}</h2>"
        // Create table
        var contentData = header + "<table style=\"width: 100%; border:1px solid #000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\"><tr><td><b>No</b></td><td><b>Status</b></td><td><b>Employee</b></td><td><b>Log Date</b></td><td><b>Remark</b></td></tr>"
        for ((index, log) in this.logs.withIndex()) {
            // Every text cell goes through TextUtils.htmlEncode, so a remark like a<b prints as
            // text (a&lt;b) instead of opening a tag; null or empty values become "-".
            val remarks = if (log.remarks.isNullOrEmpty()) "-" else TextUtils.htmlEncode(log.remarks)
            // Rows are numbered from 1, so the third log gets No 3. Dates are written as stored,
            // not through formatDateLong.
            contentData = "$contentData<tr><td>${index + 1}</td>" +
                    "<td>${TextUtils.htmlEncode(ExportUtils.getTypeLabel(this@InventoryHistoryLogActivity, log.inventoryStatusNo))}</td>" +
                    "<td class=\"break-col\">${TextUtils.htmlEncode(log.employeeName ?: "-")}</td>" +
                    "<td>${TextUtils.htmlEncode(log.date ?: "-")}</td>" +
                    "<td class=\"break-col\">$remarks</td></tr>"
        }
        // Close the table and add the footer
        contentData = "$contentData</table><br/><br/>Generated by BOSS Pintar for Company</body></html>"

        // Web view to prepare pdf data
        val webView = WebView(this)
        // Full width, placed below the toolbar, and INVISIBLE rather than GONE, so the view is
        // still measured and laid out without being seen.
        val params =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        params.addRule(RelativeLayout.BELOW, R.id.toolbarTb)
        webView.layoutParams = params
        webView.visibility = View.INVISIBLE
        // A wide viewport with overview mode lets the page lay out at its own width and be zoomed
        // out to fit the view.
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        // No base URL; the HTML comes straight from the string as UTF-8.
        webView.loadDataWithBaseURL(null, contentData, "text/html", "UTF-8", null)
        layout_inventory.addView(webView)

        // WebView loads the HTML asynchronously, so the export is posted to run 2000 ms later on
        // the main thread, giving the page time to render first.
        Handler().postDelayed({
            ExportUtils.exportPdf(
                this,
                title,
                webView,
                object : ExportUtils.ExportListener {
                    // The only place the loading overlay is hidden for a PDF export.
                    override fun onComplete() {
                        loadingRl.setGone()
                    }
                },
                employee.companyName!!
            )
        }, 2000)
    }

    /**
     * Builds the CSV text and passes it, %% markers included, to ExportUtils.exportCsv; unlike
     * exportPdf it shows no loading overlay.
     */
    fun exportCsv() {
        val title = "Inventory Log of ${inventory.inventoryName}"
        // Title line followed by the five column names, matching the five values appended for each
        // log below.
        var contentData = "$title - ${employee.companyName}%%%%No,Status,Employee,Log Date,Remark%%"
        for ((index, log) in this.logs.withIndex()) {
            // Newlines in remarks become spaces so each log stays on one row, e.g.
            // "broken\nscreen" becomes "broken screen".
            val remarks = if (log.remarks.isNullOrEmpty()) "-" else log.remarks!!.replace("\n", " ")
            // Only the row number is left unquoted; every text value goes through csvField.
            contentData = "$contentData${index + 1}," +
                    "${csvField(ExportUtils.getTypeLabel(this@InventoryHistoryLogActivity, log.inventoryStatusNo))}," +
                    "${csvField(log.employeeName ?: "-")}," +
                    "${csvField(log.date ?: "-")}," +
                    "${csvField(remarks)}%%"
        }
        // Append the footer
        contentData = "$contentData\n\nGenerated by BOSS Pintar for Company"

        // Calling exportCsv to save the data
        ExportUtils.exportCsv(
            this, title,
            contentData,
            employee.companyName!!
        )
    }

    /**
     * Wraps the value in double quotes and doubles any quote inside, so commas stay in one field:
     * He said "ok" becomes "He said ""ok"""; null gives "".
     */
    private fun csvField(value: String?): String =
        "\"" + (value ?: "").replace("\"", "\"\"") + "\""

    /**
     * Runs the chosen export right away when write access is already granted; otherwise asks for
     * it, and onRequestPermissionsResult runs the export once the answer arrives.
     */
    fun exportWithPermission() {
        val writeAccess = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (writeAccess == PackageManager.PERMISSION_GRANTED) {
            // Permission granted
            if (exportFormat == REQ_PERM_DOWNLOAD_PDF) exportPdf() else exportCsv()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_STORAGE_READ_REQUEST_CODE
            )
        }
    }

    /**
     * Wires the search box of the inflated menu to filter the shown list; the !! means a null menu
     * throws.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_inventory, menu)

        val searchItem = menu!!.findItem(R.id.item_search)
        val searchView = searchItem.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query.isNullOrBlank().not()) {
                    // Starts from a copy of all logs and removes every entry whose status label,
                    // remarks, long-formatted date and employee name all lack the query, ignoring
                    // case; e.g. query "ana" keeps a log by employee "Ana".
                    val filteredGrp2 = ArrayList(logs)
                    logs.forEach {
                        if (ExportUtils.getTypeLabel(this@InventoryHistoryLogActivity, it.inventoryStatusNo).toLowerCase().contains(query!!.toLowerCase()).not() &&
                            ExportUtils.nullToEmpty(it.remarks).toLowerCase().contains(query.toLowerCase()).not() &&
                            (it.date?.formatDateLong() ?: "").toLowerCase().contains(query.toLowerCase()).not() &&
                            ExportUtils.nullToEmpty(it.employeeName).toLowerCase().contains(query.toLowerCase()).not()
                        ) filteredGrp2.remove(it)
                    }
                    // logs itself stays unchanged, so a later search or a cleared query still
                    // starts from the full list.
                    adapter = createAdapter(filteredGrp2)
                    inventoryLogRv.adapter = adapter
                } else {
                    adapter = createAdapter(logs)
                    inventoryLogRv.adapter = adapter
                }
                // Returning false keeps SearchView's own submit handling.
                return false
            }

            // Filtering happens only on submit, not while typing. A cleared query restores the full list.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText.isNullOrBlank()) {
                    adapter = createAdapter(logs)
                    inventoryLogRv.adapter = adapter
                }
                return false
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The download item opens a DownloadDialogFragment whose listener is an
     * InventoryLogActionHandler bound to this activity; every item, download included, still falls
     * through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemDownload -> {
                // show downloadDialog
                val dialog = DownloadDialogFragment()
                dialog.setListener(InventoryLogActionHandler(this))
                dialog.show(supportFragmentManager, null)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Both companion constants equal 1, so this branch answers the request made in
        // exportWithPermission.
        when (requestCode) {
            REQUEST_STORAGE_READ_REQUEST_CODE -> {
                // An empty result array, which an interrupted request can produce, is treated like
                // a denial; the dialog explains the failure and nothing is exported.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Permission denied
                    val message: String = getString(R.string.dialog_device_storage_save)
                    val title: String = getString(R.string.request_error)
                    AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.close), null)
                        .create()
                        .show()
                    // Returning here skips the superclass call below on denial.
                    return
                }
                // Resumes the export with the format chosen before the permission prompt.
                if (exportFormat == REQ_PERM_DOWNLOAD_PDF) exportPdf() else exportCsv()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar close icon acts like the Back key.
        onBackPressed()
        return true
    }

    /**
     * REQ_PERM_DOWNLOAD_PDF is compared with exportFormat; REQUEST_STORAGE_READ_REQUEST_CODE is
     * the code passed with the storage permission request.
     */
    companion object {
        const val REQ_PERM_DOWNLOAD_PDF = 1
        const val REQUEST_STORAGE_READ_REQUEST_CODE = 1
    }
}
