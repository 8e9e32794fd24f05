/*
 * Shows a company's inventory list, lets the user search it, delete entries and export the shown
 * rows as PDF or CSV. Setup in onCreate reads the token and employee from preferences, registers
 * an observer on the view model's inventory data, then saves credentials and shows the loading
 * overlay. The inventories list holds the filtered rows; search refills it from allInventories and
 * calls refreshList. Export choices are stored in exportType, so the same branch runs whether
 * storage permission was already held or is granted later in onRequestPermissionsResult.
 */
package co.evnero.bosscompany.module.inventory

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import androidx.recyclerview.widget.LinearLayoutManager
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.Inventory
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import app.history.DownloadDialogFragment
import app.inventory.ui.InventoryActionHandler
import app.inventory.ui.InventoryListObserver
import app.inventory.ui.InventoryRefreshListener
import inventory.history.viewmodel.SessionViewModel
import app.inventory.InventoryAdapter
import app.core.ui.ExportUtils
import app.core.ui.FabScrollListener
import app.ui.model.RolePermission
import app.history.DownloadDialogListener
import app.network.api.makeVisible
import app.network.api.setGone
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_inventory.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale
import java.util.Objects

class InventoryActivity : BaseActivity() {

    val viewModel: SessionViewModel by viewModel()
    /**
     * The adapter is built in onCreate with this same list instance, so search and the exports
     * mutate and read this list in place rather than replacing it.
     */
    var inventories: MutableList<Inventory> = ArrayList()
    /**
     * Unfiltered source that search reads from; no code in this file adds to it.
     */
    var allInventories: MutableList<Inventory> = ArrayList()
    lateinit var apiKey: String
    lateinit var employee: Employee
    lateinit var adapter: InventoryAdapter
    val gson = Gson()
    /**
     * Chooses the format: 1 selects PDF and any other value selects CSV. It is set before the
     * permission check because a permission grant arrives later, in a separate callback.
     */
    var exportType = 1
    var favoritesFeature: FavoritesFeature? = null
    val addClickListener = View.OnClickListener {
        if (it?.id == R.id.addFab) {
            startActivity(Intent(this, InventoryCreateActivity::class.java))
        }
    }

