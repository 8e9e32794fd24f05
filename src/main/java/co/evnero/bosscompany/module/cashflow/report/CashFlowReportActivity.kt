/*
 * Drives a cash flow export screen. The user picks a date range, wallets, transaction type,
 * categories and report type, then either saves a CSV file and offers to share it, or previews the
 * same figures as an HTML table in a WebView. onCreate sets the range from the first of the
 * current month to today, copies the wallet list from the view model, puts an "All" entry first in
 * the wallet and category lists, and hands the activity itself to each click, refresh and observer
 * helper. The selection state therefore lives in non-private fields that those helpers and the
 * companion functions can reach. An export goes through checkPermissionAndExport, which needs
 * storage permission, asks for confirmation and then requests a period or category report from the
 * view model. The companion functions receive the activity plus statistics and build CSV or HTML
 * from them, showing an error dialog when there is nothing to render.
 */
package co.evnero.bosscompany.module.cashflow.report

import android.Manifest
import android.app.AlertDialog.THEME_HOLO_LIGHT
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.core.ui.DialogCallback
import app.cashflow.report.viewmodel.CashFlowReportObserver
import app.cashflow.report.viewmodel.CashFlowReportViewModel
import app.cashflow.report.viewmodel.CategoryClickListener
import app.cashflow.report.viewmodel.ExportClickListener
import app.cashflow.report.viewmodel.ExportResultObserver
import app.cashflow.report.viewmodel.RefreshListener
import app.cashflow.report.viewmodel.ReportFormatClickListener
import app.cashflow.report.viewmodel.ReportPreviewRunnable
import app.cashflow.report.viewmodel.ReportTypeClickListener
import app.cashflow.report.viewmodel.TransactionFormatClickListener
import app.cashflow.report.viewmodel.TransactionTypeClickListener
import app.cashflow.report.viewmodel.WalletClickListener
import app.cashflow.report.viewmodel.WalletObserver
import app.network.api.convertToMonthYear
import app.network.api.formatDateLong
import app.network.api.formatInteger
import app.network.api.makeVisible
import app.ui.model.NameValue
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowCategory
import co.evnero.bosscompany.data.response.CashFlowCategoryStatistic
import co.evnero.bosscompany.data.response.CashFlowDashboard
import co.evnero.bosscompany.data.response.CashFlowPeriodStatistic
import co.evnero.bosscompany.helper.enums.CashFlowTransactionFormat
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import co.evnero.bosscompany.helper.enums.CashFlowWalletBackground
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_cash_flow_report.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.CashFlowDateSetListener
import unnamed.ConfirmDialogClickListener
import unnamed.DatePickerClickListener
import unnamed.DialogButtonListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Screen state is kept in public or internal fields because the listener and observer classes
 * built in onCreate, and the companion functions, all take this activity as a parameter.
 */
class CashFlowReportActivity : BaseActivity() {

    /**
     * Calendars used only to seed the two date pickers with their starting day; the strings below
     * are what requests and exports actually send.
     */
    lateinit var fromCalendar: Calendar
    lateinit var toCalendar: Calendar
    /**
     * Both set listeners are CashFlowDateSetListener instances built with index 0 for the start
     * date and 1 for the end date, the same pairing used by the click listeners.
     */
    private lateinit var fromDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var toDateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var fromDatePickerDialog: DatePickerDialog
    lateinit var toDatePickerDialog: DatePickerDialog
    /**
     * Dates kept as yyyy-MM-dd strings; they go unchanged into every report request, the CSV
     * header and the HTML header.
     */
    lateinit var fromDate: String
    lateinit var toDate: String

    /**
     * Resolved through Koin on first access; NONE means no synchronization, so first access must
     * come from a single thread, as it does inside onCreate.
     */
    internal val viewModel: CashFlowReportViewModel by lazy(LazyThreadSafetyMode.NONE) {
        this.getViewModel<CashFlowReportViewModel>()
    }

