/*
 * Shows clocking records for a date range and a set of filters, and exports the loaded list as a
 * PDF or CSV report. On creation the activity reads the stored token, sets both dates to today and
 * asks the view model for history. Results reach the screen through a ClockingHistoryObserver,
 * while refresh, filter, scroll and download actions go to helper classes that are handed this
 * activity. An activity result with RESULT_FIRST_USER replaces the dates and selection lists and
 * fetches again with them. Exports and the location screen each pass a runtime permission check
 * first, and both report builders read historyList and the company name stored as JSON in shared
 * preferences.
 */
package co.evnero.bosscompany.module.history.clocking

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.network.api.makeVisible
import app.core.ui.ExportUtils
import app.history.DownloadDialogFragment
import app.clocking.history.ui.ClockingActionsHandler
import app.clocking.history.ui.ClockingFilterClickListener
import app.clocking.history.ui.ClockingHistoryObserver
import app.clocking.history.ui.ClockingRefreshListener
import app.clocking.history.ui.ClockingScrollListener
import app.clocking.history.viewmodel.ClockingHistoryViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ClockingHistory
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.location.LocationActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_clocking_history.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class ClockingHistoryActivity : BaseActivity() {
    // 1 exports the report as PDF, anything else as CSV
    var exportType = 1

    /**
     * One Gson instance parses the stored company record and serializes clockingHistory for the
     * location screen.
     */
    val gson = Gson()

    val viewModel: ClockingHistoryViewModel by viewModel()

    /**
     * Set once in onCreate from the "token" preference and reused for every fetch; the non-null
     * assertion there throws if no token is stored.
     */
    lateinit var apiKey: String

    /**
     * Both dates use the yyyy-MM-dd form in the US locale, so a filter result must send strings in
     * the same form.
     */
    lateinit var fromDate: String
    lateinit var toDate: String

    /**
     * These number lists stay null until an activity result supplies them, and they are passed to
     * fetchHistory as they are, null included.
     */
    var branchNoList: ArrayList<String>? = null
    var departmentNoList: ArrayList<String>? = null
    var divisionNoList: ArrayList<String>? = null
    var positionNoList: ArrayList<String>? = null
    var employeeNoList: ArrayList<String>? = null

    /**
     * The name lists are never null: a missing extra becomes an empty list.
     */
    var branchNames = ArrayList<String>()
    var departmentNames = ArrayList<String>()
    var divisionNames = ArrayList<String>()
    var positionNames = ArrayList<String>()
    var employeeNames = ArrayList<String>()

    /**
     * Starts empty, and the download menu refuses to export while it is empty.
     */
    var historyList: List<ClockingHistory> = ArrayList()

    /**
     * Holds the record that openLocation sends to LocationActivity as JSON.
     */
    var clockingHistory: ClockingHistory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clocking_history)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.clocking_history)
            setDisplayHomeAsUpEnabled(true)
        }
        apiKey = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString(
            "token",
            null
        )!!

        // Both ends of the first query are the current day, so the first load covers only today.
        fromDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        toDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

        val itemDecorator = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        clockingRv.addItemDecoration(itemDecorator)
        // The observer is registered before the first fetch and before loadingRl is shown, so the
        // first result can reach it and hide the loading view.
        viewModel.historyLazy.observe(this, ClockingHistoryObserver(this))
        loadingRl.makeVisible()
        viewModel.fetchHistory(
            apiKey, fromDate, toDate,
            "", "", "", "",
            branchNoList, null, employeeNoList, divisionNoList, departmentNoList, positionNoList
        )
        clockingSrl.setOnRefreshListener(ClockingRefreshListener(this))
        clockingFab.setOnClickListener(ClockingFilterClickListener(this))
        clockingRv.addOnScrollListener(ClockingScrollListener(this))
    }

    /**
     * The CSV builder puts the title first, then "%%%%", then a header row. Each record follows as
     * a row ending in "%%", and the footer at the end uses real newlines. The whole string and the
     * company name go to ExportUtils.exportCsv.
     */
    private fun shareCsv() {
        val company = gson.fromJson(
            getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null),
            Employee::class.java
        )
        val companyName = company.companyName

        var csvValue = "Clocking History - $companyName%%%%"
        csvValue += "No,Employee ID,Employee,Log Type,Date/Time,Branch,Remark%%"
        for ((i, history) in historyList.withIndex()) {
            // Only name, branch and remark pass through csvField. For example, a name such as Ann
            // "A" B becomes "Ann ""A"" B" in quotes, so commas and quotes inside it cannot split
            // the row.
            csvValue += "${i + 1},${history.employeeID},${csvField(history.employeeName)},${history.logTypeName},${history.logDate} (GMT${history.timezone}),${csvField(history.branchName)},"
            // A null or empty remark prints "-". Other remarks have their newlines turned into
            // spaces, so one record stays on one row.
            csvValue += csvField(if(history.remarks.isNullOrEmpty()) "-" else history.remarks.orEmpty().replace("\n", " ")) + "%%"
        }
        csvValue += "\n\nGenerated by BOSS Pintar for Company"
        // The company record is parsed a second time here, and the non-null assertion throws if it
        // has no company name.
        val exportCompanyName = gson.fromJson(
            getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null),
            Employee::class.java
        ).companyName!!
        ExportUtils.exportCsv(this, "Clocking History", csvValue, exportCompanyName)
    }

    @SuppressLint("ImplicitSamInstance")
    private fun printReport() {

        // The loading view stays visible until the PDF export calls back onComplete.
        loadingRl.visibility = View.VISIBLE
        val company = gson.fromJson(
            getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null),
            Employee::class.java
        )
        val companyName = company.companyName

        var data = "<html><head><style>.break-col{word-break:break-word}</style></head><body><h2>Clocking History" +
                " - " +
                companyName
        // The "#000" border colour is written as "%23000" because the markup is passed to loadData
        // unencoded, and a raw "#" there would be read as the start of a URL fragment.
        data += "</h2><table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">"
        data += "<tr> <td><b>No</b></td>" +
                "<td><b>Employee ID</b></td>" +
                "<td><b>Employee</b></td>" +
                "<td><b>Log Type</b></td>" +
                "<td><b>Date/Time</b></td>" +
                "<td><b>Branch</b></td>" +
                "<td><b>Remark</b></td></tr>"
        // Free-text cells go through htmlText, so markup characters in names or remarks show as
        // text. The row number is i + 1, so numbering starts at 1.
        for ((i, history) in historyList.withIndex()) {
            data += "<tr>" +
                    "<td>${i + 1}</td>" +
                    "<td>${htmlText(history.employeeID)}</td>" +
                    "<td class=\"break-col\">${htmlText(history.employeeName)}</td>" +
                    "<td>${htmlText(history.logTypeName)}</td>" +
                    "<td>${history.logDate} (GMT${history.timezone})</td>" +
                    "<td>${htmlText(history.branchName)}</td>" +
                    "<td class=\"break-col\">${htmlText(if(history.remarks == "") "-" else history.remarks)}</td></tr>"
        }
        data += "</table><br/><br/>Generated by BOSS Pintar for Company</body></html>"

        // The WebView is built in code and added under the toolbar while invisible. It exists only
        // as the source that exportPdf renders, and it is removed again in onComplete.
        val webview = WebView(this)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbarTb)
        webview.layoutParams = layoutParams
        webview.visibility = View.INVISIBLE
        webview.settings.loadWithOverviewMode = true
        webview.settings.useWideViewPort = true
        // A null encoding makes loadData treat the string as URL-encoded data, which is why
        // htmlText escapes "%" and "#".
        webview.loadData(data, "text/html", null)
        layoutHistoryRl.addView(webview)

        // The export runs 2000 ms after loadData, which gives the page time to lay out before it
        // is rendered to PDF. The delay is fixed, and nothing checks that loading has finished.
        Handler().postDelayed({
            val exportCompanyName = gson.fromJson(
                getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null),
                Employee::class.java
            ).companyName!!
            ExportUtils.exportPdf(this, "Clocking History", webview, object : ExportUtils.ExportListener {
                override fun onComplete() {
                    loadingRl.visibility = View.GONE
                    layoutHistoryRl.removeView(webview)
                }
            }, exportCompanyName)
        }, 2000)
    }

    /**
     * Without fine-location permission this only sends request 100, and onRequestPermissionsResult
     * calls openLocation again once it is granted.
     */
    fun openLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 100)
        } else {
            val intent = Intent(this, LocationActivity::class.java)
            // The current clockingHistory is sent as a JSON string under "clockingInfo".
            intent.putExtra("clockingInfo", gson.toJson(clockingHistory))
            startActivity(intent)
        }
    }

    /**
     * Storage permission uses request code 1, which is matched in onRequestPermissionsResult. When
     * permission is already granted, the report is built straight away.
     */
    fun startExport() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {
            if (exportType == 1) {
                printReport()
            } else { // CSV
                shareCsv()
            }
        }
    }

    /**
     * Only RESULT_FIRST_USER is handled; any other result code leaves the filters and list as they
     * are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            RESULT_FIRST_USER -> {
                // A missing extra turns a date into an empty string and a number list into null,
                // and the fetch below uses those values.
                fromDate = data?.getStringExtra("FROM_DATE") ?: ""
                toDate = data?.getStringExtra("TO_DATE") ?: ""

                branchNoList = data?.getStringArrayListExtra("BRANCH_NO_LIST")
                divisionNoList = data?.getStringArrayListExtra("DIVISION_NO_LIST")
                departmentNoList = data?.getStringArrayListExtra("DEPARTMENT_NO_LIST")
                positionNoList = data?.getStringArrayListExtra("POSITION_NO_LIST")
                employeeNoList = data?.getStringArrayListExtra("EMPLOYEE_NO_LIST")

                branchNames = data?.getStringArrayListExtra("BRANCH_NAME_LIST") ?: ArrayList()
                divisionNames = data?.getStringArrayListExtra("DIVISION_NAME_LIST") ?: ArrayList()
                departmentNames = data?.getStringArrayListExtra("DEPARTMENT_NAME_LIST") ?: ArrayList()
                positionNames = data?.getStringArrayListExtra("POSITION_NAME_LIST") ?: ArrayList()
                employeeNames = data?.getStringArrayListExtra("EMPLOYEE_NAME_LIST") ?: ArrayList()

                loadingRl.makeVisible()
                viewModel.fetchHistory(
                    apiKey,
                    fromDate,
                    toDate,
                    "",
                    "",
                    "",
                    "",
                    branchNoList,
                    null,
                    employeeNoList,
                    divisionNoList,
                    departmentNoList,
                    positionNoList
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // On denial each branch shows a dialog and returns before super is called. On grant, the
        // action that asked for the permission runs again.
        when (requestCode) {
            1 -> {
                // An empty grantResults, as when the request is interrupted, counts as denied.
                val allowed = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (!allowed) {
                    val errorString = getString(R.string.dialog_device_storage_save)
                    AlertDialog.Builder(this).also {
                        it.setTitle(getString(R.string.request_error))
                        it.setMessage(errorString)
                        it.setCancelable(true)
                        it.setNegativeButton(getString(R.string.close), null)
                        it.create().show()
                    }
                    return
                } else {
                    // This repeats the choice in startExport, so exportType must still hold the
                    // value set before the permission request.
                    if (exportType == 1) {
                        printReport()
                    } else { // CSV
                        shareCsv()
                    }
                }
            }
            100 -> { // location
                val allowed = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (!allowed) {
                    AlertDialog.Builder(this).also {
                        it.setTitle(R.string.access_denied)
                        it.setMessage(R.string.location_permission_is_required)
                        it.setCancelable(true)
                        it.setNegativeButton(getString(R.string.close), null)
                        it.create().show()
                    }
                    return
                } else {
                    openLocation()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemDownload -> {
                // With no records this returns false after the toast. Otherwise the download
                // dialog opens with a ClockingActionsHandler as its listener, and control falls
                // through to super.
                if (historyList.isEmpty()) {
                    Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                    return false
                } else {
                    DownloadDialogFragment().apply {
                        setListener(ClockingActionsHandler(this@ClockingHistoryActivity))
                        show(supportFragmentManager, null)
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Wraps any value in double quotes and doubles inner quotes. A null value prints as the text
     * null, because Kotlin's toString on a null reference returns "null".
     */
    private fun csvField(value: Any?): String = "\"" + value.toString().replace("\"", "\"\"") + "\""

    /**
     * "&" is replaced first so the entities added next are not escaped again. "%" is replaced
     * before "#" so the "%23" it inserts is not turned into "%2523". For example, a<b & 50%#
     * becomes a&lt;b &amp; 50%25%23.
     */
    private fun htmlText(value: Any?): String = value.toString()
        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
        .replace("%", "%25").replace("#", "%23")

    companion object {
        @JvmField
        val CSV_TYPE = 0
    }
}
