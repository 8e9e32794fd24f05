/*
 * Shows a daily clock history list for a date range and a set of organisational filters, shows a
 * schedule dialog for a chosen row, and exports the loaded rows as CSV or as a PDF captured from
 * rendered HTML. onCreate loads the current day through the view model and registers an observer.
 * The rows shown and exported are read from lorneToList, the same list instance handed to the
 * adapter. The floating button sends the current filters to a filter screen, and onActivityResult
 * reloads with what comes back. Export starts from the download menu, passes a storage permission
 * check in exportHistory or onRequestPermissionsResult, then picks exportHtml or exportCsv by
 * isPdf.
 */
package co.evnero.bosscompany.module.history.daily

import android.Manifest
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
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.AllLorneToResponse
import co.evnero.bosscompany.data.response.LorneToResponse
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.ScheduleResponse
import app.network.api.convertTimeOnly
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.showToast
import app.lorneto.adapter.DialogDismissListener
import app.lorneto.adapter.ItemSelectionCallback
import app.lorneto.adapter.LorneToActionHandler
import app.lorneto.adapter.LorneToAdapter
import app.lorneto.adapter.LorneToRefreshListener
import app.lorneto.adapter.LorneToResponseObserver
import app.lorneto.adapter.LorneToViewModel
import app.lorneto.adapter.ScheduleSelectedCallback
import app.lorneto.adapter.ShowAllDayListener
import co.evnero.bosscompany.module.base.BaseActivity
import app.history.DownloadDialogFragment
import co.evnero.bosscompany.module.history.filter.ClockingFilterActivity
import app.core.ui.ExportUtils

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_daily_clock.*
import kotlinx.android.synthetic.main.layout_schedule_dialog.view.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements View.OnClickListener itself; onClick only reacts to the floating filter button.
 */
class LorneToActivity : BaseActivity(), View.OnClickListener {

    val viewModel: LorneToViewModel by viewModel()
    /**
     * Passed by reference to the adapter in onCreate, and read directly by both export methods, so
     * its contents must be changed in place to stay in step with what the list shows.
     */
    val lorneToList = arrayListOf<LorneToResponse>()
    /**
     * The five number lists are the filter arguments given to loadHistory, and are sent to and
     * read back from the filter screen.
     */
    val branchNos = arrayListOf<String>()
    val departmentNos = arrayListOf<String>()
    val divisionNos = arrayListOf<String>()
    val positionNos = arrayListOf<String>()
    val employeeNos = arrayListOf<String>()
    /**
     * The name lists are never sent to loadHistory; they only travel to and from the filter screen
     * so it can show the current selection again.
     */
    private val branchNames = arrayListOf<String>()
    private val departmentNames = arrayListOf<String>()
    private val divisionNames = arrayListOf<String>()
    private val positionNames = arrayListOf<String>()
    private val employeeNames = arrayListOf<String>()
    /**
     * Dates are yyyy-MM-dd strings set to the current day in onCreate; onActivityResult sets them
     * to empty strings when the filter screen returns no date extras.
     */
    var fromDate = ""
    var toDate = ""
    var allLorneTo: AllLorneToResponse? = null
    /**
     * Shared with the adapter by reference, like lorneToList.
     */
    var selectedStates: MutableList<Boolean> = arrayListOf()
    /**
     * Read by exportHistory and onRequestPermissionsResult to choose between the PDF path
     * (exportHtml) and the CSV path, so it must be set before export starts.
     */
    var isPdf = true
    /**
     * Passed as a string as the last argument of every loadHistory call in this class.
     */
    var showAllDay = "0"
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: LorneToAdapter

