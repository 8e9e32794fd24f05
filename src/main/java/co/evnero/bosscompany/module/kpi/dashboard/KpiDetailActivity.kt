/*
 * Shows one KPI with its period, date range and employee list, decoded from JSON in the launching
 * intent, and offers edit, delete, info and report actions from the toolbar menu. onCreate decodes
 * the KPI, derives role permissions and calls bindViews. bindViews fills the views and rebuilds
 * the period, template and employee number lists that createReport later sends to the repository.
 * Report export needs storage permission first; writeReportFile turns a per-period result list
 * into comma-separated lines in a Documents file. Editing returns an updated KPI through
 * onActivityResult, which rebinds the screen.
 */
package co.evnero.bosscompany.module.kpi.dashboard

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.network.api.contextColor
import app.network.api.formatDateOrDash
import app.network.api.formatDateOrEmptyDash
import app.network.api.makeVisible
import app.ui.model.RolePermission
import app.kpi.dashboard.KpiEvaluatorNavigator
import app.kpi.dashboard.KpiExportObserver
import app.kpi.dashboard.KpiFinishObserver
import app.kpi.dashboard.KpiInfoDialogFragment
import app.kpi.dashboard.KpiLoadCallback
import app.kpi.dashboard.KpiListObserver2
import app.kpi.dashboard.KpiResultObserver
import app.kpi.dashboard.DialogDismissCallback
import app.kpi.dashboard.adapter.KpiEmployeeAdapter
import app.kpi.viewmodel.KpiDashboardViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiAllEmployeePerPeriod
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_kpi_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import unnamed.ConfirmDialogClickListener
import app.network.api.Resource

class KpiDetailActivity : BaseActivity() {

    /**
     * Set only when the launching intent has extras, yet bindViews reads it unconditionally, so
     * the activity must be started with the EMPLOYEE_LIST JSON extra.
     */
    lateinit var kpiList: KpiList
    /**
     * A missing extra becomes an empty string through orEmpty, in toDate as well.
     */
    var fromDate = ""
    var toDate = ""
    var shouldFinish = false
    /**
     * These three hold the audit values shown by the info dialog; bindViews assigns them on every
     * bind.
     */
    private lateinit var createdBy: String
    private lateinit var createdOn: String
    private lateinit var lastModified: String
    var isDataLoaded = false
    val viewModel by viewModel<KpiDashboardViewModel>()
    /**
     * A single dialog instance is reused, and each info tap replaces its arguments before showing
     * it.
     */
    val dialog = KpiInfoDialogFragment()
    /**
     * These lists are cleared before refilling in bindViews, so repeated binds don't pile up
     * entries; createReport sends only the first period number.
     */
    private val periodNos = arrayListOf<String>()
    private val templateNos = arrayListOf<String>()
    private val employeeNos = arrayListOf<String>()

