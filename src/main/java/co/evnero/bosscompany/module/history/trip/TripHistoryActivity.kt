/*
 * Shows an employee trip history list filtered by date range and organisational lists, and exports
 * the loaded trips as a CSV file or a PDF. onCreate reads the token, attaches TripHistoryObserver
 * to viewModel.historyLazy and starts the first fetch for today; the filter screen and location
 * screen later report back through onActivityResult, which re-runs fetchHistory with the stored
 * filter fields. Export goes from the download menu item through DownloadDialogFragment to
 * exportReport, which checks storage permission first; a denied-then-granted request resumes in
 * onRequestPermissionsResult. Both exporters walk tripList and read the company name from the
 * "dataCompany" JSON in shared preferences.
 */
package co.evnero.bosscompany.module.history.trip

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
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
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.TripHistory
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.location.LocationActivity
import com.google.gson.Gson
import app.core.ui.ExportUtils
import app.core.base.ui.history.trip.viewmodel.TripHistoryViewModel
import app.history.DownloadDialogFragment
import app.network.api.makeVisible
import app.trip.history.TripFilterClickListener
import app.trip.history.TripHistoryActionsImpl
import app.trip.history.TripHistoryObserver
import app.trip.history.TripRefreshListener
import app.trip.history.TripScrollListener
import kotlinx.android.synthetic.main.activity_trip_history.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TripHistoryActivity : BaseActivity() {
    /**
     * Chooses the export path in exportReport and onRequestPermissionsResult: 1 builds the
     * HTML/PDF report, any other value builds the CSV.
     */
    var reportFormat = 1
    val viewModel by viewModel<TripHistoryViewModel>()
    /**
     * Set from the stored "token" preference in onCreate; the !! there throws if no token was
     * saved, so every later fetchHistory call can rely on it.
     */
    lateinit var apiKey: String
    /**
     * Both dates start as today in yyyy-MM-dd form and are replaced only by a result code 1 from
     * the filter screen, falling back to "" if the extra is absent.
     */
    lateinit var fromDate: String
    lateinit var toDate: String
    /**
     * These id lists stay null until a filter result arrives, and are passed to fetchHistory as
     * they are, null included.
     */
    var branchNoList: ArrayList<String>? = null
    var divisionNoList: ArrayList<String>? = null
    var departmentNoList: ArrayList<String>? = null
    var positionNoList: ArrayList<String>? = null
    var employeeNoList: ArrayList<String>? = null
    /**
     * Serialised with Gson into the "tripInfo" extra when LocationActivity is opened.
     */
    var tripHistory: TripHistory? = null
    val gson = Gson()


    /**
     * Display names of the chosen filters; unlike the id lists they are never null, defaulting to
     * an empty list when the result carries no such extra.
     */
    var branchNames : ArrayList<String> = ArrayList()
    var departmentNames : ArrayList<String> = ArrayList()
    var divisionNames : ArrayList<String> = ArrayList()
    var positionNames : ArrayList<String> = ArrayList()
    var employeeNames : ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_history)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            setTitle(getString(R.string.trip_history))
            setDisplayHomeAsUpEnabled(true)
        }

        val sharedPreferences = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
        apiKey = sharedPreferences.getString("token", null)!!

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        fromDate = dateFormat.format(Date())
        toDate = dateFormat.format(Date())

        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        tripRv.addItemDecoration(dividerItemDecoration)
        // The observer is attached before the first fetch so the result of that fetch reaches it;
        // loadingRl is shown here before the request starts.
        viewModel.historyLazy.observe(this, TripHistoryObserver(this))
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
            employeeNoList,
            divisionNoList,
            departmentNoList,
            positionNoList,
            ""
        )

        tripSrl.setOnRefreshListener(TripRefreshListener(this))

        tripFab.setOnClickListener(TripFilterClickListener(this))

        tripRv.addOnScrollListener(TripScrollListener(this))

    }

    companion object {
        const val defaultIndex = 0
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Rows exported by exportCsv and showHtmlReport; while empty, the download menu item only
     * shows a toast.
     */
    var tripList : List<TripHistory> = ArrayList()
    fun exportCsv() {
        val title = "Trip History"
        // The company name comes from parsing the "dataCompany" JSON into Employee each time it is
        // needed.
        val subTitle = "$title - "+gson.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString(
            "dataCompany",null), Employee::class.java).companyName
        val charSeparator = ","
        // Header Column
        var header = "$subTitle%%%%" + "No,Employee ID,Employee,Trip Status,Start Branch,Finish Branch,Started On,Finished On,Mode,Travel Distance (KM),Duration (second),Start Remark,Finish Remark%%"
        var no = 0
        for (tripHistory in tripList) {
            no++
            // Make Column
            header+=no.toString()+charSeparator
            header+=tripHistory.employeeID+charSeparator
            // Free-text fields are quoted with csvField so commas inside them do not split the
            // column.
            header+=csvField(tripHistory.employeeName)+charSeparator
            header+=tripHistory.tripStatusName+charSeparator
            header+=csvField(tripHistory.startBranchName ?: "-")+charSeparator
            header+=csvField(tripHistory.finishBranchName ?: "-")+charSeparator
            header+=tripHistory.startedOn+" (GMT${tripHistory.timezone})"+charSeparator
            header+=(tripHistory.finishedOn ?: "-")+" (GMT${tripHistory.timezone})"+charSeparator
            header+=tripHistory.transportationType+charSeparator
            header+=(tripHistory.distanceKM ?: "-")+charSeparator
            header+=(tripHistory.durationSecond ?: "-")+charSeparator
            // Newlines are replaced by spaces so a multi-line remark stays inside one row; null or
            // empty remarks become "-".
            header+=csvField(if(tripHistory.startRemarks == null || tripHistory.startRemarks == "") "-" else tripHistory.startRemarks!!.replace("\n"," "))+charSeparator
            header+=csvField(tripHistory.finishRemarks.let { if("" == it || it == null) "-" else it.replace("\n"," ") })+"%%"
        }
        // The footer is the only part built with real newline characters.
        val footer = "\n\nGenerated by BOSS Pintar for Company"
        val text = header+footer
        ExportUtils.exportCsv(this, title, text, gson.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany",null), Employee::class.java).companyName!!) // Get text of Company Name
    }

    @SuppressLint("ImplicitSamInstance")
    fun showHtmlReport() {

        val title = "Trip History"
        // The loading overlay stays up until the PDF export's onComplete callback hides it.
        loadingRl.visibility = View.VISIBLE
        val style = ".name-col{word-break:break-word}"
        val head = "<html>" +
                "<head>" +
                "<style>$style</style>" +
                "</head>" +
                "<body>"+"<h2>"+title+" - "+gson.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany",null), Employee::class.java).companyName+"</h2>"
        // The border colour is written as %23000 because the page is passed to loadData, which
        // reads its text as URL-encoded, where a bare # would end the data.
        val table = "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">"
        var tableRow = ""
        // Header Row
        tableRow += "<tr><td><b>No</b></td><td><b>Employee ID</b></td><td><b>Employee</b></td><td><b>Trip Status</b></td><td><b>Start Branch</b></td><td><b>Finish Branch</b></td><td><b>Started On</b></td><td><b>Finished On</b></td><td><b>Mode</b></td><td><b>Travel Distance (KM)</b></td><td><b>Duration (second)</b></td><td><b>Start Remark</b></td><td><b>Finish Remark</b></td></tr>"
        // Rows
        var no = 0
        for (tripHistory in tripList) {
            tableRow+="<tr>"
            no++
            tableRow+="<td>"+no.toString()+"</td>" // No
            // User-supplied text goes through htmlText so markup characters and loadData's special
            // characters are escaped.
            tableRow+="<td>"+htmlText(tripHistory.employeeID)+"</td>" // EmployeeID
            tableRow+="<td class=\"name-col\">"+htmlText(tripHistory.employeeName)+"</td>" // EmployeeName
            tableRow+="<td>"+tripHistory.tripStatusName+"</td>" // Trip Status
            tableRow+="<td>"+htmlText(tripHistory.startBranchName ?: "-")+"</td>" // Start Branch
            tableRow+="<td>"+htmlText(tripHistory.finishBranchName ?: "-")+"</td>" // Finish Branch
            tableRow+="<td>"+tripHistory.startedOn+" (GMT${tripHistory.timezone})"+"</td>" // Started On
            tableRow+="<td>"+(tripHistory.finishedOn ?: "-")+" (GMT${tripHistory.timezone})"+"</td>" // Finished On
            tableRow+="<td>"+tripHistory.transportationType+"</td>" // Mode
            tableRow+="<td>"+(tripHistory.distanceKM ?: "-")+"</td>" // Travel Distance
            tableRow+="<td>"+(tripHistory.durationSecond ?: "-")+"</td>" // Duration Second
            // Unlike the CSV path, remarks keep their newlines here; HTML rendering collapses them
            // into spaces anyway.
            tableRow+="<td class=\"name-col\">"+htmlText(if(tripHistory.startRemarks == null || tripHistory.startRemarks == "") "-" else tripHistory.startRemarks)+"</td>" // Start Remark
            tableRow+="<td class=\"name-col\">"+htmlText(tripHistory.finishRemarks.let { if("" == it || it == null) "-" else tripHistory.finishRemarks })+"</td>" // Finish Remark
            tableRow+="</tr>" // Row end
        }
        val footer = "</table><br/><br/>Generated by BOSS Pintar for Company</body></html>"
        val htmlDoc = head+table+tableRow+footer

        // Generate WebView
        val webView = WebView(this).apply {

            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                this.addRule(RelativeLayout.BELOW, R.id.toolbarTb)
            }
            visibility = View.INVISIBLE

            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
        }

        webView.loadData(htmlDoc, "text/html", null)

        // add webview to layout
        layoutHistoryRl.addView(webView)
        // The 2000 ms delay gives the WebView time to load and lay out the page before exportPdf
        // reads it; onComplete then removes the temporary view so repeated exports do not stack
        // WebViews in layoutHistoryRl.
        Handler().postDelayed(object: Runnable{
            override fun run() {
                ExportUtils.exportPdf(this@TripHistoryActivity, title, webView, object: ExportUtils.ExportListener{
                    override fun onComplete() {
                        loadingRl.visibility = View.GONE
                        layoutHistoryRl.removeView(webView)
                    }

                },gson.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany",null), Employee::class.java).companyName!!) // Get text of Company Name
            }
        }, 2000)
    }

    /**
     * Wraps the value in double quotes and doubles any quote inside it, e.g. He said "hi" becomes
     * "He said ""hi""".
     */
    private fun csvField(value: String?): String = "\"" + value.toString().replace("\"", "\"\"") + "\""

    /**
     * Escapes HTML first and then percent-encodes % and # for loadData; % must be replaced before
     * # so the %23 it adds is not escaped again. Example: "50% <A>" becomes "50%25 &lt;A&gt;", and
     * an apostrophe's &#39; becomes &%2339;, which loadData reads back as &#39;.
     */
    private fun htmlText(value: Any?): String =
        TextUtils.htmlEncode(value.toString()).replace("%", "%25").replace("#", "%23")

    /**
     * Request code 100 ties a denied-then-granted location permission back to this method via
     * onRequestPermissionsResult; the activity is started with request code 2.
     */
    fun openLocationActivity() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val intentLocation = Intent(this, LocationActivity::class.java)
            intentLocation.putExtra("tripInfo", gson.toJson(tripHistory))
            startActivityForResult(intentLocation, 2)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 100)
        }
    }

    /**
     * Request code 1 lets onRequestPermissionsResult resume the same export once storage
     * permission is granted.
     */
    fun exportReport() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (reportFormat == 1) {
                showHtmlReport()
            } else {
                exportCsv()
            }
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemDownload) {
            // Returning false here skips both the dialog and the super call.
            if (tripList.isNullOrEmpty()) {
                Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                return false
            }
            val storageDialogFragment = DownloadDialogFragment()
            // The dialog's listener wraps this activity, so its choices act through this
            // activity's public members.
            storageDialogFragment.setListener(TripHistoryActionsImpl(this))
            storageDialogFragment.show(supportFragmentManager, null)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the result code is inspected, not the request code: 0 ignores the result, 1 carries a
     * new filter set and refetches, 2 refetches with the current filters, and any other code does
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 0) return
        if (resultCode == 1) {
            // A missing date extra becomes an empty string rather than keeping the previous value.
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
                apiKey, fromDate, toDate, "", "", "", "",
                branchNoList,
                employeeNoList,
                divisionNoList,
                departmentNoList,
                positionNoList,
                ""
            )
        }
        if (resultCode == 2){
            loadingRl.makeVisible()
            viewModel.fetchHistory(
                apiKey, fromDate, toDate, "", "", "", "",
                branchNoList,
                employeeNoList,
                divisionNoList,
                departmentNoList,
                positionNoList,
                ""
            )
        }
    }

    /**
     * Request code 1 is the storage request from exportReport and 100 the location request from
     * openLocationActivity; a grant re-runs the blocked action.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when(requestCode){
            1 -> {
                // An empty grantResults array is treated as a denial.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    val message = getString(R.string.dialog_device_storage_save)
                    AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.request_error))
                        setMessage(message)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)

                    }.show()
                    // This early return, like the one in the location branch, skips the super call
                    // at the end.
                    return
                } else {
                    if (reportFormat == 1) {
                        showHtmlReport()
                    } else {
                        exportCsv()
                    }
                }
            }
            100 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    val message = getText(R.string.location_permission_is_required)
                    AlertDialog.Builder(this).apply {
                        setTitle(getText(R.string.access_denied))
                        setMessage(message)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)

                    }.show()
                    return
                }else{
                    openLocationActivity()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
