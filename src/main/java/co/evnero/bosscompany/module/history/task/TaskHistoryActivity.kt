/*
 * Shows a task-history list for a date range and a set of organisation filters, and exports the
 * loaded tasks as CSV or PDF. onCreate defaults both dates to today, registers the observer and
 * starts the first fetch; the filter screen's result replaces the filter fields and fetches again
 * through the same view-model call. The download menu opens a dialog whose actions reach
 * checkPermissionAndExport, which uses exportType to pick PDF or CSV. Both exports read the
 * company name from the stored "dataCompany" JSON and walk the tasks list the same way, one row
 * per task or one row per task detail.
 */
package co.evnero.bosscompany.module.history.task

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.makeVisible
import app.history.DownloadDialogFragment
import app.task.history.TaskFabScrollListener
import app.task.history.TaskHistoryActions
import app.task.history.TaskHistoryObserver
import app.task.history.TaskRefreshListener
import app.task.history.viewmodel.TaskHistoryViewModel
import app.core.ui.ExportUtils
import app.core.ui.ExportUtils.ExportListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.data.response.TaskDetails
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.history.filter.ClockingFilterActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TaskHistoryActivity : BaseActivity() {
    /**
     * Read from the stored "token" preference in onCreate and sent with every fetch; the !! there
     * throws if no token is stored.
     */
    lateinit var apiKey: String
    lateinit var fromDate: String
    lateinit var toDate: String
    /**
     * Selected filter numbers, which are null until the filter screen returns them; they go
     * unchanged into both the filter intent and fetchTaskHistory.
     */
    var branchNoList: ArrayList<String>? = null
    var divisionNoList: ArrayList<String>? = null
    var departmentNoList: ArrayList<String>? = null
    var positionNoList: ArrayList<String>? = null
    var employeeNoList: ArrayList<String>? = null

    /**
     * Display names for the same filters, kept non-null because missing extras are replaced by
     * empty lists; they exist only to prefill the filter screen.
     */
    private var branchNameList = ArrayList<String>()
    private var departmentNameList = ArrayList<String>()
    private var divisionNameList = ArrayList<String>()
    private var positionNameList = ArrayList<String>()
    private var employeeNameList = ArrayList<String>()

    val gson = Gson()

    /**
     * Created on first use without locking, so it must only be touched from the main thread, as
     * every caller here does.
     */
    val historyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<TaskHistoryViewModel>()
    }

    /**
     * Read by both exports and by the download menu check; an empty list stops the export dialog
     * from opening.
     */
    var tasks: List<Task> = ArrayList()

    /**
     * 1 selects the PDF export; any other value selects CSV.
     */
    var exportType = 1
    /**
     * Sends the current filter state to ClockingFilterActivity with request code 1;
     * onActivityResult switches on the result code, not the request code, so the filter screen
     * must return result 1 for the new filter to apply.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.taskFab -> {
                val intent = Intent(
                    this@TaskHistoryActivity,
                    ClockingFilterActivity::class.java
                )
                intent.putExtra("FROM_DATE", fromDate)
                intent.putExtra("TO_DATE", toDate)
                intent.putStringArrayListExtra("BRANCH_NO_LIST", branchNoList)
                intent.putStringArrayListExtra("DIVISION_NO_LIST", divisionNoList)
                intent.putStringArrayListExtra("DEPARTMENT_NO_LIST", departmentNoList)
                intent.putStringArrayListExtra("POSITION_NO_LIST", positionNoList)
                intent.putStringArrayListExtra("EMPLOYEE_NO_LIST", employeeNoList)

                intent.putStringArrayListExtra("BRANCH_NAME_LIST", branchNameList)
                intent.putStringArrayListExtra("DIVISION_NAME_LIST", divisionNameList)
                intent.putStringArrayListExtra("DEPARTMENT_NAME_LIST", departmentNameList)
                intent.putStringArrayListExtra("POSITION_NAME_LIST", positionNameList)
                intent.putStringArrayListExtra("EMPLOYEE_NAME_LIST", employeeNameList)
                startActivityForResult(intent, 1)
            }
        }
    }

    /**
     * Quotes one CSV cell and doubles any inner quote, so a"b becomes "a""b"; a null value becomes
     * the quoted text null.
     */
    private fun csvField(value: Any?): String = "\"" + value.toString().replace("\"", "\"\"") + "\""

    /**
     * Rows are built with "%%" between them instead of newlines, and the whole text is handed
     * as-is to ExportUtils.exportCsv; the title line ends in "%%%%", which leaves an empty line
     * before the header.
     */
    private fun exportCsv() {
        var feedBack =
                "Task History - ${gson.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null),
                        Employee::class.java).companyName}%%%%"

        feedBack += "No,Title,Employee ID,Employee,Start Date,Target Date,Remark,Task Name,Task Detail Remark,Finish Date,Value%%"

        // Numbering is task.detail: a task with no details gives one row numbered like 3.0, and a
        // task with two details gives rows 3.1 and 3.2 that repeat the task columns. details!!
        // throws if a task has a null details list.
        tasks.forEachIndexed { i, task ->

            if (task.details!!.isEmpty()) {
                feedBack += "${i + 1}.0,${csvField(task.assessmentTitle)},${csvField(task.employeeID)},${csvField(task.employeeName)},${task.assessmentDate},${task.targetDate},"
                // Newlines in remarks are turned into spaces so one remark cannot split a CSV row;
                // an empty or null remark is written as "-".
                feedBack += (if (task.remarks.isNullOrEmpty()) "-" else csvField(task.remarks!!.replace("\n", " "))) + ","
                feedBack += "-,-,-,-%%"
            } else {
                task.details!!.forEachIndexed { index, details ->
                    feedBack += "${i + 1}.${index + 1},${csvField(task.assessmentTitle)},${csvField(task.employeeID)},${csvField(task.employeeName)},${task.assessmentDate},${task.targetDate},"
                    feedBack += (if (task.remarks.isNullOrEmpty()) "-" else csvField(task.remarks!!.replace("\n", " "))) + "," +
                            "${csvField(details.assessmentName)},"

                    // Only a detail whose isFinished is the string "1" carries a remark, finish
                    // date and value; otherwise those three columns are dashes.
                    if (details.isFinished.equals("1")) {
                        feedBack += (if (details.remarks == null || details.remarks == "") "-" else csvField(details.remarks.replace("\n", " "))) +
                                ",${details.finishDate},"
                        // The value is cut at its first dot, so "85.50" is written as 85.
                        feedBack += (if (details.assessmentValue == null) "-" else details.assessmentValue.substringBefore(".")) +
                                "%%"
                    } else {
                        feedBack += "-,-,-%%"
                    }
                }
            }
        }

        feedBack += "\n\nGenerated by BOSS Pintar for Company"

        ExportUtils.exportCsv(this, "Task History", feedBack, gson.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null), Employee::class.java).companyName!!)
    }

    /**
     * Escapes & first so that the entities added afterwards are not escaped again, then
     * percent-encodes % and # because the page is passed to WebView.loadData as data rather than a
     * file; for example, 50% & #1 becomes 50%25 &amp; %231.
     */
    private fun htmlCell(value: Any?): String = value.toString().replace("&", "&amp;").replace("<", "&lt;")
            .replace(">", "&gt;").replace("\"", "&quot;").replace("%", "%25").replace("#", "%23")

    @SuppressLint("ImplicitSamInstance")
    private fun exportPdf() {
        // The loading overlay stays visible until the export listener's onComplete hides it.
        findViewById<RelativeLayout>(R.id.loadingRl).visibility = View.VISIBLE
        var feedBack =
                "<html><head><style>.break-col,.name-col{word-break:break-word}</style></head><body><h2>Task History - " +
                        "${gson.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null),
                                Employee::class.java).companyName}</h2>" +
                        "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\"><tr><td><b>No</b></td><td><b>Title</b></td><td><b>Employee ID</b></td><td><b>Employee</b></td><td><b>Start Date</b></td><td><b>Target Date</b></td><td><b>Remark</b></td><td><b>Task Name</b></td><td><b>Task Detail Remark</b></td><td><b>Finish Date</b></td><td><b>Value</b></td></tr>"


        //generate pdf
        tasks.forEachIndexed { i, task ->
            if (task.details!!.isEmpty()) {
                // A task without details fills all eleven columns in one row, with dashes in the
                // four detail columns.
                feedBack += "<tr><td>${i + 1}</td><td class=\"name-col\">${htmlCell(task.assessmentTitle)}</td><td>${htmlCell(task.employeeID)}</td>" +
                        "<td class=\"name-col\">${htmlCell(task.employeeName)}</td><td>${task.assessmentDate}</td>" +
                        "<td>${task.targetDate}</td><td class=\"name-col\">${if (task.remarks.equals("")) "-" else htmlCell(task.remarks)}</td>" +
                        "<td>-</td><td>-</td><td>-</td><td>-</td>"

                feedBack += "</tr>"
            } else {
                // For a task with details, the seven task columns are written once, with a rowspan
                // equal to the detail count; each detail then adds its own four cells and closes a
                // row, so two details give two table rows sharing the task cells.
                feedBack += "<td rowspan=\"${task.details!!.size}\">${i + 1}</td><td class=\"name-col\" rowspan=\"${task.details!!.size}\">${htmlCell(task.assessmentTitle)}</td>" +
                        "<td rowspan=\"${task.details!!.size}\">${htmlCell(task.employeeID)}</td><td class=\"name-col\" rowspan=\"${task.details!!.size}\">${htmlCell(task.employeeName)}</td>" +
                        "<td rowspan=\"${task.details!!.size}\">${task.assessmentDate}</td><td rowspan=\"${task.details!!.size}\">${task.targetDate}</td>" +
                        "<td class=\"name-col\" rowspan=\"${task.details!!.size}\">${if (task.remarks.equals("")) "-" else htmlCell(task.remarks)}</td>"


                task.details!!.forEach {
                    feedBack += "<td class=\"name-col\">${htmlCell(it.assessmentName)}</td>"

                    if (it.isFinished.equals("1")) {
                        feedBack += "<td class=\"name-col\">" + (if (it.remarks == null || it.remarks == "") "-" else htmlCell(it.remarks.replace("\n", " "))) + "</td>" +
                                "<td>${it.finishDate}</td><td>"
                        feedBack += (if (it.assessmentValue == null) "-" else it.assessmentValue.substringBefore(".")) + "</td>" +
                                "</tr>"
                    } else {
                        feedBack += "<td>-</td><td>-</td><td>-</td></tr>"
                    }
                }
            }
        }

        feedBack += "</table><br/><br/>Generated by BOSS Pintar for Company</body></html>"

        // The WebView is created only to render the generated page for export; it is attached
        // hidden below the toolbar so it gets a real layout and width, and it is removed again in
        // onComplete.
        val webView = WebView(this)

        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, R.id.toolbarTb)
        webView.layoutParams = params
        webView.visibility = View.INVISIBLE
        webView.apply {
            // Overview mode and a wide viewport make the full-width table fit the view's width.
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true

            loadData(feedBack, "text/html", null)
        }

        findViewById<RelativeLayout>(R.id.layoutHistoryRl).addView(webView)

        // Waits a fixed 2000 ms after loadData before handing the view to ExportUtils.exportPdf;
        // no page-finished callback is used, so a page that takes longer may still be loading when
        // it is exported.
        Handler().postDelayed(object : Runnable {
            override fun run() {

                ExportUtils.exportPdf(this@TaskHistoryActivity, "Task History", webView, object : ExportListener {
                    override fun onComplete() {
                        findViewById<RelativeLayout>(R.id.loadingRl).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.layoutHistoryRl).removeView(webView)
                    }
                }, gson.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null), Employee::class.java).companyName!!)

            }

        }, 2000)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_history)

        val toolbar = findViewById<Toolbar>(R.id.toolbarTb)
        setSupportActionBar(toolbar)
        supportActionBar!!.apply {
            title = getString(R.string.task_history)
            setDisplayHomeAsUpEnabled(true)
        }

        apiKey = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("token", null)!!

        // Both dates default to today in yyyy-MM-dd; Locale.US keeps the digits ASCII whatever the
        // device locale is.
        val date = Calendar.getInstance().time
        var dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        fromDate = dateFormat.format(date)
        toDate = dateFormat.format(date)

        // Divider for list item.
        val dividerItemDecoration =  DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        findViewById<RecyclerView>(R.id.taskRv).addItemDecoration(dividerItemDecoration)

        // Observer for tasks history.
        historyViewModel.historyLazy.observe(this, TaskHistoryObserver(this))

        // Shows the loading overlay before the first fetch; all filter lists are still null, and
        // the four empty strings are passed as they are.
        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()

        historyViewModel.fetchTaskHistory(apiKey, fromDate, toDate, "", "", "", "", branchNoList,
                employeeNoList, divisionNoList, departmentNoList, positionNoList)

        findViewById<SwipeRefreshLayout>(R.id.taskSrl).setOnRefreshListener(TaskRefreshListener(this))
        findViewById<FloatingActionButton>(R.id.taskFab).setOnClickListener(clickListener)
        findViewById<RecyclerView>(R.id.taskRv).addOnScrollListener(TaskFabScrollListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * With no tasks loaded, only a toast is shown and the item is consumed; otherwise the dialog's
     * actions object receives this activity and the call falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemDownload) {
            if (tasks.isEmpty()) {
                Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                return true
            }

            DownloadDialogFragment().apply {
                setListener(TaskHistoryActions(this@TaskHistoryActivity))
            }.show(supportFragmentManager, null)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * If storage permission is missing, it requests it with code 1 and exports nothing yet;
     * onRequestPermissionsResult starts the same export once the permission is granted.
     */
    fun checkPermissionAndExport() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (exportType == 1) {
                exportPdf()
            } else {
                exportCsv()
            }
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_CANCELED leaves the current filter and list untouched.
        if (resultCode == Activity.RESULT_CANCELED) return

        when (resultCode) {
            1 -> {
                // Missing date extras become empty strings, missing number lists become null and
                // missing name lists become empty, so a partial result still produces a fetch with
                // those values.
                fromDate = data?.getStringExtra("FROM_DATE") ?: ""
                toDate = data?.getStringExtra("TO_DATE") ?: ""

                branchNoList = data?.getStringArrayListExtra("BRANCH_NO_LIST")
                divisionNoList = data?.getStringArrayListExtra("DIVISION_NO_LIST")
                departmentNoList = data?.getStringArrayListExtra("DEPARTMENT_NO_LIST")
                positionNoList = data?.getStringArrayListExtra("POSITION_NO_LIST")
                employeeNoList = data?.getStringArrayListExtra("EMPLOYEE_NO_LIST")
                branchNameList = data?.getStringArrayListExtra("BRANCH_NAME_LIST") ?: ArrayList()
                divisionNameList = data?.getStringArrayListExtra("DIVISION_NAME_LIST") ?: ArrayList()
                departmentNameList = data?.getStringArrayListExtra("DEPARTMENT_NAME_LIST") ?: ArrayList()
                positionNameList = data?.getStringArrayListExtra("POSITION_NAME_LIST") ?: ArrayList()
                employeeNameList = data?.getStringArrayListExtra("EMPLOYEE_NAME_LIST") ?: ArrayList()

                findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                historyViewModel.fetchTaskHistory(apiKey, fromDate, toDate, "", "", "", "",
                        branchNoList, employeeNoList, divisionNoList, departmentNoList, positionNoList)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 1) {
            // An empty grantResults array, as when the request is interrupted, is treated the same
            // as a denial; that path shows the dialog and returns without calling super.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.request_error))
                    setMessage(getString(R.string.dialog_device_storage_save))
                    setCancelable(true)
                    setNegativeButton(getString(R.string.close), null)
                }.show()

                return
            } else {
                if (exportType == 1) {
                    exportPdf()
                } else {
                    exportCsv()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
