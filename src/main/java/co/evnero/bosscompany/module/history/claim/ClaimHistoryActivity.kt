/*
 * Shows claims fetched through a view model for a date range and optional branch, division,
 * department, position and employee code filters, and exports the loaded claims as a PDF or CSV
 * report. onCreate sets both ends of the range to today, observes the view model's history data
 * and starts the first fetch. The filter button sends the current dates and lists to a filter
 * screen, and onActivityResult stores what comes back and fetches again. The export methods read
 * the claims field, and the download item opens its dialog only when that list is non-empty.
 * Exports go through exportReport, which checks storage permission and resumes in
 * onRequestPermissionsResult when permission had to be requested.
 */
package co.evnero.bosscompany.module.history.claim

import android.Manifest
import android.annotation.SuppressLint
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.network.api.makeVisible
import app.history.DownloadDialogFragment
import claim.history.ui.ClaimHistoryMenuHandler
import claim.history.ui.ClaimRefreshListener
import claim.history.ui.ClaimResultObserver
import claim.history.ui.ClaimScrollListener
import app.budget.history.viewmodel.BudgetHistoryViewModel
import app.core.ui.ExportUtils
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Claim
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.history.filter.ClockingFilterActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_claim_history.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ClaimHistoryActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * The code lists start null, so the first fetch passes null for every filter. After filtering,
     * each list is replaced by whatever the filter screen returns, which may also be null.
     */
    var branchNoList: ArrayList<String>? = null
    var departmentNoList: ArrayList<String>? = null
    var divisionNoList: ArrayList<String>? = null
    var positionNoList: ArrayList<String>? = null
    var employeeNoList: ArrayList<String>? = null
    /**
     * Koin delegate: the view model is created on the first getClaimHistoryViewModel call and
     * reused after that.
     */
    private val viewModelLazy: Lazy<BudgetHistoryViewModel> = viewModel()
    /**
     * The name lists are never null, because onActivityResult falls back to an empty list when an
     * extra is missing.
     */
    var branchNameList: ArrayList<String> = ArrayList()
    var departmentNameList: ArrayList<String> = ArrayList()
    var divisionNameList: ArrayList<String> = ArrayList()
    var positionNameList: ArrayList<String> = ArrayList()
    var employeeNameList: ArrayList<String> = ArrayList()
    var gson = Gson()
    /**
     * Set in onCreate before any use, in yyyy-MM-dd form. They become "" if the filter result
     * lacks a date extra.
     */
    lateinit var fromDate: String
    lateinit var toDate: String
    lateinit var apiKey: String
    /**
     * Starts empty, so until claims are loaded the download item only shows a toast.
     */
    var claims: List<Claim> = ArrayList()
    /**
     * The value 1 selects the PDF export, and any other value selects the CSV export.
     */
    var reportType: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim_history)

        setSupportActionBar(findViewById(R.id.toolbarTb))
        with(supportActionBar!!) {
            title = getString(R.string.claim_history)
            setDisplayHomeAsUpEnabled(true)
        }

        // A stored token is required, because the !! throws when none is present.
        apiKey = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", MODE_PRIVATE)
                .getString("token", null)!!

        // The range defaults to today for both ends, formatted with Locale.US so the digits stay
        // ASCII under any device locale.
        fromDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

        toDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        claimRv.addItemDecoration(dividerItemDecoration)

        // The observer is bound to this activity's lifecycle, so it stops receiving results once
        // the activity is destroyed.
        getClaimHistoryViewModel().historyLiveData.observe(this, ClaimResultObserver(this))

        loadingRl.makeVisible()
        // The four empty strings are the same in every fetch in this class. Only the dates and the
        // five code lists vary between fetches.
        getClaimHistoryViewModel().fetchHistory(apiKey, fromDate, toDate, "", "", "", "",
                branchNoList, employeeNoList, divisionNoList, departmentNoList, positionNoList)

        claimSrl.setOnRefreshListener(ClaimRefreshListener(this))

        claimFab.setOnClickListener(filterClickListener)

        claimRv.addOnScrollListener(ClaimScrollListener(this))
    }

    /**
     * Acts only when the view's id is claimFab. The request code 1 is never checked on return,
     * because onActivityResult matches on the result code instead.
     */
    private val filterClickListener: View.OnClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.claimFab -> {
                val intent = Intent(this, ClockingFilterActivity::class.java)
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

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemDownload -> {
                // With nothing to export it returns false without calling super, so the dialog
                // never opens.
                if (claims.isEmpty()) {
                    Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                    return false
                }

                val dialog = DownloadDialogFragment()
                dialog.setListener(ClaimHistoryMenuHandler(this))
                dialog.show(supportFragmentManager, null)
            }
        }
        // Other items, including home, are passed on to super.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Helpers built with this activity (observer and listeners) reach the shared view model
     * through this method.
     */
    fun getClaimHistoryViewModel(): BudgetHistoryViewModel {
        return viewModelLazy.value
    }

    /**
     * Builds the CSV text with "%%" marking row ends instead of newlines, and exportCsv receives
     * it as is. The company name is read from the stored "dataCompany" JSON, parsed as an
     * Employee.
     */
    fun shareTextReport() {
        var data = "Claim History" + " - " + gson.fromJson(getSharedPreferences(
                "co.evnero.bosscompany.SharedPref.FiveFour", MODE_PRIVATE).getString("dataCompany", null),
                Employee::class.java).companyName + "%%%%"
        data += "No,Employee ID,Employee,Claim Type,Description,Date,Amount,Request Status," +
                "Validated By,Validated On,Remark%%"
        // Row numbers are 1-based. Status "1" prints Pending, "2" prints Approved, and any other
        // value, null included, prints Rejected. A validatedOn starting with "0000" prints "-",
        // and any other value prints its first ten characters. Newlines in description and remarks
        // become spaces, so one claim stays on one row.
        claims.forEachIndexed { i, claim ->
            data += (i + 1).toString() + "," + claim.employeeNo + "," + csvField(claim.employeeName) +
                    "," + csvField(claim.claimTypeName) + "," + csvField(if (claim.description.isNullOrEmpty()) "-" else
                claim.description!!.replace("\n", " ")) + "," + claim.claimDate + "," +
                    claim.claimAmount + "," + (when (claim.requestStatusID) {
                "1" -> "Pending"
                "2" -> "Approved"
                else -> "Rejected"
            }) + "," + (if (claim.validatedBy == "") "-" else claim.validatedBy) + "," +
                    (if (claim.validatedOn!!.startsWith("0000")) "-" else claim.validatedOn!!.
                            substring(0, 10)) + "," + csvField(if (claim.remarks.isNullOrEmpty()) "-" else
                claim.remarks!!.replace("\n", " ")) + "%%"
        }
        // The footer uses real newlines, unlike the "%%" row markers.
        data += "\n\nGenerated by Sample Suite for Company"
        // The company name is parsed a second time here to pass it as exportCsv's last argument.
        val company = gson.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", MODE_PRIVATE)
                .getString("dataCompany", null), Employee::class.java).companyName

        ExportUtils.exportCsv(this, "Claim History", data, company!!)
    }

    /**
     * Quotes a field and doubles any inner quotes, so He said "hi" becomes "He said ""hi""". A
     * null value turns into the text null through toString.
     */
    private fun csvField(value: String?): String = "\"" + value.toString().replace("\"", "\"\"") + "\""

    @SuppressLint("ImplicitSamInstance")
    fun exportPdfReport() {
        // The loading overlay stays up until the export's onComplete hides it.
        loadingRl.visibility = View.VISIBLE

        // The name-col class lets long names, descriptions and remarks wrap inside their cells.
        var data = "<html><head><style>.break-col,.name-col{word-break:break-word}</style></head><body><h2>" +
                "Claim History" + " - " + escapeHtml(gson.fromJson(getSharedPreferences(
                "co.evnero.bosscompany.SharedPref.FiveFour", MODE_PRIVATE).getString("dataCompany", null),
                Employee::class.java).companyName) + "</h2>" +
                "<table style=\"width: 100%; border:1px solid #000; border-collapse:collapse\" " +
                "border=\"1\" cellpadding=\"1\"><tr><td><b>No</b></td><td><b>Employee ID</b></td>" +
                "<td><b>Employee</b></td><td><b>Claim Type</b></td><td><b>Description</b></td>" +
                "<td><b>Date</b></td><td><b>Amount</b><td><b>Request Status</b></td><td><b>Validated By</b></td>" +
                "<td><b>Validated On</b></td><td><b>Remark</b></td></tr>"

        // Unlike the CSV path, description and remarks fall back to "-" only when they are exactly
        // "". A null value therefore prints as null. The amount goes through BigDecimal before
        // formatAmount, and a null amount reaches formatAmount as the text "null".
        claims.forEachIndexed { i, claim ->
            data += "<tr>" +
                    "<td>" + (i + 1).toString() + "</td>" +
                    "<td>" + escapeHtml(claim.employeeNo) + "</td>" +
                    "<td class=\"name-col\">" + escapeHtml(claim.employeeName) + "</td>" +
                    "<td>" + escapeHtml(claim.claimTypeName) + "</td>" +
                    "<td class=\"name-col\">" + escapeHtml(if (claim.description == "") "-" else claim.
                    description) + "</td>" +
                    "<td>" + escapeHtml(claim.claimDate) + "</td>" +
                    "<td>" + ExportUtils.formatAmount(this, claim.claimAmount?.let { BigDecimal(it) }.toString()) + "</td>" +
                    "<td>" + when (claim.requestStatusID) {
                "1" -> "Pending"
                "2" -> "Approved"
                else -> "Rejected"
            } + "</td>" +
                    "<td>" + escapeHtml(if (claim.validatedBy == "") "-" else claim.validatedBy) + "</td>" +
                    "<td>" + escapeHtml(if (claim.validatedOn!!.startsWith("0000")) "-" else claim.
                    validatedOn!!.substring(0, 10)) + "</td>" +
                    "<td class=\"name-col\">" + escapeHtml(if (claim.remarks == "") "-" else claim.remarks) + "</td>" +
                    "</tr>"
        }

        data += "</table><br/><br/>Generated by Sample Suite for Company</body></html>"

        // The WebView is placed below the toolbar inside layoutHistoryRl so it gets a real width
        // to render the table into.
        val webView = WebView(this)
        webView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.addRule(RelativeLayout.BELOW, R.id.toolbarTb)
        }
        // INVISIBLE rather than GONE, so the view still takes part in layout and has a size while
        // it stays hidden.
        webView.visibility = View.INVISIBLE
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        // The markup is loaded as plain UTF-8 text, so '#' and '%' are written as they are.
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
        layoutHistoryRl.addView(webView)

        // Give the hidden WebView time to render before exporting it
        Handler().postDelayed({
            // The company name is read when the delayed block runs, not when the report is built.
            val company = gson.fromJson(getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", MODE_PRIVATE)
                    .getString("dataCompany", null), Employee::class.java).companyName
            ExportUtils.exportPdf(this, "Claim History", webView, object : ExportUtils.ExportListener {

                // Each export adds one WebView and removes it here, together with the overlay,
                // once exportPdf reports completion.
                override fun onComplete() {
                    loadingRl.visibility = View.GONE
                    layoutHistoryRl.removeView(webView)
                }
            }, company!!)
        }, 2000)
    }

    /**
     * The ampersand is replaced first so the entities added by later replacements are not escaped
     * again. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Null becomes the text
     * null.
     */
    private fun escapeHtml(text: String?): String {
        return text.toString()
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;")
    }

    /**
     * Runs the chosen export at once when storage permission is already held. Otherwise it asks
     * for permission, and the export then continues from onRequestPermissionsResult.
     */
    fun exportReport() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (reportType == 1) {
                exportPdfReport()
            } else {
                shareTextReport()
            }
        } else {
            // Request code 1 here must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                // An empty result, as from a cancelled request, counts as a denial. The dialog
                // only informs the user and does not ask again.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    val message = getString(R.string.dialog_device_storage_save)
                    AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.request_error))
                        setMessage(message)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.create().show()
                    // On denial the method returns before super is called. Every other path
                    // reaches super.
                    return
                }

                // Repeats exportReport's choice, so the permission grant resumes the export that
                // was asked for.
                if (reportType == 1) {
                    exportPdfReport()
                } else {
                    shareTextReport()
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Up navigation behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches on the result code, not the request code. A result of 1 carries the filter
        // screen's choices, and any other result leaves the filters untouched. A missing date
        // becomes "", and a missing code list becomes null.
        when (resultCode) {
            1 -> {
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

                // Shows the overlay again and refetches with the new range and filters.
                loadingRl.makeVisible()
                getClaimHistoryViewModel().fetchHistory(
                        apiKey, fromDate, toDate, "", "", "", "",
                        branchNoList, employeeNoList, divisionNoList, departmentNoList, positionNoList)
            }
        }
    }
}