    companion object {
        /**
         * Inflates the schedule layout, fills it from one ScheduleResponse and shows it as a
         * cancelable dialog with a single close button.
         */
        fun showScheduleDialog(activityContext: LorneToActivity, schedule: ScheduleResponse) {
            val alertDialogBuilder = AlertDialog.Builder(activityContext)
            val inflater = activityContext.layoutInflater
            val dialogView = inflater.inflate(R.layout.layout_schedule_dialog, null)
            alertDialogBuilder.setView(dialogView)
            alertDialogBuilder.setTitle(R.string.schedule)
            alertDialogBuilder.setIcon(R.drawable.ic_schedule)
            alertDialogBuilder.setCancelable(true)
            alertDialogBuilder.setPositiveButton(R.string.close, DialogDismissListener)
            dialogView.scheduleNameTv.text = schedule.scheduleName
            dialogView.scheduleNameTv.text = schedule.scheduleName
            // A null time gives null through the safe call, and a TextView shows null text as
            // empty.
            dialogView.checkInTv.text = schedule.checkIn?.convertTimeOnly()
            dialogView.checkOutTv.text = schedule.checkOut?.convertTimeOnly()
            // The break row is shown only when hasBreakTime is exactly the empty string; any other
            // value hides it and its fields are left unset.
            if (schedule.hasBreakTime == "") {
                dialogView.breakInTv.text = schedule.breakIn?.convertTimeOnly()
                dialogView.breakOutTv.text = schedule.breakOut?.convertTimeOnly()
                dialogView.breakTimeMinuteTv.text = schedule.breakTimeMinute
                dialogView.breakTimeLl.makeVisible()
            } else {
                dialogView.breakTimeLl.setGone()
            }
            // The overtime block is hidden only when both flags are empty strings. For example,
            // isOvertime "" and directlyOvertime "1" shows the block but hides the overtime time
            // row and its divider below.
            if (schedule.isOvertime == "" && schedule.directlyOvertime == "") {
                dialogView.overtimeLl.setGone()
            } else {
                dialogView.overtimeLl.makeVisible()
                if (schedule.isOvertime == "") {
                    dialogView.overtimeTimeLl.setGone()
                    dialogView.overtimeTimeV.setGone()
                } else {
                    dialogView.overtimeTimeLl.makeVisible()
                    dialogView.overtimeTimeV.makeVisible()
                }
                // The overtime values are filled whenever the block is shown, even when the time
                // row holding them was hidden above.
                dialogView.overTimeInTv.text = schedule.overtimeIn?.convertTimeOnly()
                dialogView.overTimeOutTv.text = schedule.overtimeOut?.convertTimeOnly()
                dialogView.overtimeMinuteTv.text = schedule.overtimeMinute
            }
            alertDialogBuilder.show()
        }
    }

