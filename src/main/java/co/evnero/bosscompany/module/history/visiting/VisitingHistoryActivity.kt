/*
 * Shows a company's visiting history list and exports it. On creation it sets both ends of the
 * date range to today, registers an observer on the view model's result and calls fetchHistory
 * with the current filter lists. The filter screen sends back new dates, number lists and name
 * lists through onActivityResult, which runs the same fetch again. The download menu opens a
 * dialog whose listener receives this activity; exportWithPermission then checks storage
 * permission and, depending on exportMode, builds either comma-separated text or an HTML table
 * from visitingResponses. Both exports read the company name from the stored dataCompany JSON and
 * pass their output to ExportUtils.
 */
package co.evnero.bosscompany.module.history.visiting

import android.Manifest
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
import app.history.DownloadDialogFragment
import app.history.visiting.VisitingDataObserver
import app.history.visiting.VisitingFilterClickListener
import app.history.visiting.VisitingHistoryActions
import app.history.visiting.VisitingHistoryViewModel
import app.history.visiting.VisitingRefreshListener
import app.history.visiting.VisitingScrollListener
import app.core.ui.ExportUtils
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.VisitingResponse
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_visiting_history.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VisitingHistoryActivity : BaseActivity() {

    companion object {
        const val defaultState = 0
        private const val PREF_NAME = "co.evnero.bosscompany.SharedPref.FiveFour"
    }
    /**
     * Filter number lists stay null until a filter result sets them, and they are passed to
     * fetchHistory as they are, null included.
     */
    var branchNoList: ArrayList<String>? = null
    var departmentNoList: ArrayList<String>? = null
    var divisionNoList: ArrayList<String>? = null
    var positionNoList: ArrayList<String>? = null
    var employeeNoList: ArrayList<String>? = null
    val viewModel: VisitingHistoryViewModel by viewModel()
    lateinit var fromDate: String
    lateinit var toDate: String

    var branchNames = ArrayList<String>()
    var divisionNames = ArrayList<String>()
    var departmentNames = ArrayList<String>()
    var positionNames = ArrayList<String>()
    var employeeNames = ArrayList<String>()

    /**
     * Source rows for both exports; while it is empty the download menu shows a toast instead of
     * the dialog.
     */
    var visitingResponses: List<VisitingResponse> = ArrayList()

    /**
     * Selects the export: 1 builds the HTML table and PDF, and any other value builds the text
     * export.
     */
    var exportMode = 1
    var gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visiting_history)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.visiting_history)
            setDisplayHomeAsUpEnabled(true)
        }
        // The stored token must be present
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("token", null)!!
        // Both ends start as the same day, so the first fetch covers one day; Locale.US keeps the
        // yyyy-MM-dd digits ASCII whatever the device locale.
        val date = Date()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        fromDate = dateFormat.format(date)
        toDate = dateFormat.format(date)

        visitingRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // The observer is bound to this activity's lifecycle, so it receives results only while
        // the activity is active.
        viewModel.lazyResult.value.observe(this, VisitingDataObserver(this))

        loadingRl.makeVisible()
        // The argument order must match the call in onActivityResult so that both fetches pass the
        // same filters in the same positions.
        viewModel.fetchHistory(fromDate, toDate, "", "", "", "", branchNoList, null, employeeNoList, divisionNoList, departmentNoList, positionNoList)

        visitingSrl.setOnRefreshListener(VisitingRefreshListener(this))

        visitingFab.setOnClickListener(VisitingFilterClickListener(this))

        visitingRv.addOnScrollListener(VisitingScrollListener(this))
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
        if (item.itemId == R.id.itemDownload) {
            // Returning false here skips the super call, and no dialog is created.
            if (visitingResponses.isEmpty()) {
                Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                return false
            }
            val dialog = DownloadDialogFragment()
            dialog.setListener(VisitingHistoryActions(this))
            dialog.show(supportFragmentManager, null)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result code of 0 (cancelled) keeps the current filters and list without refetching.
        if (resultCode == 0) return

        if (resultCode == 1) {
            // Missing date extras become empty strings, while missing number lists stay null and
            // missing name lists become empty lists.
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

            // The loading overlay is shown before every fetch, both here and in onCreate.
            loadingRl.makeVisible()
            viewModel.fetchHistory(fromDate, toDate, "", "", "", "", branchNoList, null, employeeNoList, divisionNoList, departmentNoList, positionNoList)
        }
    }

    fun shareAsText() {
        var msg = "Visiting Company History" + " - "
        val abSetting = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val settingJson = abSetting.getString("dataCompany", null)
        // Gson returns null for a null JSON string, so if no dataCompany is stored, reading
        // companyName throws.
        val dataCompany = gson.fromJson(settingJson, Employee::class.java)
        val company = dataCompany.companyName
        msg += company


        // The header is separated from the title by "%%%%", and each record, header included, ends
        // with "%%".
        msg += "%%%%"
        msg+="No,Visiting Employee,Visiting Company,Date/Time,Branch,Remark"
        msg += "%%"

        var count = 0
        for (item in visitingResponses) {
            // Numbering starts at 1 because the counter is incremented before use.
            msg+="${++count},"
            msg = "$msg${csvField(item.incomingEmployeeName)},"
            msg = "$msg${csvField(item.incomingCompanyName)},"
            msg = "$msg${item.logDate},"
            msg = "$msg${csvField(item.visitedBranchName)},"

            // Null or empty remarks become "-", and newlines become spaces so that a remark cannot
            // break its record across lines.
            val remark = if (item.remarks.isNullOrEmpty()) "-" else item.remarks!!.replace("\n", " ")
            msg = "$msg${csvField(remark)}"
            msg += "%%"

        }

        msg += "\n\nGenerated by BOSS Pintar for Company"

        // The !! throws if the stored company has no name.
        ExportUtils.exportCsv(this, "Visiting Company History", msg, company!!)
    }

    /**
     * Wraps the value in quotes and doubles any inner quote, so Ab"c becomes "Ab""c"; a null value
     * is written as the text null.
     */
    private fun csvField(value: String?): String = "\"" + value.toString().replace("\"", "\"\"") + "\""

    // Escapes record values before they are placed into the report HTML
    private fun escapeHtml(value: String?): String =
        value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("%", "%25").replace("#", "%23")

    /**
     * Builds the table as one HTML string, loads it into a hidden WebView attached to the layout,
     * and after a delay passes that view to ExportUtils.exportPdf, which removes it and hides the
     * overlay on completion.
     */
    fun exportHtmlPdf() {
        loadingRl.visibility = View.VISIBLE
        // Method using WebView

        var msg = "<html><head><style>.break-col{word-break:break-word}</style></head><body><h2>" + "Visiting Company History" + " - "
        val abSetting = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val settingJson = abSetting.getString("dataCompany", null)
        val dataCompany = gson.fromJson(settingJson, Employee::class.java)
        val company = dataCompany.companyName
        msg += company
        msg += "</h2>"
        // %23 becomes # when loadData percent-decodes the content, which is also why escapeHtml
        // encodes % and #.
        msg += "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\"><tr> <td><b>No</b></td><td><b>Visiting Employee</b></td><td><b>Visiting Company</b></td><td><b>Date/Time</b></td><td><b>Branch</b></td><td><b>Remark</b></td></tr>"
        var count = 0
        for (item in visitingResponses) {
            msg += "<tr>"
            msg += "<td>"
            msg += "${++count}"
            msg += "</td>"
            msg += "<td>"
            msg = "$msg${escapeHtml(item.incomingEmployeeName)}"
            msg += "</td>"

            msg += "<td>"
            msg = "$msg${escapeHtml(item.incomingCompanyName)}"
            msg += "</td>"

            msg += "<td>"
            msg = "$msg${escapeHtml(item.logDate)}"
            msg += "</td>"

            msg += "<td>"
            msg = "$msg${escapeHtml(item.visitedBranchName)}"
            msg += "</td>"

            msg += "<td class=\"break-col\">"
            // Only an empty remark becomes "-"; a null remark reaches escapeHtml and prints as
            // null.
            val remark = if (item.remarks.equals("")) "-" else item.remarks
            msg = "$msg${escapeHtml(remark)}"
            msg += "</td>"

            msg += "</tr>"
        }

        msg += "</table><br/><br/>Generated by BOSS Pintar for Company</body></html>"


        val webView = WebView(this)
        // The WebView is placed below the toolbar and kept invisible, so it can lay out for the
        // PDF without showing over the list.
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, R.id.toolbarTb)
        webView.layoutParams = params
        webView.visibility = View.INVISIBLE
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true

        // With a null encoding, loadData treats the HTML as percent-encoded text, not base64.
        webView.loadData(msg, "text/html", null)
        layoutHistoryRl.addView(webView)

        // The 2000 ms delay gives the WebView time to load and lay out before exportPdf reads it;
        // Handler() posts to the current thread's looper.
        Handler().postDelayed({

            // onComplete is the only place where the overlay is hidden and the WebView detached,
            // so it must run for each export.
            ExportUtils.exportPdf(this, "Visiting Company History", webView, object : ExportUtils.ExportListener {
                override fun onComplete() {
                    loadingRl.visibility = View.GONE
                    layoutHistoryRl.removeView(webView)
                }
            },company!!)

        }, 2000)

    }

    /**
     * Request code 1 links this request to onRequestPermissionsResult, which repeats the same
     * exportMode choice once permission is granted.
     */
    fun exportWithPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (exportMode == 1) {
                exportHtmlPdf()
            } else {
                shareAsText()
            }
        } else ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        if (requestCode == 1) {
            // An empty grantResults, for example after an interrupted request, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (exportMode == 1) {
                    exportHtmlPdf()
                } else {
                    shareAsText()
                }
            } else {
                val msg = getString(R.string.dialog_device_storage_save)
                AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.request_error))
                    setMessage(msg)
                    setCancelable(true)
                    setPositiveButton(getString(R.string.close), null)
                }.create().show()
                // On denial the method returns after showing the dialog, so the super call below
                // runs only for other request codes or after a granted export.
                return
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