    /**
     * Only "period" and "category" lead to a request in checkPermissionAndExport and to output in
     * the companion functions; any other value produces nothing.
     */
    var reportType: String = "period"
    /**
     * Its ordinal picks the period label in both exporters: 0 raw number, 1 month-year, 2 "Week
     * n", 3 the row's long from-date.
     */
    var transactionFormat: CashFlowTransactionFormat = CashFlowTransactionFormat.DAILY
    /**
     * Holds the view model's wallets plus a synthetic "All wallets" entry with number "-1"
     * inserted at index 0.
     */
    var wallets: ArrayList<CashFlowDashboard> = ArrayList()
    /**
     * Filled from the wallets before the "-1" entry is inserted, so at first it lists every real
     * wallet and never contains "-1"; this list is what gets sent with report requests.
     */
    val walletNos = ArrayList<String>()
    /**
     * Three options in fixed order: all ("-1"), income and expense, using the enum values as
     * strings.
     */
    val transactionTypeOptions = ArrayList<NameValue>()
    var selectedTransactionType: String = "-1" // -1 = All
    /**
     * Each list starts with an "All categories" entry whose category number is "-1";
     * updateSelectedCategories relies on that marker to drop it.
     */
    val incomeCategories = ArrayList<CashFlowCategory>()
    val expenseCategories = ArrayList<CashFlowCategory>()
    /**
     * Sent only when a specific transaction type is chosen; with type "-1" the requests pass null
     * instead.
     */
    val selectedCategoryNos = ArrayList<String>()
    /**
     * Default export format; no branch in this class reads it.
     */
    var reportFormat: String = "csv"

