/*
 * Shows absence records fetched through HistoryViewModel and exports the loaded records as a CSV
 * or PDF report. On creation it reads the stored token, sets both dates to today and requests the
 * history; the floating button opens the filter screen, and a result from it replaces the date
 * range and the ID and name lists and fetches again. The download menu item, when records exist,
 * shows a dialog that takes an AbsenceActionHandler as its listener. exportWithPermission checks
 * storage write permission, then runs exportPdf or exportCsv according to reportType, or asks for
 * the permission first and resumes in onRequestPermissionsResult. Both exports read the company
 * name from the stored company JSON.
 */
package co.evnero.bosscompany.module.history.absence

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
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
import app.core.ui.ExportUtils
import app.history.DownloadDialogFragment
import app.absence.history.AbsenceActionHandler
import app.absence.history.AbsenceListObserver
import app.absence.history.AbsenceRefreshListener
import app.absence.history.FabScrollListener
import app.absence.history.HistoryViewModel
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Absence
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.history.filter.ClockingFilterActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_absence_history.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Filter state lives in fields so that the filter screen can be opened again with the current
 * choices and the same values can be sent back to fetchHistory.
 */
class AbsenceHistoryActivity : BaseActivity(){
    lateinit var apiKey: String
    lateinit var fromDate :String
    lateinit var toDate:String
    /**
     * ID lists stay null until the filter screen returns a result. They are passed unchanged to
     * fetchHistory and put back into the filter intent.
     */
    var branchNoList: ArrayList<String>? = null
    var departmentNoList: ArrayList<String>? = null
    var divisionNoList: ArrayList<String>? = null
    var positionNoList: ArrayList<String>? = null
    var employeeNoList: ArrayList<String>? = null
    /**
     * Name lists are only carried to and from the filter screen and are never sent to
     * fetchHistory. They start empty rather than null.
     */
    var branchName: ArrayList<String> = ArrayList<String>()
    var departmentName: ArrayList<String> = ArrayList<String>()
    var divisionName: ArrayList<String> = ArrayList<String>()
    var positionName: ArrayList<String> = ArrayList<String>()
    var employeeName: ArrayList<String> = ArrayList<String>()
    val viewModel: HistoryViewModel by viewModel()
    val jsonConverter = Gson()
    /**
     * Starts empty, so until it holds records the download item only shows a toast.
     */
    var absences: List<Absence> = ArrayList()

//    1 : pdf, otherwise csv