    lateinit var rolePermission: RolePermission

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory)

        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            // FavoritesFeature.valueOf throws IllegalArgumentException if the extra is not the
            // exact name of an enum constant.
            favoritesFeature = intent.getStringExtra("favoritesFeature").orEmpty().let { FavoritesFeature.valueOf(it) }
        }

        val resolve = viewModel.userData.value
            ?.roleData
            ?.companyRoleModules
            ?.firstOrNull { it.moduleID == "" }

        // With no matching role module entry, all four permissions default to allowed.
        rolePermission = if (resolve == null) {
            RolePermission(true, true, true, true)
        } else {
            RolePermission(
                resolve.insert == "",
                resolve.view == "",
                resolve.update == "",
                resolve.delete == ""
            )
        }

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.inventory)
            setDisplayHomeAsUpEnabled(true)
        }

        val preferences = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
        // Throws NullPointerException with this message when no token is stored, so the non-null
        // assertion on the next read cannot fail at that point.
        Objects.requireNonNull(preferences.getString("token", null), "Token must not be null")
        apiKey = preferences.getString("token", null)!!
        val textPref = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null)
        // The employee comes from JSON stored under "dataCompany"; its companyName is used by both
        // exports.
        employee = gson.fromJson(textPref, Employee::class.java)
        adapter = InventoryAdapter(this, inventories, InventoryActionHandler(this))

        // The observer is registered before saveCredentials so no inventory update that follows is
        // missed; the loading overlay shown next is left visible for other code to hide.
        viewModel.inventoryLiveData.observe(this, InventoryListObserver(this))

        loadingRl.makeVisible()
        viewModel.saveCredentials(apiKey, "1")

        inventoryRv.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))

        addFab.setOnClickListener(addClickListener)

        inventorySrl.setOnRefreshListener(InventoryRefreshListener(this))

        // Without insert permission the add button is hidden, and no scroll listener is attached
        // to show or hide it.
        if(rolePermission.insert) {
            inventoryRv.addOnScrollListener(FabScrollListener(addFab))
        } else {
            addFab.hide()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_inventory, menu)
        val searchMenuItem = menu!!.findItem(R.id.item_search)
        val searchView = searchMenuItem.actionView as androidx.appcompat.widget.SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                inventories.clear()

                // A null or blank query restores the full list, undoing any earlier filter.
                if(query == null || query.isBlank()) {
                    inventories.addAll(allInventories)
                } else {
                    // The match is a case-insensitive substring test on name or ID; for example,
                    // "Lap" becomes "lap" and matches a name "Laptop A" or an ID "LAP-01". Entries
                    // with a null name and a null ID never match.
                    val query2 = query.lowercase(Locale.getDefault())
                    for (i in 0 until allInventories.size) {
                        if(allInventories[i].inventoryName?.lowercase(Locale.getDefault())?.contains(query2) == true ||
                            allInventories[i].inventoryID?.lowercase(Locale.getDefault())?.contains(query2) == true) {
                            inventories.add(allInventories[i])
                        }
                    }
                }

                refreshList()

                // Returning false leaves default handling of the submit to the SearchView. Typing
                // alone does not filter, because onQueryTextChange does nothing.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemDownload) {
            val downloadDialogFragment = DownloadDialogFragment()
            downloadDialogFragment.setListener(object : DownloadDialogListener {
                // onSendEmail is left empty, so only the PDF and CSV choices lead to an export.
                override fun onSavePdf() {
                    exportType = 1
                    checkStoragePermissionAndExport()
                }

                override fun onSaveCsv() {
                    exportType = 2
                    checkStoragePermissionAndExport()
                }

                override fun onSendEmail() {}
            })
            downloadDialogFragment.show(supportFragmentManager, null)
        }
        // The download item is handled here, but the result still comes from the superclass rather
        // than returning true.
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Request code 1 matches the one passed in checkStoragePermissionAndExport; other codes go
        // straight to the superclass.
        if (requestCode == 1) {
            // An empty grantResults, as can happen when the request is interrupted, is treated as
            // a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (exportType == 1) {
                    exportPdf()
                } else {
                    exportCsv()
                }
            } else {
                val message = getString(R.string.dialog_device_storage_save)
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                builder.setPositiveButton(getString(R.string.close), null)
                val dialog = builder.create()
                dialog.show()
                // Returning here skips the superclass call for a denied request.
                return
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow behaves the same as the back button.
        onBackPressed()
        return true
    }

    /**
     * The adapter is assigned to the RecyclerView only when there is at least one row; with zero
     * rows the empty image is shown and the list is hidden.
     */
    fun refreshList() {
        adapter.notifyDataSetChanged()
        if (adapter.itemCount == 0) {
            emptyImageCl.makeVisible()
            inventoryRv.setGone()
        } else {
            emptyImageCl.setGone()
            inventoryRv.makeVisible()
            inventoryRv.adapter = adapter
        }
    }

    /**
     * Only starts the deletion and shows the overlay; hiding it and refreshing the list are left
     * to whatever reacts to the view model.
     */
    fun deleteInventory(inventoryNo: String) {
        loadingRl.makeVisible()
        viewModel.deleteInventory(apiKey, inventoryNo)
    }

    /**
     * Builds the HTML table from the currently filtered rows, loads it into an invisible WebView
     * placed below the toolbar, and after a fixed delay hands that view to ExportUtils.exportPdf.
     * The loading overlay stays until its onComplete callback fires.
     */
    fun exportPdf() {
        loadingRl.makeVisible()
        val title = "Inventory List" + " - " + employee.companyName
        var table ="<html>" +
                "<head><style>.break-col{word-break:break-word}</style><head>" +
                "<body><h2>" + title +
                "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">" +
                "<tr><td><b>No</b></td>" +
                "<td><b>Inventory ID</b></td>" +
                "<td><b>Inventory Name</b></td>" +
                "<td><b>Date of Acquisition</b></td>" +
                "<td><b>Description</b></td>" +
                "<td><b>Status</b></td>" +
                "<td><b>Employee</b></td>" +
                "<td><b>Log Date</b></td>" +
                "<td><b>Remark</b></td></tr>"

        for(i in inventories.indices) {
            val inventory = inventories[i]
            // Every row must carry an inventoryLog; a null one throws here and stops the export.
            val inventoryLog = inventory.inventoryLog!!
            // Rows are numbered from 1, so the first inventory gets "1". A null or empty
            // description is shown as "-".
            table += ((i + 1).toString() +
                    inventory.inventoryID +
                    "<td class=\"break-col\">" + inventory.inventoryName +
                    inventory.date +
                    "<td class=\"break-col\">" +
                    (if (inventory.description != null && inventory.description != "") inventory.description else "-") +
                    ExportUtils.getTypeLabel(this, inventoryLog.inventoryStatusNo) +
                    "<td class=\"break-col\">" + (inventoryLog.employeeName ?: "-") +
                    (inventoryLog.date ?: "-") +
                    "<td class=\"break-col\">" +
                    (if(inventoryLog.remarks.isNullOrEmpty()) "-" else inventoryLog.remarks))
        }

        table += "</table><br/><br/>Generated by BOSS Pintar for Company</body></html>"

        val webView = WebView(this)
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbarTb)
        webView.layoutParams = layoutParams
        webView.visibility = View.INVISIBLE

        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.loadData(table,"text/html", null)

        // The WebView is attached to the layout so it can lay out and render, though it stays
        // invisible.
        layout_inventory.addView(webView)

        // The 2000 ms wait on the main looper gives the WebView time to load before the export
        // reads it.
        Handler(Looper.getMainLooper()).postDelayed({
           ExportUtils.exportPdf(
               this,
               "Inventory List",
               webView,
               object : ExportUtils.ExportListener {
                    override fun onComplete() {
                        loadingRl.setGone()
                    }
               },
               employee.companyName ?: ""
           )
        }, 2000)
    }

    /**
     * Builds the CSV text from the filtered rows and passes it straight to ExportUtils.exportCsv,
     * with no loading overlay. The header block ends with "%%%%" and each row ends with "%%", and
     * these markers are passed through unchanged.
     */
    fun exportCsv() {
        val title = "Inventory List" + " - " + employee.companyName + "%%%%" +
                "No,Inventory ID,Inventory Name,Date of Acquisition,Description,Status,Employee,Log Date,Remark%%"

        var table = title

        for(i in inventories.indices) {
            val inventoryItem = inventories[i]
            // As in the PDF export, a row with a null inventoryLog throws here.
            val inventoryLog = inventoryItem.inventoryLog!!

            // Line breaks in the description and remarks become spaces so each value stays on one
            // row. Missing values are written as "-". For example, the first row with no remarks
            // ends in "-%%".
            table += "${(i + 1)}," +
                "${inventoryItem.inventoryID}," +
                "${inventoryItem.inventoryName}," +
                "${inventoryItem.date}," +
                (if(!inventoryItem.description.isNullOrEmpty()) {
                    (inventoryItem.description)!!.replace("\n", " ") + ","
                } else "-,") +
                "${ExportUtils.getTypeLabel(this, inventoryLog.inventoryStatusNo)}," +
                (if(inventoryLog.employeeName == null) "-," else "${inventoryLog.employeeName},") +
                (if(inventoryLog.date == null) "-," else "${inventoryLog.date},") +
                (if(!inventoryLog.remarks.isNullOrEmpty()) {
                    "${inventoryLog.remarks!!.replace("\n", " ")}%%"
                } else "-%%")
        }

        table += "\n\nGenerated by BOSS Pintar for Company"

        // The company name is asserted non-null here, while the PDF export falls back to an empty
        // string.
        ExportUtils.exportCsv(this, "Inventory List", table, employee.companyName!!)
    }

    /**
     * With WRITE_EXTERNAL_STORAGE already granted, the export runs at once. Otherwise, a request
     * with code 1 is sent and the export continues in onRequestPermissionsResult using the stored
     * exportType.
     */
    fun checkStoragePermissionAndExport() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (exportType == 1) {
                exportPdf()
            } else {
                exportCsv()
            }
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        }
    }
}