    private lateinit var rolePermission: RolePermission

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_detail)
        setSupportActionBar(kpiDetailTb)
        supportActionBar!!.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
            setBackgroundDrawable(ColorDrawable(contextColor(R.color.colorPrimaryOld)))
        }
        if (intent.extras != null) {
            kpiList =
                Gson().fromJson(intent!!.getStringExtra("EMPLOYEE_LIST"), KpiList::class.java)
        }
        fromDate = intent.getStringExtra("fromDate").orEmpty()
        toDate = intent.getStringExtra("toDate").orEmpty()

        // Looks up the matching company role module and turns each flag into a Boolean by
        // comparing it with the stored value. When home data, role data or the matching module is
        // missing, every permission defaults to true, so the edit and delete items stay visible.
        rolePermission = viewModel.repository.getHomeData()?.roleData?.companyRoleModules
            ?.firstOrNull { it.moduleID == "" }?.let {
                RolePermission(
                    insert = it.insert == "",
                    view = it.view == "",
                    update = it.update == "",
                    delete = it.delete == ""
                )
            } ?: RolePermission(insert = true, view = true, update = true, delete = true)

        // Runs after kpiList is decoded, because it reads that field directly.
        bindViews()

        // The observers are bound to this activity's lifecycle, so LiveData stops delivering to
        // them once it is destroyed.
        viewModel.kpiListLiveData.observe(this, KpiResultObserver<Any>(this))
        viewModel.evaluatorLiveData.observe(this, KpiExportObserver<Any>(this))
        viewModel.periodLiveData.observe(this, KpiListObserver2<Any>(this))
        viewModel.chartLiveData.observe(this, KpiFinishObserver<Any>(this))
    }

    @SuppressLint("")
    fun viewModel() = viewModel

    val report get() = viewModel

    fun refreshDashboard() = bindViews()

    /**
     * The cast is unchecked because of type erasure: a list with another element type passes here
     * and fails only when writeReportFile reads an item.
     */
    @Suppress("UNCHECKED_CAST")
    fun generateReport(items: List<*>) = writeReportFile(items as List<KpiAllEmployeePerPeriod>)

    /**
     * Called from onCreate, refreshDashboard and onActivityResult; each call replaces every
     * derived value rather than appending. Because of the non-null assertions, a KPI without a
     * period number, template number, creator, creation date, employee list or any employee number
     * throws here.
     */
    private fun bindViews() {
        kpiNameTv.text = kpiList.kpiName
        periodNameTv.text = kpiList.norsaTecName
        a_dateTv.apply {
            text = "${formatDateOrDash(kpiList.fromDate)} - ${
                formatDateOrDash(
                    kpiList.toDate
                )
            }"
        }
        totalEmployeeTv.apply {
            text = "${kpiList.employeeList?.size} ${getString(R.string.total_employee)}"
        }
        kpiListDetailRv.apply {
            adapter = KpiEmployeeAdapter(
                this@KpiDetailActivity,
                kpiList.employeeList!!,
                KpiEvaluatorNavigator(this@KpiDetailActivity)
            )
        }
        periodNos.run {
            clear()
            add(kpiList.norsaTecNo!!)
        }
        templateNos.run {
            clear()
            add(kpiList.kpiTemplateNo!!)
        }
        employeeNos.run {
            clear()
            kpiList.employeeList?.forEach {
                add(it.employeeNo!!)
            }
        }
        createdBy = kpiList.createdBy!!
        createdOn = kpiList.createdOn!!
        // An absent update date becomes an empty string, which the info dialog later passes to
        // formatDateOrEmptyDash.
        lastModified = kpiList.updateOn ?: ""
        // Clearing translucency and enabling bar backgrounds lets the window paint its own status
        // bar colour. On API 23 and above the light-status flag is masked off so the icons stay
        // light on the primary colour.
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBarColor = ContextCompat.getColor(this@KpiDetailActivity, R.color.colorPrimaryOld)
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
        supportActionBar!!.setBackgroundDrawable(ColorDrawable(contextColor(R.color.colorPrimaryOld)))
        kpiDetailsAbl.setBackgroundColor(contextColor(R.color.colorPrimaryOld))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_kpi_detail, menu)

        val editMenuItem = menu?.findItem(R.id.itemEditKpi)
        val deleteMenuItem = menu?.findItem(R.id.itemDeleteKpi)

        // Items are hidden, not removed, when the role lacks update or delete rights; with the
        // default permissions both remain.
        if (!rolePermission.update && editMenuItem != null){
            editMenuItem.isVisible = false
        }
        if (!rolePermission.delete && deleteMenuItem != null){
            deleteMenuItem.isVisible = false
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemDeleteKpi -> {
                // Both dialog buttons share this callback and the same strings; only the leading 0
                // or 1 given to each listener differs. setCancelable(false) keeps back presses and
                // outside taps from dismissing the dialog.
                val deleteCallback = KpiLoadCallback(this@KpiDetailActivity, kpiList)
                AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.delete_kpi))
                    setMessage(getString(R.string.this_action_cannot_be_undone))
                    setCancelable(false)
                    setPositiveButton(
                        getString(R.string.yes),
                        ConfirmDialogClickListener(
                            0,
                            R.string.delete_kpi,
                            R.string.this_action_cannot_be_undone,
                            this@KpiDetailActivity,
                            deleteCallback
                        )
                    )
                    setNegativeButton(
                        getString(R.string.no),
                        ConfirmDialogClickListener(
                            1,
                            R.string.delete_kpi,
                            R.string.this_action_cannot_be_undone,
                            this@KpiDetailActivity,
                            deleteCallback
                        )
                    )
                }.create().show()
            }
            R.id.itemEditKpi -> {
                // Opens the editor in edit mode with the current KPI as JSON under request code 1;
                // onActivityResult takes the result without checking this code.
                startActivityForResult(
                    Intent(this, KpiManageActivity::class.java).apply {
                        putExtra("kpiList", Gson().toJson(kpiList))
                        putExtra("action", "edit")
                    },
                    1
                )
            }
            R.id.itemCreateReport -> {
                createReport()
            }
            R.id.itemInfo -> {
                dialog.apply {
                    arguments = Bundle().apply {
                        putString("TITLE", getString(R.string.kpi_information))
                        putString("CREATEDBY", createdBy)
                        // Dates are formatted at display time from the raw strings stored by
                        // bindViews.
                        putString("CREATEDON", formatDateOrEmptyDash(createdOn))
                        putString("LASTMODIFIED", formatDateOrEmptyDash(lastModified))
                    }
                    listener = DialogDismissCallback(this@KpiDetailActivity)
                }.show(supportFragmentManager, null)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * With write-storage granted, the repository is asked for the first period's results with all
     * template and employee numbers, and the loading overlay appears. Without the grant, the
     * system prompt is raised with code 200, and onRequestPermissionsResult calls this method
     * again once it is granted.
     */
    fun createReport() {
        val hasPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        if (hasPermission) {
            // After bindViews, periodNos holds exactly one entry, so the toast branch is reached
            // only if bindViews has not run.
            val isRequested = if (periodNos.isNotEmpty()) {
                viewModel.repository.fetchKpiPerPeriod(periodNos[0], templateNos, employeeNos)
                true
            } else {
                false
            }
            if (isRequested) {
                loadingRl.makeVisible()
            } else {
                Toast.makeText(this, R.string.required_data_is_empty, Toast.LENGTH_SHORT).show()
            }
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                200
            )
        }
    }

    /**
     * Builds the whole report as one string with "%%" as the line separator, then splits it into
     * lines and writes them. Returns false for a null or empty list and true otherwise.
     */
    fun writeReportFile(reportList: List<KpiAllEmployeePerPeriod>?): Boolean {
        if (reportList.isNullOrEmpty()) return false
        // Indicator column titles come from the first employee's score entries, so every row is
        // expected to list its scores in the same order.
        val scoreColumnTitles = reportList[0].score
            .mapTo(arrayListOf(), { it.kpiIndicatorName })

        // Header company profile
        val companyName = viewModel.repository.getHomeData()?.company?.companyName
        val headerNumber = "Key Performance Indicator"
        // The period name comes from matching the first row's period number against the period
        // list the repository currently holds.
        val headerName = "Period:,${
            (viewModel.repository.getKpiPeriods().value as Resource<List<NorsaTec>>?)?.data?.firstOrNull {
                it.norsaTecNo == reportList[0].norsaTecNo
            }?.norsaTecName
        }"
        // Column title
        var columnTitles = "No,Name,Employee ID,Template,Score"
        for (title in scoreColumnTitles) {
            columnTitles = "$columnTitles,$title"
        }
        var data = ""
        // For example, the second employee with total 80 and scores 4 and null becomes
        // "2,Name,ID,Template,80,4,-", numbered from one and with "-" for a missing score.
        reportList.forEachIndexed { index, itemKpiAllEmployee ->
            var row =
                "${index + 1},${itemKpiAllEmployee.employeeName},${itemKpiAllEmployee.employeeID},${itemKpiAllEmployee.kpiTemplateName},${itemKpiAllEmployee.totalScore}"
            for (score in itemKpiAllEmployee.score) {
                row = "$row,${score.score ?: "-"}"
            }
            data = "$data$row%%"
        }
        val footerNumber = "Generated by BOSS Pintar for Company"
        // Lines are joined with "%%" and split again before writing
        val report = "$companyName%%$headerNumber%%$headerName%%%%$columnTitles%%$data%%$footerNumber"

        // With company X, two employees and indicators A and B, the split yields X, the title, the
        // period line, a blank line, "No,Name,Employee ID,Template,Score,A,B", two data rows, a
        // second blank line where the last row's trailing separator meets the next one, and the
        // footer. dropLastWhile trims only trailing empty pieces, and the footer comes last, so
        // both blank lines survive.
        val reportArray = report.split("%%".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // The Documents folder is created if absent, and the file name comes from the view model.
        val dirPath = "/storage/emulated/0/Documents/"
        try {
            val root = File(dirPath)
            if (!root.exists()) {
                root.mkdir()
            }
            val gpxFile = File(dirPath + viewModel.fileName)

            if (!gpxFile.exists()) {
                gpxFile.createNewFile()
            }

            // FileWriter without the append flag truncates the file, so each export overwrites the
            // previous file of the same name.
            val fileWriter = FileWriter(gpxFile.absoluteFile)
            val bufferedWriter = BufferedWriter(fileWriter)
            for (it in reportArray) {
                bufferedWriter.write(it)
                bufferedWriter.newLine()
            }
            bufferedWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any OK result that carries extras replaces the KPI from the kpiList_update JSON and
        // rebinds, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            if (data?.extras != null) {
                kpiList =
                    Gson().fromJson(data.getStringExtra("kpiList_update"), KpiList::class.java)
                bindViews()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            200 -> {
                // An empty result array counts as a denial and shows the explanatory dialog
                // instead of retrying.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createReport()
                } else {
                    AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.request_error))
                        setMessage(R.string.device_storage_is_required_to_save_the_generated_report)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.create().show()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves like the back button.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