    private val syncLock = com.google.gson.Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cash_flow_report)

        setSupportActionBar(toolbarTb)

        supportActionBar?.apply {
            title = getString(R.string.export_data)

            // Set to display a back arrow key
            setDisplayHomeAsUpEnabled(true)
        }

        // Set date
        // Implement date format
        val fromFormat = "yyyy-MM-dd"
        // Locale.US keeps the digits ASCII whatever the device locale is, so the strings stay
        // parseable as yyyy-MM-dd.
        val fromSdf = SimpleDateFormat(fromFormat, Locale.US)

        // Set current date
        fromCalendar = Calendar.getInstance()
        toCalendar = Calendar.getInstance()

        // DEFAULT_INDEX is 0, so DATE becomes 1: the range starts on the first day of the current
        // month, with year and month unchanged.
        fromCalendar.set(Calendar.DATE, DEFAULT_INDEX + 1)
        // The range ends today, since currentDate is a fresh Calendar that is never moved.
        fromDate = fromSdf.format(fromCalendar.time)

        // Get current date
        val currentDate = Calendar.getInstance()

        // Implement date format
        val toFormat = "yyyy-MM-dd"
        val toSdf = SimpleDateFormat(toFormat, Locale.US)
        toDate = toSdf.format(currentDate.time)

        //Set date
        cashFlowReportFromDateTv.text = fromDate.formatDateLong()
        cashFlowReportToDateTv.text = toDate.formatDateLong()

        // Both listeners get fromSdf; the two formats have the same pattern, so the picked dates
        // are stored in the same yyyy-MM-dd form.
        fromDateSetListener = CashFlowDateSetListener(0, this, fromSdf)
        toDateSetListener = CashFlowDateSetListener(1, this, fromSdf)

        // Date Picker Dialog
        fromDatePickerDialog = DatePickerDialog(
            this, THEME_HOLO_LIGHT, fromDateSetListener,
            fromCalendar.get(Calendar.YEAR),
            fromCalendar.get(Calendar.MONTH),
            fromCalendar.get(Calendar.DAY_OF_MONTH)
        )

        toDatePickerDialog = DatePickerDialog(
            this, THEME_HOLO_LIGHT, toDateSetListener,
            toCalendar.get(Calendar.YEAR),
            toCalendar.get(Calendar.MONTH),
            toCalendar.get(Calendar.DAY_OF_MONTH)
        )

        // Set click listener
        cashFlowReportFromDateTv.setOnClickListener(DatePickerClickListener(0, this))
        // Index 0 opens the start picker's flow and 1 the end picker's, matching the set listeners
        // above.
        cashFlowReportToDateTv.setOnClickListener(DatePickerClickListener(1, this))

        // Set refresh listener
        cashFlowReportRefreshSrl.setOnRefreshListener(RefreshListener(this))

        // Set report type listener
        cashFlowReportTypeTv.setOnClickListener(ReportTypeClickListener(this))

        // Set transaction format listener
        cashFlowReportTransactionFormatTv.setOnClickListener(TransactionFormatClickListener(this))

        // Wallets
        val wData = viewModel.getWallets()
        // The !! throws NullPointerException if the view model has no wallet list, which stops
        // onCreate. ArrayList(...) copies it so that inserting the "All" entry leaves the view
        // model's list unchanged.
        wallets = ArrayList(wData!!)
        for (wallet in wallets) {
            // Every wallet is selected by default, so the first request covers all of them.
            walletNos.add(wallet.cashFlowWalletNo)
        }
        // Inserted at index 0 after walletNos is built, so the "All" row appears first in the
        // chooser without adding "-1" to the request.
        wallets.add(
            DEFAULT_INDEX,
            CashFlowDashboard("-1", getString(R.string.all_wallets), CashFlowWalletBackground.BLOB_PURPLE.value.toString(), null, null, null, null, null, null)
        )
        // Set wallet listener
        cashFlowReportWalletTv.setOnClickListener(WalletClickListener(this))

        // Transaction types (all, income, expense)
        transactionTypeOptions.add(NameValue("-1", getString(R.string.all_transactions)))
        // The enum values are turned into strings because selectedTransactionType, and the
        // comparisons made against it, are strings.
        transactionTypeOptions.add(NameValue(CashFlowTransactionType.INCOME.value.toString(), getString(R.string.income)))
        transactionTypeOptions.add(NameValue(CashFlowTransactionType.EXPENSE.value.toString(), getString(R.string.expense)))

        // Set transaction type listener
        cashFlowReportTransactionTypeTv.setOnClickListener(TransactionTypeClickListener(this))

        // Initial categories
        incomeCategories.add(0, CashFlowCategory("-1", "-1", CashFlowTransactionType.INCOME.value.toString(), getString(R.string.all_categories), null, null, null, null))
        // Only these "All" rows exist until more categories are added to the lists; the
        // transaction type is stored on each row as a string.
        expenseCategories.add(0, CashFlowCategory("-1", "-1", CashFlowTransactionType.EXPENSE.value.toString(), getString(R.string.all_categories), null, null, null, null))

        // Set category listener
        cashFlowReportCategoryTv.setOnClickListener(CategoryClickListener(this))

        // Set report format listener
        cashFlowReportReportFormatTv.setOnClickListener(ReportFormatClickListener(this))

        // Set click listener for export button
        cashFlowReportExportBt.setOnClickListener(ExportClickListener(this))

        // The observers are registered before cashFlowCategory() is called, so its result reaches
        // them; LiveData drops them again when the activity is destroyed.
        viewModel.getCategories().observe(this, WalletObserver(this))
        viewModel.getExportResult().observe(this, ExportResultObserver(this))
        viewModel.getTransaction().observe(this, CashFlowReportObserver(this))

        // Starts the category fetch; the lists shown on screen depend on what the observers do
        // with the result.
        viewModel.cashFlowCategory()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 200 is the request code passed to requestPermissions in checkPermissionAndExport; other
        // codes go straight to super.
        if (requestCode == 200) {
            // An empty result array means the request was interrupted, so it is handled like a
            // denial. On a grant the export flow runs again, now passes the permission check and
            // shows the confirmation.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermissionAndExport()
            } else {
                // Handle permission denial
                val errorMessage = getString(R.string.dialog_device_storage_save)
                AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.request_error))
                    setMessage(errorMessage)
                    setCancelable(true)

                    setPositiveButton(getString(R.string.close), null)
                }.show()
                // Returning here skips the super call for a denied request.
                return
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSupportNavigateUp(): Boolean {

        // Closes the screen before super handles the up action, so the up arrow behaves like back.
        finish()

        return super.onSupportNavigateUp()
    }

    /**
     * Entry point for an export. Without storage permission it only asks for it, and the flow
     * continues in onRequestPermissionsResult. With permission it shows a confirmation whose "Yes"
     * path sends the request.
     */
    fun checkPermissionAndExport() {
        // Check if the write permission has been granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // onConfirmed is empty; only onDismissed does work.
            val cb = object : DialogCallback {
                // "Yes" (listener 0) calls onDismissed, as on the other confirmations.
                override fun onDismissed() {
                    // The loading overlay appears before the request and stays visible until
                    // something outside this method hides it.
                    loadingRl.makeVisible()

                    // Check report type
                    if (reportType == "period") {
                        viewModel.fetchCashFlowReport(
                            fromDate,
                            toDate,
                            walletNos,
                            if (selectedTransactionType == "-1") null else selectedTransactionType,
                            if (selectedTransactionType == "-1") null else selectedCategoryNos,
                            transactionFormat.value,
                            true
                        )
                    }
                    // These are two separate ifs, but reportType holds one value, so at most one
                    // request is sent. The category request takes no transaction format.
                    if (reportType == "category") {
                        viewModel.fetchCashFlowCategoryReport(
                            fromDate,
                            toDate,
                            walletNos,
                            if (selectedTransactionType == "-1") null else selectedTransactionType,
                            if (selectedTransactionType == "-1") null else selectedCategoryNos,
                            true
                        )
                    }
                }

                override fun onConfirmed() {
                }
            }

            AlertDialog.Builder(this).apply {
                setTitle(getString(R.string.export_data))
                setMessage(getString(R.string.are_you_sure_you_want_to_export_cash_flow_data))
                setCancelable(false)

                // Both buttons get the same title, message resource and callback; only the index
                // (0 for Yes, 1 for No) differs.
                setPositiveButton(getString(R.string.yes), ConfirmDialogClickListener(0, R.string.export_data, R.string.are_you_sure_you_want_to_export_cash_flow_data, this@CashFlowReportActivity, cb))
                setNegativeButton(getString(R.string.no), ConfirmDialogClickListener(1, R.string.export_data, R.string.are_you_sure_you_want_to_export_cash_flow_data, this@CashFlowReportActivity, cb))
            }.show()
        } else {
            // Request the permission
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
        }
    }

    /**
     * fileName is used both in the message and as a path segment under the shared Documents
     * folder, so it must be a bare name inside that folder. exportReportCsv passes whatever
     * saveLinesToDocuments returned.
     */
    fun showExportSuccessDialog(title: String, fileName: String) {
        val msg = "${getString(R.string.dialog_historyexported)} $fileName ${getString(R.string.dialog_historyexporteddocuments)} ${getString(R.string.dialog_historyexportedemail)}"
        val c = object : DialogCallback {
            // "Yes" (listener 0) calls onDismissed.
            override fun onDismissed() {
                // Share the exported file
                val companyFileSharing = "$title - ${viewModel.getCompany()?.companyName}"
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/html"
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, companyFileSharing)
                // The file is not checked for existence here; FileProvider.getUriForFile throws
                // IllegalArgumentException when the path is outside the paths configured for that
                // authority.
                val file = File("/storage/emulated/0/Documents/$fileName")

                // The authority is packageName + ".provider", so it must match a FileProvider
                // declared in the manifest under that exact name.
                sendIntent.putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(this@CashFlowReportActivity,
                    "${applicationContext.packageName}.provider",
                    file))
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Generated by BOSS Pintar for Company")
                // The chooser lets the user pick the target app; EXTRA_STREAM carries the content
                // URI, not a raw file path.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.send_mail)))
            }

            override fun onConfirmed() {

            }
        }

        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.success))
            setMessage(msg)
            setCancelable(false)

            // As in checkPermissionAndExport, index 0 (Yes) triggers onDismissed, which opens the
            // share flow, and index 1 is the No button.
            setPositiveButton(getString(R.string.yes), DialogButtonListener(0, R.string.success, this@CashFlowReportActivity, msg, c))
            setNegativeButton(getString(R.string.no), DialogButtonListener(1, R.string.success, this@CashFlowReportActivity, msg, c))
        }.show()
    }

    companion object {
        /**
         * Used as the insert position for the "All" wallet row and, plus one, as the first day of
         * the month.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Rebuilds the selection for the chosen type. Example: type INCOME with income rows "-1",
         * "7" and "9" gives "7", "9". For type "-1" the list is only cleared and stays empty,
         * which is fine because requests send null in that case.
         */
        fun updateSelectedCategories(activity: CashFlowReportActivity) {
            activity.selectedCategoryNos.clear()
            if (activity.selectedTransactionType == CashFlowTransactionType.INCOME.value.toString()) {
                for (category in activity.incomeCategories) {
                    activity.selectedCategoryNos.add(category.cashFlowCategoryNo)
                }
                // contains before remove means a missing "-1" is skipped; remove drops only the
                // first "-1" it finds.
                if (activity.selectedCategoryNos.contains("-1")) {
                    activity.selectedCategoryNos.remove("-1")
                }
            } else if (activity.selectedTransactionType == CashFlowTransactionType.EXPENSE.value.toString()) {
                for (category in activity.expenseCategories) {
                    activity.selectedCategoryNos.add(category.cashFlowCategoryNo)
                }
                if (activity.selectedCategoryNos.contains("-1")) {
                    activity.selectedCategoryNos.remove("-1")
                }
            }
        }

        /**
         * Builds a CSV report for type "period" or "category", saves it through the view model and
         * shows the success or the error dialog. Rows end in "%%", and the header block puts "%%"
         * between its parts the same way. The result is handed to saveLinesToDocuments as one
         * string.
         */
        fun exportReportCsv(activity: CashFlowReportActivity, type: String, periodStats: List<CashFlowPeriodStatistic>?, categoryStats: List<CashFlowCategoryStatistic>?) {
            // savedPath is null when the stats list is null or empty or the type is unknown;
            // otherwise it is whatever saveLinesToDocuments returns.
            val savedPath = when (type) {
                "period" -> {
                    val viewModel = activity.viewModel
                    val fromDate = activity.fromDate
                    val toDate = activity.toDate
                    val transactionFormat = activity.transactionFormat
                    // Empty and null lists both end in the error dialog below instead of an empty
                    // file.
                    if (periodStats.isNullOrEmpty()) {
                        null
                    } else {
                        // Build the CSV content
                        val lines = StringBuilder()
                        var no = 0
                        var totalIncome = 0.0
                        var totalExpense = 0.0

                        val companyShort = viewModel.getCompany()?.companyName
                        val user = viewModel.getCurrencyCode()
                        // The "User:" field holds getCurrencyCode(), and the company name becomes
                        // "null" when getCompany() returns null.
                        val userString = "${companyShort}%%Cash Flow Report%%%%User:,$user%%"
                        val userDate = "${userString}Date:,$fromDate - $toDate"
                        val userHeading = "$userDate%%%%"
                        val header = "No,Period,From Date,To Date,Income,Expense,Balance"
                        // The header has seven columns, and every data row and the total row line
                        // up with them.
                        val headerSplit = "$userHeading$header%%"

                        lines.append(headerSplit)
                        // Append the data rows
                        for (data in periodStats) {
                            ++no
                            lines.append(no).append(',')
                                .append(
                                    // Period label by transaction format
                                    when (transactionFormat.ordinal) {
                                        0 -> data.no
                                        1 -> data.no.convertToMonthYear()
                                        2 -> "Week ${data.no}"
                                        3 -> data.fromDate.formatDateLong()
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                ).append(",")
                                .append(data.fromDate).append(',')
                                .append(data.toDate).append(',')
                                .append(data.income).append(',')
                                .append(data.expense).append(',')
                                .append(data.income.toDouble() + data.expense.toDouble()).append("%%")
                            totalIncome += data.income.toDouble()
                            totalExpense += data.expense.toDouble()
                        }

                        // Four leading commas place the totals in columns five to seven (Income,
                        // Expense, Balance). Example: incomes 500 and 300 give 800.0 under Income.
                        val total = ",,,,$totalIncome,$totalExpense,${totalIncome + totalExpense}%%%%"
                        lines.append(total)

                        val endLines = "Generated by BOSS Pintar for Company"
                        // The timestamp has one-second resolution, so two exports of the same type
                        // in the same second produce the same name.
                        val exportFileName = "Cash_Flow_Report_${SimpleDateFormat("yyyyMMddHHmmss", Locale.US).run { format(Calendar.getInstance().time) }}.csv"
                        viewModel.saveLinesToDocuments(lines.toString() + endLines, exportFileName)
                    }
                }
                "category" -> {
                    val viewModel = activity.viewModel
                    val fromDate = activity.fromDate
                    val toDate = activity.toDate
                    // The category branch needs no transaction format, because the category
                    // request is not sent with one.
                    if (categoryStats.isNullOrEmpty()) {
                        null
                    } else {
                        // Build the CSV content
                        val lines = StringBuilder()
                        var no = 0
                        var totalAmount = 0.0

                        val companyShort = viewModel.getCompany()?.companyName
                        val user = viewModel.getCurrencyCode()
                        val userString = "${companyShort}%%Cash Flow Category Report%%%%User:,$user%%"
                        val userDate = "${userString}Date:,$fromDate - $toDate"
                        val userHeading = "$userDate%%%%"
                        val header = "No,Category Name,Amount"
                        val headerSplit = "$userHeading$header%%"

                        lines.append(headerSplit)
                        // Append the data rows
                        for (data in categoryStats) {
                            ++no
                            // The name is wrapped in double quotes with inner quotes doubled, so
                            // commas or quotes in a name stay in one field. Example: Cafe "A"
                            // becomes "Cafe ""A""".
                            lines.append(no).append(',')
                                .append('"').append(data.categoryName.toString().replace("\"", "\"\"")).append('"').append(',')
                                .append(data.amount).append("%%")
                            totalAmount += data.amount.toDouble()
                        }

                        // Two leading commas put the sum under Amount, the third column.
                        val total = ",,$totalAmount%%%%"
                        lines.append(total)

                        val endLines = "Generated by BOSS Pintar for Company"
                        val exportFileName = "Cash_Flow_Category_Report_${SimpleDateFormat("yyyyMMddHHmmss", Locale.US).run { format(Calendar.getInstance().time) }}.csv"
                        viewModel.saveLinesToDocuments(lines.toString() + endLines, exportFileName)
                    }
                }
                else -> null
            }

            // Both report types use the same "Cash Flow Report" title, which becomes the start of
            // the share subject.
            if (savedPath != null) {
                activity.showExportSuccessDialog("Cash Flow Report", savedPath)
            } else {
                // One error dialog covers both empty input and a null result from saving.
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(R.string.failed_to_generate_cash_flow_report)
                    setCancelable(true)

                    setPositiveButton(activity.getString(R.string.close), null)
                }.show()
            }
        }

        /**
         * Renders the same figures as exportReportCsv as an HTML page, adds it in a new WebView
         * under the toolbar and shows the loading overlay. Unlike the CSV, amounts here go through
         * formatInteger. Each call adds another WebView to cashFlowReportRl.
         */
        fun showHtmlReportPreview(activity: CashFlowReportActivity, type: String, periodStats: List<CashFlowPeriodStatistic>?, categoryStats: List<CashFlowCategoryStatistic>?) {
            // Create a full HTML table with headers and styling
            val htmlTable = when (type) {
                "period" -> {
                    val viewModel = activity.viewModel
                    val fromDate = activity.fromDate
                    val toDate = activity.toDate
                    val transactionFormat = activity.transactionFormat
                    // Null or empty statistics give a null page and the error dialog below.
                    if (periodStats.isNullOrEmpty()) {
                        null
                    } else {
                        // Build the HTML content
                        val html = StringBuilder()
                        var no = 0
                        var totalIncome = 0.0
                        var totalExpense = 0.0

                        // The header block mirrors the CSV one: company name, report title, the
                        // currency code under "User:" and the date range.
                        html.append("<html><body>")
                            .append("<h3>").append(viewModel.getCompany()?.companyName).append("</h3>")
                            .append("<h3>Cash Flow Report</h3><br>")
                            .append("User: ").append(viewModel.getCurrencyCode()).append("<br>")
                            .append("Date: ").append(fromDate).append(" - ").append(toDate).append("<br><br>")
                            .append("""<table style="width:100%; border:1px solid %23000; border-collapse:collapse" border="1" cellpadding="1">""")
                            .append("<tr>")
                            .append("<td><b>No</b></td><td><b>Period</b></td><td><b>From Date</b></td><td><b>To Date</b></td>")
                            .append("<td><b>Income</b></td><td><b>Expense</b></td><td><b>Balance</b></td>")
                            .append("</tr>")
                        // Append the data rows
                        for (data in periodStats) {
                            ++no
                            html.append("<tr><td>").append(no).append("</td>")
                                .append("<td>")
                                .append(
                                    // Period label by transaction format
                                    when (transactionFormat.ordinal) {
                                        0 -> data.no
                                        1 -> data.no.convertToMonthYear()
                                        2 -> "Week ${data.no}"
                                        3 -> data.fromDate.formatDateLong()
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                )
                                .append("</td>")
                                .append("<td>").append(data.fromDate).append("</td>")
                                .append("<td>").append(data.toDate).append("</td>")
                                .append("<td>").append((data.income.toDouble()).formatInteger()).append("</td>")
                                .append("<td>").append((data.expense.toDouble()).formatInteger()).append("</td>")
                                .append("<td>").append((data.income.toDouble() + data.expense.toDouble()).formatInteger()).append("</td></tr>")
                            totalIncome += data.income.toDouble()
                            totalExpense += data.expense.toDouble()
                        }

                        // Four empty cells keep the totals under the Income, Expense and Balance
                        // columns.
                        html.append("<tr><td></td><td></td>")
                            .append("<td></td><td></td>")
                            .append("<td>").append(totalIncome.formatInteger()).append("</td><td>").append(totalExpense.formatInteger()).append("</td>")
                            .append("<td>").append((totalIncome + totalExpense).formatInteger())
                            .append("</td></tr></table>")

                        val endHtml = "<br><br>Generated by BOSS Pintar for Company"
                        html.append(endHtml).append("</body></html>")
                        html.toString()
                    }
                }
                "category" -> {
                    val viewModel = activity.viewModel
                    val fromDate = activity.fromDate
                    val toDate = activity.toDate
                    if (categoryStats.isNullOrEmpty()) {
                        null
                    } else {
                        // Build the HTML content
                        val html = StringBuilder()
                        var no = 0
                        var totalAmount = 0.0

                        html.append("<html><body>")
                            .append("<h3>").append(viewModel.getCompany()?.companyName).append("</h3>")
                            .append("<h3>Cash Flow Category Report</h3><br>")
                            .append("User: ").append(viewModel.getCurrencyCode()).append("<br>")
                            .append("Date: ").append(fromDate).append(" - ").append(toDate).append("<br><br>")
                            .append("""<table style="width:100%; border:1px solid %23000; border-collapse:collapse" border="1" cellpadding="1">""")
                            .append("<tr>")
                            .append("<td><b>No</b></td><td><b>Category Name</b></td><td><b>Amount</b></td>")
                            .append("</tr>")
                        // Append the data rows
                        for (data in categoryStats) {
                            ++no
                            html.append("<tr><td>").append(no).append("</td>")
                                .append("<td>").append(data.categoryName).append("</td>")
                                .append("<td>").append((data.amount.toDouble()).formatInteger()).append("</td></tr>")
                            totalAmount += data.amount.toDouble()
                        }

                        // Two empty cells put the total under Amount, the third column.
                        html.append("<tr><td></td><td></td>")
                            .append("<td>").append(totalAmount.formatInteger())
                            .append("</td></tr></table>")

                        val endHtml = "<br><br>Generated by BOSS Pintar for Company"
                        html.append(endHtml).append("</body></html>")
                        html.toString()
                    }
                }
                else -> null
            }

            // A null page covers both an unknown type and empty statistics.
            if (htmlTable == null) {
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(R.string.failed_to_generate_cash_flow_report)
                    setCancelable(true)

                    setPositiveButton(activity.getString(R.string.close), null)
                }.show()
            } else {
                // Create a WebView and load the HTML table
                val webView = WebView(activity).apply {
                    val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    // BELOW the toolbar only has an effect because cashFlowReportRl is treated as
                    // a RelativeLayout.
                    params.addRule(RelativeLayout.BELOW, R.id.toolbarTb)

                    layoutParams = params
                    // The view is added hidden while the HTML loads, behind the loading overlay.
                    visibility = View.INVISIBLE // Initially set to INVISIBLE
                    // Together these settings let the page use a wide viewport and start zoomed
                    // out to fit the screen width.
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    loadData(htmlTable, "text/html", null)
                }
                // The WebView has to be attached here so that the delayed runnable receives a view
                // already in the hierarchy.
                activity.cashFlowReportRl.addView(webView)

                activity.loadingRl.makeVisible()
                // Handler() binds to the calling thread's looper; the runnable gets the activity
                // and this WebView after 2000 ms.
                Handler().postDelayed(ReportPreviewRunnable(activity, webView), 2000)
            }
        }
    }
}