    var reportType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_absence_history)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.absence_history)
            setDisplayHomeAsUpEnabled(true)
        }
        // The !! throws if no token is stored, so a saved token is a precondition for opening this
        // screen.
        apiKey = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
            .getString("token", null)!!

        // Locale.US keeps the digits ASCII whatever the device locale is, so the yyyy-MM-dd
        // strings match the fixed pattern.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // Both ends of the first query are the current day, so the first load covers a single day.
        fromDate = dateFormat.format(java.util.Calendar.getInstance().time)
        toDate = dateFormat.format(java.util.Calendar.getInstance().time)

        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        absenceHistoryRv.addItemDecoration(dividerItemDecoration)
        // The observer is tied to this activity's lifecycle and is registered before the first
        // fetch, so that fetch's result reaches it.
        viewModel.historyLazy.observe(this, AbsenceListObserver(this))
        // The loading overlay is shown before the request. Nothing here hides it again except the
        // PDF completion callback.
        loadingRl.makeVisible()
        viewModel.fetchHistory(apiKey, fromDate, toDate, "", "", "","",
            branchNoList, employeeNoList, divisionNoList, departmentNoList, positionNoList)

        absenceSrl.setOnRefreshListener(AbsenceRefreshListener(this))
        absenceFab.setOnClickListener(fabClickListener)
        absenceHistoryRv.addOnScrollListener(FabScrollListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemDownload -> {
                // Returning false without calling super stops the export dialog from opening when
                // there is nothing to export.
                if (absences.isNullOrEmpty()) {
                    Toast.makeText(
                        this,
                        R.string.there_is_no_report_to_export,
                        Toast.LENGTH_SHORT
                    ).show()
                    return false
                }
                val downloadDialog = DownloadDialogFragment()
                downloadDialog.setListener(AbsenceActionHandler(this))
                downloadDialog.show(supportFragmentManager, null)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Request code 1 matches the code passed to requestPermissions in exportWithPermission.
        if (requestCode == 1) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // treated the same as a denial.
            if (!(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                val deviceStorageMessage = getString(R.string.dialog_device_storage_save)
                val deviceStorageTitle = getString(R.string.request_error)

                val dialogBuilders = AlertDialog.Builder(this)
                dialogBuilders.setTitle(deviceStorageTitle)
                dialogBuilders.setMessage(deviceStorageMessage)
                dialogBuilders.setCancelable(true)
                dialogBuilders.setPositiveButton(getString(R.string.close), null)

                val alertDialog = dialogBuilders.create()
                alertDialog.show()
                // A denial returns here before super runs. Only the granted path falls through to
                // super.
                return
            } else {
                // This repeats the choice made in exportWithPermission, so reportType must keep
                // the value it had when the permission was requested.
                if (reportType == 1) {
                    exportPdf()
                } else {
                    exportCsv()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun exportWithPermission() {
        // If the permission is already granted, the export runs at once. Otherwise the export
        // waits for the permission callback.
        val permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permissionCheck == PackageManager.PERMISSION_GRANTED){
            if (reportType == 1) {
                exportPdf()
            } else {
                exportCsv()
            }
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }
    }

    fun exportCsv() {
        // The company name comes from Gson parsing the stored company JSON into an Employee.
        val title = "Absence History" + " - "
        var templateCSV = title + jsonConverter.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
            .getString("dataCompany", null), Employee::class.java ).companyName + "%%%%" + "No,Employee ID,Employee,Reason,Description,From Date,From Time,To Date,To Time,Request Status,Validated By,Validated On,Remark%%"

        // Each row ends with "%%", and "%%%%" after the company name leaves an empty line before
        // the header. Times equal to "00:00:00", empty strings and "0000-00-00" are printed as
        // "-", and so are a null description and remarks. The !! call throws if fromTime is null,
        // because null is not equal to "00:00:00". Newlines in description and remarks become
        // spaces so each record stays on one row.
        absences.forEachIndexed { index, absence ->
            templateCSV+="${index+1}"+","+ absence.employeeNo+","+ csvField(absence.employeeName)+","+ csvField(absence.absenceReasonName)+","+
                    csvField(if(absence.description.isNullOrEmpty()) "-" else absence.description!!.replace("\n"," ")) +","+ absence.fromDate+","+
                    (if(absence.fromTime=="00:00:00") "-" else absence.fromTime!!.substring(0,5)) +","+ absence.toDate+","+
                    (if(absence.toTime=="00:00:00") "-" else absence.toTime) +","+
                    (if(absence.requestStatusID=="1") "Pending" else if(absence.requestStatusID=="2") "Approved" else "Rejected") +","+
                    (if(absence.validatedBy=="") "-" else absence.validatedBy) +","+
                    (if(absence.validatedOn=="0000-00-00") "-" else absence.validatedOn) +","+
                    csvField(if(absence.remarks.isNullOrEmpty()) "-" else absence.remarks!!.replace("\n"," ")) +"%%"
        }
        // The footer is appended after every row, so it ends up below the data.
        templateCSV += "\n\nGenerated by BOSS Pintar for Company"

        // The stored JSON is parsed again here, and the !! throws if companyName is missing.
        ExportUtils.exportCsv(this, "Absence History", templateCSV,jsonConverter.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
            .getString("dataCompany", null), Employee::class.java ).companyName!!)
    }

    /**
     * The value is wrapped in double quotes and each inner quote is doubled, so commas and quotes
     * stay inside one field. For example, He said "hi" becomes "He said ""hi""". A null value
     * becomes the text null inside quotes.
     */
    private fun csvField(value: String?): String =
        "\"" + value.toString().replace("\"", "\"\"") + "\""

    /**
     * The value is HTML-escaped first, then % and # are percent-encoded, because loadData treats
     * these characters specially. The order matters: encoding # first and then % would turn %23
     * into %2523. For example, 50% #1 becomes 50%25 %231. An apostrophe escaped to &#39; becomes
     * &%2339;, and that decodes back to &#39; when loaded.
     */
    private fun htmlField(value: String?): String =
        TextUtils.htmlEncode(value.toString()).replace("%", "%25").replace("#", "%23")

    @SuppressLint("ImplicitSamInstance")
    fun exportPdf() {
        // loadingRl is the same overlay as the synthetic loadingRl, looked up by id here.
        val loadingXs = findViewById<RelativeLayout>(R.id.loadingRl)
        loadingXs.visibility = View.VISIBLE
        // The colour in the table style is already written as %23000, because the raw # would be
        // treated specially by loadData just like user text.
        val tableStart = "<html>" +
                "<head>" +
                "<style>.break-col,.name-col{word-break:break-word}</style>" +
                "</head>" +
                "<body>" +
                "<h2>Absence History - ${jsonConverter.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
                    .getString("dataCompany", null), Employee::class.java ).companyName}</h2>" +
                "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">" +
                "<tr>" +
                "<td>   <b>No</b>               </td>"+
                "<td>   <b>Employee ID</b>      </td>"+
                "<td>   <b>Employee</b>         </td>"+
                "<td>   <b>Reason</b>           </td>"+
                "<td>   <b>Description</b>      </td>"+
                "<td>   <b>From Date</b>        </td>"+
                "<td>   <b>From Time</b>        </td>"+
                "<td>   <b>To Date</b>          </td>"+
                "<td>   <b>To Time</b>          </td>"+
                "<td>   <b>Request Status</b>   </td>"+
                "<td>   <b>Validated By</b>     </td>"+
                "<td>   <b>Validated On</b>     </td>"+
                "<td>   <b>Remark</b>           </td>"+
                "</tr>"
        // One row is added per record, numbered from 1. Times equal to 00:00:00 show as -, and a
        // status ID of 1 shows Pending, 2 shows Approved and any other value shows Rejected.
        var tableMid = ""
        absences.forEachIndexed{ index, absence ->
            tableMid += "<tr>" +
                    "<td>${index+1}</td>" +
                    "<td>${ absence.employeeNo}</td>" +
                    "<td class=\"name-col\">${htmlField(absence.employeeName)}</td>" +
                    "<td>${ htmlField(absence.absenceReasonName)}</td>" +
                    "<td class=\"name-col\">"+  (if(absence.description=="") "-" else htmlField(absence.description)) +"</td>" +
                    "<td>${absence.fromDate}</td>" +
                    "<td>"+  (if(absence.fromTime=="00:00:00") "-" else absence.fromTime) +"</td>" +
                    "<td>${ absence.toDate}</td>" +
                    "<td>"+  (if(absence.toTime=="00:00:00") "-" else absence.toTime) +"</td>" +
                    "<td>"+ (if(absence.requestStatusID=="1") "Pending" else if(absence.requestStatusID=="2") "Approved" else "Rejected") +"</td>" +
                    "<td>"+  (if(absence.validatedBy=="") "-" else absence.validatedBy) +"</td>" +
                    "<td>"+  (if(absence.validatedOn=="0000-00-00") "-" else absence.validatedOn) +"</td>" +
                    "<td class=\"name-col\">"+ (if(absence.remarks=="") "-" else htmlField(absence.remarks)) +"</td>" +
                    "</tr>"
        }

        val tableEnd = "</table>" +
                "<br/><br/>Generated by BOSS Pintar for Company" +
                "</body>" +
                "</html>"

        val htmlString = tableStart + tableMid + tableEnd

        // The WebView has to be attached to the layout so that it lays out and renders the page.
        // It stays INVISIBLE, so it takes space without showing.
        val webView = WebView(this)
        val webParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Placing it below the toolbar gives the page a real width to render at.
        webParams.addRule(RelativeLayout.BELOW,R.id.toolbarTb)
        webView.layoutParams = webParams
        webView.visibility = View.INVISIBLE
        // Overview mode together with the wide viewport scales the page to fit the view's width
        // before it is captured.
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        // A null encoding argument is why the content has to be percent-encoded for % and #, as
        // htmlField does.
        webView.loadData(htmlString,"text/html", null)

        findViewById<RelativeLayout>(R.id.layoutHistoryRl).addView(webView)

        // ExportUtils receives the view only after a fixed 2000 ms delay, so the page is expected
        // to have finished loading within that time.
        Handler(Looper.getMainLooper()).postDelayed({
            ExportUtils.exportPdf(this, "Absence History", webView, object  : ExportUtils.ExportListener{
                // Completion hides the overlay and detaches the temporary WebView, so repeated
                // exports do not pile up views.
                override fun onComplete() {
                    loadingRl.visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.layoutHistoryRl).removeView(webView)
                }
            },jsonConverter.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
                .getString("dataCompany", null), Employee::class.java ).companyName!!)
        }, 2000)

    }

    /**
     * The request code is not checked, so any non-cancelled result with code 1 is treated as a
     * filter result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }

        // Only a result code of 1 carries filter extras. RESULT_OK is -1, so it does not match.
        if (resultCode == 1) {

            // Missing dates become empty strings instead of keeping the earlier range.
            fromDate = data?.getStringExtra("FROM_DATE") ?: ""
            toDate = data?.getStringExtra("TO_DATE") ?: ""
            // A missing ID extra sets the list to null, while a missing name extra falls back to
            // an empty list.
            branchNoList = data?.getStringArrayListExtra("BRANCH_NO_LIST")
            divisionNoList = data?.getStringArrayListExtra("DIVISION_NO_LIST")
            departmentNoList = data?.getStringArrayListExtra("DEPARTMENT_NO_LIST")
            positionNoList = data?.getStringArrayListExtra("POSITION_NO_LIST")
            employeeNoList = data?.getStringArrayListExtra("EMPLOYEE_NO_LIST")
            branchName = data?.getStringArrayListExtra("BRANCH_NAME_LIST") ?: ArrayList()
            divisionName = data?.getStringArrayListExtra("DIVISION_NAME_LIST") ?: ArrayList()
            departmentName = data?.getStringArrayListExtra("DEPARTMENT_NAME_LIST") ?: ArrayList()
            positionName = data?.getStringArrayListExtra("POSITION_NAME_LIST") ?: ArrayList()
            employeeName = data?.getStringArrayListExtra("EMPLOYEE_NAME_LIST") ?: ArrayList()

            // The overlay is shown again before the new fetch with the updated filters.
            loadingRl.makeVisible()

            viewModel.fetchHistory(apiKey, fromDate, toDate, "", "", "","", branchNoList, employeeNoList,
                divisionNoList, departmentNoList, positionNoList)

        }

    }

    companion object {
        const val defaultValue = 0
    }

    //Button Listener
    val fabClickListener = View.OnClickListener { v ->
        when (v!!.id) {
            // This sends the current range and lists to the filter screen with request code 1. The
            // screen's answer arrives in onActivityResult. ID lists may still be null here, before
            // any filter has been applied.
            R.id.absenceFab -> {
                startActivityForResult(
                    Intent(this@AbsenceHistoryActivity, ClockingFilterActivity::class.java)
                        .putExtra("FROM_DATE", fromDate)
                        .putExtra("TO_DATE", toDate)
                        .putStringArrayListExtra("BRANCH_NO_LIST", branchNoList)
                        .putStringArrayListExtra("DIVISION_NO_LIST", divisionNoList)
                        .putStringArrayListExtra("DEPARTMENT_NO_LIST", departmentNoList)
                        .putStringArrayListExtra("POSITION_NO_LIST", positionNoList)
                        .putStringArrayListExtra("EMPLOYEE_NO_LIST", employeeNoList)
                        .putStringArrayListExtra("BRANCH_NAME_LIST", branchName)
                        .putStringArrayListExtra("DIVISION_NAME_LIST", divisionName)
                        .putStringArrayListExtra("DEPARTMENT_NAME_LIST", departmentName)
                        .putStringArrayListExtra("POSITION_NAME_LIST", positionName)
                        .putStringArrayListExtra("EMPLOYEE_NAME_LIST", employeeName),
                    1
                )
            }
        }
    }
}