    /**
     * Instance wrapper so callers holding this activity can open the dialog without going through
     * the companion.
     */
    fun showSchedule(schedule: ScheduleResponse) = showScheduleDialog(this, schedule)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemDownload -> {
                // With no rows loaded, a toast is shown and true is returned, which consumes the
                // event and skips the super call.
                if (lorneToList.isEmpty()) {
                    showToast(R.string.there_is_no_report_to_export)
                    return true
                } else {
                    // The download dialog receives a handler built around this activity; export
                    // itself is not started here.
                    supportFragmentManager.let {
                        DownloadDialogFragment().apply {
                            setListener(LorneToActionHandler(this@LorneToActivity))
                        }.show(it, null)
                    }
                }
            }
        }
        // Reached for the download item when rows exist and for any other menu item, including the
        // home button.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled filter screen keeps the previous filters and list untouched.
        if (resultCode == Activity.RESULT_CANCELED) return
        when (requestCode) {
            1 -> {
                // All ten lists are cleared first so selections dropped on the filter screen do
                // not remain; a missing extra leaves its list empty.
                listOf(
                    branchNos, divisionNos, departmentNos, positionNos, employeeNos,
                    branchNames, divisionNames, departmentNames, positionNames, employeeNames
                ).forEach(ArrayList<String>::clear)
                fromDate = data?.getStringExtra("FROM_DATE") ?: ""
                toDate = data?.getStringExtra("TO_DATE") ?: ""
                branchNos.addAll(data?.getStringArrayListExtra("BRANCH_NO_LIST") ?: emptyList())
                divisionNos.addAll(data?.getStringArrayListExtra("DIVISION_NO_LIST") ?: emptyList())
                departmentNos.addAll(data?.getStringArrayListExtra("DEPARTMENT_NO_LIST") ?: emptyList())
                positionNos.addAll(data?.getStringArrayListExtra("POSITION_NO_LIST") ?: emptyList())
                employeeNos.addAll(data?.getStringArrayListExtra("EMPLOYEE_NO_LIST") ?: emptyList())
                branchNames.addAll(data?.getStringArrayListExtra("BRANCH_NAME_LIST") ?: emptyList())
                divisionNames.addAll(data?.getStringArrayListExtra("DIVISION_NAME_LIST") ?: emptyList())
                departmentNames.addAll(data?.getStringArrayListExtra("DEPARTMENT_NAME_LIST") ?: emptyList())
                positionNames.addAll(data?.getStringArrayListExtra("POSITION_NAME_LIST") ?: emptyList())
                employeeNames.addAll(data?.getStringArrayListExtra("EMPLOYEE_NAME_LIST") ?: emptyList())
                loadingRl.makeVisible()
                // Reloads using the filters just read; the name lists are not part of the request.
                viewModel.loadHistory(fromDate, toDate, "", "", "", "", branchNos, null, employeeNos, divisionNos, departmentNos, positionNos, showAllDay)

            }
        }
    }

    /**
     * Builds the whole file as one string, using "%%" as the row separator, and hands it with the
     * title and company name to ExportUtils.exportCsv.
     */
    private fun exportCsv() {
        var csv = ""
        val title = getString(R.string.daily_clock_history)
        csv += "$title - "
        // The company name is read by parsing the JSON stored under dataCompany in private
        // preferences with Gson; the title line ends with the separator twice, while each row ends
        // with it once.
        csv += "${Gson().fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null), Employee::class.java).companyName}%%%%"
        csv += "No,Date,Employee ID,Employee,Check In,Check In Branch,Check Out,Check Out Branch,Break Out,Break Out Branch,Break In,Break In Branch,Overtime In,Overtime In Branch,Overtime Out,Overtime Out Branch,Come Late,Return Earlier,Break Earlier,Break Time,Total Overtime,Over Break Time"
        csv += "%%"
        // Rows are numbered from 1, so index 2 starts with "3,". Only names and branch names pass
        // through csvField; dates, times, IDs and duration fields are written unquoted.
        for (i in 0 until lorneToList.size) {
            val lorneTo = lorneToList[i]
            csv += (i + 1).toString()
            csv += ","
            csv += "${lorneTo.date},"
            csv += "${lorneTo.employeeID},"
            csv += "${csvField(lorneTo.employeeName)},"
            csv += "${lorneTo.checkIn},"
            csv += "${csvField(lorneTo.checkInBranch)},"
            csv += "${lorneTo.checkOut},"
            csv += "${csvField(lorneTo.checkOutBranch)},"
            csv += "${lorneTo.breakOut},"
            csv += "${csvField(lorneTo.breakOutBranch)},"
            csv += "${lorneTo.breakIn},"
            csv += "${csvField(lorneTo.breakInBranch)},"
            csv += "${lorneTo.overtimeIn},"
            csv += "${csvField(lorneTo.overtimeInBranch)},"
            csv += "${lorneTo.overtimeOut},"
            csv += "${csvField(lorneTo.overtimeOutBranch)},"
            csv += "${lorneTo.comeLate},"
            csv += "${lorneTo.returnEarlier},"
            csv += "${lorneTo.breakEarlier},"
            csv += "${lorneTo.breakTime},"
            csv += "${lorneTo.totalOvertime},"
            // The last of the 22 columns has no trailing comma, matching the header.
            csv += "${lorneTo.overBreakTime}"
            csv += "%%"
        }
        // The footer comes after real newlines, not the row separator.
        csv += "\n\n"
        csv += "Generated by BOSS Pintar for Company"
        // An absent companyName becomes an empty string before it reaches ExportUtils.
        val companyName = Gson().fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null), Employee::class.java).companyName ?: ""
        ExportUtils.exportCsv(this, title, csv, companyName)
    }

    /**
     * Wraps a value in double quotes and doubles any inner quote, so He said "hi" becomes "He said
     * ""hi""". A null value becomes the quoted text null because toString is called on it.
     */
    private fun csvField(value: String?): String = "\"" + value.toString().replace("\"", "\"\"") + "\""

    /**
     * HTML-escapes a value and then percent-encodes % and # because WebView.loadData reads the
     * data as URL-encoded. O'Neil becomes O&#39;Neil and then O&%2339;Neil. % must be replaced
     * before #, or the %23 just added would turn into %2523.
     */
    private fun htmlText(value: String?): String = TextUtils.htmlEncode(value.toString()).replace("%", "%25").replace("#", "%23")

    /**
     * Renders the report as HTML in a hidden WebView added to this screen, waits, then asks
     * ExportUtils to export that view as a PDF.
     */
    private fun exportHtml() {
        // The loading overlay stays up until the export listener reports completion.
        loadingRl.makeVisible()
        var html = ""
        val title = getString(R.string.daily_clock_history)
        html += "<html>"
        html += "<head>"
        html += "<style>" +
            ".break-col,.name-col{" +
            "word-break:break-word" +
            "}" +
            "</style>"
        html += "</head>"
        html += "<body>"
        html += "<h2>$title - "
        html += "${Gson().fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null), Employee::class.java).companyName}"
        // The border colour's # is written already encoded as %23 for the same loadData reason as
        // in htmlText.
        html += "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">"
        html += "<tr><td><b>No</b></td>" +
            "<td><b>Date</b></td>" +
            "<td><b>Employee ID</b></td>" +
            "<td><b>Employee</b></td>" +
            "<td><b>Check In</b></td>" +
            "<td><b>Check Out</b></td>" +
            "<td><b>Break Out</b></td>" +
            "<td><b>Break In</b></td>" +
            "<td><b>Overtime In</b></td>" +
            "<td><b>Overtime Out</b></td></tr>"
        for (i in 0 until lorneToList.size) {
            val lorneTo = lorneToList[i]
            html += "${i + 1}"
            html += "${lorneTo.date}"
            html += "${lorneTo.employeeID}"
            html += "<td class=\"name-col\">${htmlText(lorneTo.employeeName)}"
            // Blank times are left empty, otherwise time and branch are shown
            html += if (lorneTo.checkIn.isNullOrBlank()) "" else "${lorneTo.checkIn} (${htmlText(lorneTo.checkInBranch)}"
            html += if (lorneTo.checkOut.isNullOrBlank()) "" else "${lorneTo.checkOut} (${htmlText(lorneTo.checkOutBranch)}"
            html += if (lorneTo.breakOut.isNullOrBlank()) "" else "${lorneTo.breakOut} (${htmlText(lorneTo.breakOutBranch)}"
            html += if (lorneTo.breakIn.isNullOrBlank()) "" else "${lorneTo.breakIn} (${htmlText(lorneTo.breakInBranch)}"
            html += if (lorneTo.overtimeIn.isNullOrBlank()) "" else "${lorneTo.overtimeIn} (${htmlText(lorneTo.overtimeInBranch)}"
            html += if (lorneTo.overtimeOut.isNullOrBlank()) "" else "${lorneTo.overtimeOut} (${htmlText(lorneTo.overtimeOutBranch)}"
        }
        html += "</table>"
        html += "<br/><br/>"
        html += "Generated by BOSS Pintar for Company"
        html += "</body>"
        html += "</html>"
        // A new WebView is created on each export and removed again in onComplete.
        val captureView = WebView(this)
        // Placed below the toolbar inside the history layout, which is a RelativeLayout, so the
        // rule applies.
        captureView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { addRule(RelativeLayout.BELOW, R.id.toolbarTb) }
        // INVISIBLE still measures and draws the page into the layout, unlike GONE, so the content
        // has a size when it is captured.
        captureView.visibility = View.INVISIBLE
        captureView.settings.loadWithOverviewMode = true
        // Wide viewport with overview mode lays the page out at full width and then scales it to
        // fit the view.
        captureView.settings.useWideViewPort = true
        // A null encoding means the string is not treated as base64, so the % and # escaping above
        // is needed.
        captureView.loadData(html, "text/html", null)
        lorneToHistoryRl.addView(captureView)
        // Give the WebView time to render before it is exported
        Handler(Looper.getMainLooper()).postDelayed({
            val companyName = Gson().fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null), Employee::class.java).companyName ?: ""
            // The delay is a fixed 2000 ms, not a page-load callback. onComplete hides the overlay
            // and detaches the WebView, so repeated exports do not stack views.
            ExportUtils.exportPdf(this, title, captureView, object : ExportUtils.ExportListener {
                override fun onComplete() {
                    loadingRl.visibility = View.GONE
                    lorneToHistoryRl.removeView(captureView)
                }
            }, companyName)
        }, 2000)
    }

    /**
     * Exports at once if write access to external storage is already granted; otherwise it
     * requests it, and onRequestPermissionsResult runs the same format choice after the user
     * answers.
     */
    fun exportHistory() {
        when {
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED -> {
                if (isPdf) exportHtml() else exportCsv()
            }
            else -> {
                // Request code 1 here belongs to the permission callback and is separate from the
                // filter screen's code 1 in onActivityResult.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                // Empty grantResults occurs when the permission request is interrupted, and it is
                // handled like a denial.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    val message = getString(R.string.dialog_device_storage_save)
                    AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.request_error))
                        setMessage(message)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.create().show()
                    // Returning here skips the super call on denial.
                    return
                } else {
                    if (isPdf) {
                        exportHtml()
                    } else {
                        exportCsv()
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Treats the toolbar's up arrow as back, finishing this screen or returning through the
        // back stack.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Supplies the itemDownload entry handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_clock)
        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.daily_clock_history)
            setDisplayHomeAsUpEnabled(true)
        }
        // Locale.US keeps the digits and format stable whatever the device language; both ends of
        // the range are the current day on first load.
        fromDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).run { Date().let { format(it) } }
        toDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).run { Date().let { format(it) } }

        // The refresh, selection, schedule and checkbox listeners all receive this activity, which
        // is why the fields and showSchedule are public.
        lorneToSrl.setOnRefreshListener(LorneToRefreshListener(this))
        lorneToFab.setOnClickListener(this)
        // The same lorneToList and selectedStates instances are handed over, not copies, so
        // changes made through the activity are seen by the adapter.
        adapter = LorneToAdapter(
                false,
                lorneToList,
                selectedStates,
                ItemSelectionCallback(this),
                arrayListOf(),
            ScheduleSelectedCallback(this)
        )
        lorneToRv.adapter = adapter
        // historyLazy holds the LiveData lazily; observing it with this activity as owner stops
        // delivery once the screen is destroyed.
        viewModel.historyLazy.value.observe(this, LorneToResponseObserver(this))
        loadingRl.makeVisible()
        viewModel.loadHistory(fromDate, toDate, "", "", "", "",branchNos,null, employeeNos, divisionNos, departmentNos, positionNos, showAllDay)
        // Registered after the first load, and setting a listener does not fire it for the current
        // checked state, so the initial request always uses showAllDay as "0".
        showAllDayCb.setOnCheckedChangeListener(ShowAllDayListener(this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lorneToFab -> {
                // Sends the current dates and all ten lists so the filter screen opens with the
                // selection now in use.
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
                // Request code 1 is what onActivityResult checks before reading the returned
                // filters.
                startActivityForResult(intent, 1)
            }
        }
    }
}
