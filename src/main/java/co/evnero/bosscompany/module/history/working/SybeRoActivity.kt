/*
 * Shows a working-history list for a date range and a set of filters, and exports the loaded
 * entries as a PDF made from HTML or as CSV text. onCreate starts with today as both dates and no
 * filters. The filter button sends the current dates, ids and names to ClockingFilterActivity, and
 * onActivityResult reads them back and reloads through HistoryViewModel. The dates, filter lists
 * and histories are shared fields read by the load, filter and export paths. Exports go through
 * checkPermissionAndExport, which exports at once or asks for storage permission first, and
 * reportFormat picks the format on both paths.
 */
package co.evnero.bosscompany.module.history.working

import android.Manifest
import android.annotation.SuppressLint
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
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.SybeRo
import co.evnero.bosscompany.data.response.SybeRoDetail
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.history.filter.ClockingFilterActivity
import com.google.gson.Gson
import app.history.DownloadDialogFragment
import app.history.working.ui.SybeRoListAdapter
import app.history.working.viewmodel.HistoryViewModel
import app.core.ui.ExportUtils
import app.network.api.makeVisible
import app.sybero.ui.SybeRoActions
import app.sybero.ui.SybeRoObserver
import app.sybero.ui.WorkingRefreshListener
import kotlinx.android.synthetic.main.activity_working_history.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SybeRoActivity : BaseActivity() {

    val viewModel: HistoryViewModel by viewModel()
    lateinit var apiKey: String
    lateinit var fromDate: String
    lateinit var toDate: String
    val gson = Gson()
    /**
     * Entries the exports write, one table row or CSV line each in list order; starts empty, and
     * the download menu refuses to open while it is empty.
     */
    var histories: List<SybeRo> = arrayListOf()
    /**
     * The id lists stay null until the filter screen returns them, and are passed unchanged to
     * loadHistory and back to the filter screen; the matching name lists are never null, thanks to
     * their empty defaults and the empty-list fallbacks in onActivityResult.
     */
    var branchNos: ArrayList<String>? = null
    var branchNames: ArrayList<String> = arrayListOf()
    var divisionNos: ArrayList<String>? = null
    var divisionNames: ArrayList<String> = arrayListOf()
    var departmentNos: ArrayList<String>? = null
    var departmentNames: ArrayList<String> = arrayListOf()
    var positionNos: ArrayList<String>? = null
    var positionNames: ArrayList<String> = arrayListOf()
    var employeeNos: ArrayList<String>? = null
    var employeeNames: ArrayList<String> = arrayListOf()
    lateinit var adapter: SybeRoListAdapter
    lateinit var historyDetail: SybeRoDetail
    lateinit var headerList: MutableList<String>
    lateinit var childMap: HashMap<String, List<SybeRoDetail>>

    var reportFormat: Int = 1 // 1 = PDF, otherwise CSV

    companion object {
        /**
         * Same value as the platform's canceled result code, so onActivityResult stops early when
         * the filter screen is backed out of.
         */
        const val RESULT_CANCELED = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_working_history)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.working_history)
            setDisplayHomeAsUpEnabled(true)
        }
        // A saved token is required here: the !! throws during onCreate when none is stored.
        apiKey = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", MODE_PRIVATE).getString("token", null)!!
        // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale is; both ends of
        // the range start as the same day.
        fromDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        toDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        viewModel.historyLazy.observe(this, SybeRoObserver(this))
        loadingRl.makeVisible()
        // The four empty strings and the null fill parameters this screen never filters on; on
        // this first call every id list is still null.
        viewModel.loadHistory(
            apiKey, fromDate, toDate,
            "", "", "", "",
            branchNos, null, employeeNos, divisionNos, departmentNos, positionNos
        )
        workingSrl.setOnRefreshListener(WorkingRefreshListener(this))
        workingFab.setOnClickListener(filterClickListener)
    }

    private val filterClickListener = View.OnClickListener{
        // Only the filter button is handled; any other view id falls through the when and does
        // nothing.
        when(it.id){
            R.id.workingFab -> {
                val intent = Intent(this, ClockingFilterActivity::class.java)
                intent.putExtra("FROM_DATE", fromDate)
                intent.putExtra("TO_DATE", toDate)
                intent.putStringArrayListExtra("BRANCH_NO_LIST", branchNos)
                intent.putStringArrayListExtra("DIVISION_NO_LIST", divisionNos)
                intent.putStringArrayListExtra("DEPARTMENT_NO_LIST", departmentNos)
                intent.putStringArrayListExtra("POSITION_NO_LIST", positionNos)
                intent.putStringArrayListExtra("EMPLOYEE_NO_LIST", employeeNos)
                intent.putStringArrayListExtra("BRANCH_NAME_LIST", branchNames)
                intent.putStringArrayListExtra("DIVISION_NAME_LIST", divisionNames)
                intent.putStringArrayListExtra("DEPARTMENT_NAME_LIST", departmentNames)
                intent.putStringArrayListExtra("POSITION_NAME_LIST", positionNames)
                intent.putStringArrayListExtra("EMPLOYEE_NAME_LIST", employeeNames)
                // Request code 1 is sent, but onActivityResult only checks the result code, not
                // this request code.
                startActivityForResult(intent, 1)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 applies new filters; any other non-canceled code is ignored and
        // leaves the current filters in place.
        if (resultCode == RESULT_CANCELED) return
        if (resultCode == 1) {
            // Missing extras are tolerated: dates fall back to an empty string, id lists to null
            // and name lists to an empty list.
            fromDate = data?.getStringExtra("FROM_DATE") ?: ""
            toDate = data?.getStringExtra("TO_DATE") ?: ""
            branchNos = data?.getStringArrayListExtra("BRANCH_NO_LIST")
            divisionNos = data?.getStringArrayListExtra("DIVISION_NO_LIST")
            departmentNos = data?.getStringArrayListExtra("DEPARTMENT_NO_LIST")
            positionNos = data?.getStringArrayListExtra("POSITION_NO_LIST")
            employeeNos = data?.getStringArrayListExtra("EMPLOYEE_NO_LIST")
            branchNames = data?.getStringArrayListExtra("BRANCH_NAME_LIST") ?: arrayListOf()
            divisionNames = data?.getStringArrayListExtra("DIVISION_NAME_LIST") ?: arrayListOf()
            departmentNames = data?.getStringArrayListExtra("DEPARTMENT_NAME_LIST") ?: arrayListOf()
            positionNames = data?.getStringArrayListExtra("POSITION_NAME_LIST") ?: arrayListOf()
            employeeNames = data?.getStringArrayListExtra("EMPLOYEE_NAME_LIST") ?: arrayListOf()
            loadingRl.makeVisible()
            // Same argument layout as the first load in onCreate, now with the filters just
            // returned.
            viewModel.loadHistory(
                apiKey, fromDate, toDate,
                "", "", "", "",
                branchNos, null, employeeNos, divisionNos, departmentNos, positionNos
            )
        }
    }

    @SuppressLint("ImplicitSamInstance")
    private fun loadHtmlReport() {
        loadingRl.visibility = View.VISIBLE
        // The company is parsed from JSON kept in shared preferences into an Employee; only its
        // companyName is used, for the heading.
        val company = gson.fromJson(
            getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", MODE_PRIVATE).getString("dataCompany", null),
            Employee::class.java
        )
        var report = "<html><head><style>.break-col,.name-col{word-break:break-word}</style></head><body><h2>Working History - ${company.companyName}</h2>"
        // WebView.loadData treats the text as percent-encoded, so '#' is written as %23 here. A
        // raw '#' would cut the page short, so item values go through htmlCell, which escapes
        // markup, '%' and '#'.
        report += "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\"><tr><td><b>No</b></td><td><b>Date</b></td><td><b>Employee ID</b></td><td><b>Employee</b></td><td><b>Branch</b></td><td><b>Log Type</b></td><td><b>Start</b></td><td><b>Finish</b></td><td><b>Duration (minutes)</b></td></tr>"
        for ((index, item) in histories.withIndex()){
            report += "<tr>"
            report += "<td>${index + 1}</td>"
            report += "<td>${htmlCell(item.date)}</td>"
            report += "<td>${htmlCell(item.employeeID)}</td>"
            report += "<td class=\"name-col\">${htmlCell(item.employeeName)}</td>"
            report += "<td>${htmlCell(item.branchName)}</td>"
            report += "<td>${htmlCell(item.logTypeName)}</td>"
            // Takes characters 11 to 18; for a timestamp laid out as yyyy-MM-dd HH:mm:ss that is
            // the HH:mm:ss part, and any string shorter than 19 characters throws.
            report += "<td>${item.dateStart!!.substring(11, 19)} (GMT${item.timezone})</td>"
            report += "<td>${item.dateEnd!!.substring(11, 19)} (GMT${item.timezone})</td>"
            report += "<td>${htmlCell(item.duration)}</td>"
            report += "</tr>"
        }
        report += "</table><br/><br/>Generated by BOSS Pintar for Company</body></html>"

        val htmlWebView = WebView(this)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, R.id.toolbarTb)
        htmlWebView.layoutParams = params
        // INVISIBLE, not GONE, so the view still takes part in layout and renders off sight;
        // overview mode with a wide viewport fits the page width to the view.
        htmlWebView.visibility = View.INVISIBLE
        htmlWebView.settings.loadWithOverviewMode = true
        htmlWebView.settings.useWideViewPort = true
        htmlWebView.loadData(report, "text/html", null)
        layoutHistoryRl.addView(htmlWebView)
        // Give the WebView time to render before exporting it
        Handler().postDelayed(
            {
                // The company name is read again when the export runs; the !! requires it to be
                // present.
                val companyName = gson.fromJson(
                    getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", MODE_PRIVATE).getString("dataCompany", null),
                    Employee::class.java
                ).companyName!!
                // onComplete hides the loading overlay and removes the WebView, so each PDF export
                // adds exactly one temporary WebView and takes it out again.
                ExportUtils.exportPdf(this, "Working History", htmlWebView, object : ExportUtils.ExportListener {
                    override fun onComplete() {
                        loadingRl.visibility = View.GONE
                        layoutHistoryRl.removeView(htmlWebView)
                    }
                }, companyName)
            },
            2000
        )

    }

    /**
     * Builds the CSV as one string: the title, then %%%%, then the header row and %%, then one
     * line per entry ending in %%, then a footer after two real newline characters. The second
     * entry, for example, starts with "2," and ends with its duration followed by %%.
     */
    private fun exportCsv(){
        val company = gson.fromJson(
            getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", MODE_PRIVATE).getString("dataCompany", null),
            Employee::class.java
        )
        val period = "Working History - ${company.companyName}"
        var report = "$period%%%%No,Date,Employee ID,Employee,Branch,Log Type,Start,Finish,Duration (minutes)%%"
        for (i in histories.indices){
            val item = histories[i]
            report += "${i + 1},"
            report += "${csvCell(item.date)},"
            report += "${csvCell(item.employeeID)},"
            report += "${csvCell(item.employeeName)},"
            report += "${csvCell(item.branchName)},"
            report += "${csvCell(item.logTypeName)},"
            report += "${item.dateStart!!.substring(11, 19)} (GMT${item.timezone}),"
            report += "${item.dateEnd!!.substring(11, 19)} (GMT${item.timezone}),"
            report += "${item.duration}%%"
        }
        report += "\n\nGenerated by BOSS Pintar for Company"
        val companyName = gson.fromJson(
            getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", MODE_PRIVATE).getString("dataCompany", null),
            Employee::class.java
        ).companyName!!
        ExportUtils.exportCsv(this, "Working History", report, companyName)
    }

    /**
     * Escaping order matters: & goes first so the entities added later are not escaped again, and
     * % goes before # so the %23 produced for # is not turned into %2523. For example "A&B #1"
     * becomes "A&amp;B %231". A null value becomes the text "null".
     */
    private fun htmlCell(value: Any?): String = value.toString()
        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
        .replace("%", "%25").replace("#", "%23")

    /**
     * Quotes a field only when it holds a comma, a double quote or a newline, doubling any inner
     * quotes, so He said "hi", ok becomes "He said ""hi"", ok". Other text is returned unchanged,
     * and null becomes "null".
     */
    private fun csvCell(value: Any?): String {
        val text = value.toString()
        return if (text.contains(',') || text.contains('"') || text.contains('\n')) "\"${text.replace("\"", "\"\"")}\"" else text
    }

    /**
     * Entry point for both export formats; request code 1 must match the code checked in
     * onRequestPermissionsResult.
     */
    fun checkPermissionAndExport(){
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED){
            if (reportFormat == 1) loadHtmlReport() else exportCsv()
        }
        else
            ActivityCompat.requestPermissions(
                this,
                arrayOf(permission),
                1
            )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only this screen's request code is handled here; other codes go straight to super.
        if (requestCode == 1) {
            // An empty results array, which can happen when the request is interrupted, counts as
            // a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (reportFormat == 1) loadHtmlReport() else exportCsv()
            } else {
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.request_error))
                    .setMessage(getString(R.string.dialog_device_storage_save))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.close), null)
                    .create()
                    .show()
                // After a denial the dialog is shown and super is skipped.
                return
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With no entries a toast is shown and the click is consumed; otherwise the download sheet
        // opens with a SybeRoActions listener, and the method still returns super's result.
        if (item.itemId == R.id.itemDownload) {
            if (histories.isEmpty()) {
                Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                return true
            }
            else {
                val bottomSheet = DownloadDialogFragment()
                bottomSheet.setListener(SybeRoActions(this))
                bottomSheet.show(supportFragmentManager, null)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /** One entry of an employee's working day as the detail sheet lists it. */
    class WorkingLogItem(
        val status: String?, val minutes: String?, val branch: String?, val startDateTime: String?,
        val endDateTime: String?, val timezone: String?, val isOfflineIn: String?, val isOfflineOut: String?
    ) {
        val timeLabel: String get() = " (GMT$timezone"
    }

    /**
     * Mutable, all-nullable filter values; as a data class, two instances with the same values are
     * equal, and copy() can change a single field.
     */
    data class FilterParams(
        var fromDate: String?,
        var toDate: String?,
        var logTypeName: String?,
        var logTypeValue: String?,
        var generateTypeName: String?,
        var generateTypeValue: String?,
        var status: String?,
        var duration: String?
    )
}
