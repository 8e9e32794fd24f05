/*
 * Shows one employee's KPI results for a single period and KPI, split by evaluator, and exports
 * them as a comma-separated report file. onCreate reads the period, KPI and employee numbers from
 * the intent, finds those records in the repository's cached period list, and fills the header and
 * the first evaluator's section. Tapping a section tab rebinds the detail list and the action
 * button for that evaluator. The report menu item asks for storage permission, then opens an
 * evaluator picker that records the report kind in pendingReport and requests the KPI from the
 * repository. generateReport reads pendingReport and selectedEvaluatorUsername and writes one row
 * per line into the Documents folder.
 */
package co.evnero.bosscompany.module.kpi.dashboard.evaluator

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.kpi.evaluator.ui.EmployeeListObserver
import app.kpi.evaluator.ui.EvaluatorDetailAdapter
import app.kpi.evaluator.ui.EvaluatorReportViewModel
import app.kpi.evaluator.ui.EvaluatorSectionAdapter
import app.kpi.evaluator.ui.EvaluatorSelectDialog
import app.kpi.evaluator.ui.ReportGenerateListener
import app.kpi.evaluator.ui.ReportResultObserver
import app.network.api.convertDateTimeFormat
import app.network.api.formatDecimal
import app.network.api.getPresenterFromActivity
import app.network.api.makeVisible

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiDetailItem
import co.evnero.bosscompany.data.response.KpiEmployeeList
import co.evnero.bosscompany.data.response.KpiEvaluatorList
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.helper.enums.KpiReports
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.kpi.evaluate.EvaluateKpiActivity

import kotlinx.android.synthetic.main.activity_kpi_evaluator.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.math.BigDecimal

class KpiEvaluatorActivity : BaseActivity() {

    private val viewModel : EvaluatorReportViewModel by viewModel()
    /**
     * One flag per evaluator of the selected employee; exactly one is true and marks the section
     * tab being shown.
     */
    private val sectionChecks = ArrayList<Boolean>()
    private lateinit var selectedPeriodNo : String
    private lateinit var selectedKpiNo : String
    lateinit var selectedEmployeeNo : String
    lateinit var selectedEmployee : KpiEmployeeList
    private var selectedEvaluatorUsername: String? = null
    /**
     * Index into selectedEmployee.evaluatorList of the evaluator whose details are bound; starts
     * at 0, the first evaluator.
     */
    private var selectedSectionIndex = 0
    private lateinit var sectionAdapter : EvaluatorSectionAdapter
    private lateinit var detailAdapter : EvaluatorDetailAdapter
    /**
     * Report kind chosen in the evaluator picker; generateReport reads it with !! and so needs it
     * set beforehand.
     */
    var pendingReport: KpiReports? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_evaluator)

        selectedPeriodNo    = intent.getStringExtra("selectedPeriod") ?: ""
        selectedKpiNo       = intent.getStringExtra("selectedKpi") ?: ""
        selectedEmployeeNo  = intent.getStringExtra("selectedEmployee") ?: ""

        // The period list is read from the repository's current value rather than fetched, so it
        // must already be loaded; any number from the intent that matches no record makes the !!
        // lookups below throw.
        val periodList  = viewModel.repository.getKpiPeriods().value?.data
        val selectedPeriod  = periodList?.firstOrNull { it.norsaTecNo == selectedPeriodNo }!!
        val selectedKpi     = selectedPeriod.kpiList?.firstOrNull { it.kpiNo == selectedKpiNo }!!
        selectedEmployee = selectedKpi.employeeList?.firstOrNull { it.kpiEmployeeNo == selectedEmployeeNo }!!
        selectedEmployee.evaluatorList?.forEach { _ -> sectionChecks.add(false) }
        // Assumes the employee has at least one evaluator; with none, the list is empty and this
        // index throws.
        sectionChecks[0] = true

        // Status bar in the primary colour with light (white) icons
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // From API 23 the light-status-bar flag is cleared so icons stay light on the primary
        // colour; older versions get the gray colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryOld)
            window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorGray)
        }

        setSupportActionBar(evaluatorToolbar)
        supportActionBar?.apply {
            title = selectedKpi.kpiName
            subtitle = selectedPeriod.norsaTecName
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
        }
        evaluatorToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryOld))
        evaluatorToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        evaluatorToolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        evaluatorToolbar.elevation = 0f

        // Both observers get the activity itself, so they can reach the members exposed below.
        viewModel.employee.observe(this, EmployeeListObserver(this))
        viewModel.reportResult.observe(this, ReportResultObserver(this))

        bindEmployee()

    }

    /**
     * Exposes the private view model to objects holding this activity.
     */
    fun reportViewModel() = viewModel

    /**
     * Public alias for generateReport; returns whether the file was written.
     */
    fun writeReportFile(kpi: KpiList) = generateReport(kpi)

    fun bindEmployee() {

        // An empty icon ID means no photo: an empty isMale picks the male avatar, any other value
        // the female one. Otherwise the photo is loaded with the male avatar as placeholder.
        if (selectedEmployee.iconID == ""){
            if (selectedEmployee.isMale == "")
                getPresenterFromActivity(this).load(R.drawable.img_avamale).into(employeeIv)
            else
                getPresenterFromActivity(this).load(R.drawable.img_avafemale).into(employeeIv)
        } else {
            getPresenterFromActivity(this).load(selectedEmployee.fullMediaPath)
                    .placeholder(R.drawable.img_avamale)
                    .into(employeeIv)
        }

        a_nameTv.text = selectedEmployee.employeeName
        employeeIDTv.text = selectedEmployee.employeeID
        // A null total score shows a dash.
        scoreEmployeeTv.text = selectedEmployee.totalScore ?: "-"

        bindEvaluator(selectedEmployee.evaluatorList!![selectedSectionIndex])

        // Tab taps reset every flag and set only the tapped one, so a single section stays
        // highlighted; the detail list and button are rebound for that evaluator before the tabs
        // are redrawn.
        sectionAdapter = EvaluatorSectionAdapter(sectionChecks){ position ->
            startEvaluateFab.shrink()
            selectedSectionIndex = position
            for (i in sectionChecks.indices) sectionChecks[i] = false
            sectionChecks[selectedSectionIndex] = true
            bindEvaluator(selectedEmployee.evaluatorList!![selectedSectionIndex])
            sectionAdapter.notifyDataSetChanged()
        }
        evaluatorSectionRv.adapter = sectionAdapter


        kpiEvaluatorDetailRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling down collapses the button to its icon; scrolling up or a zero dy
                // expands it again.
                if (dy > 0) startEvaluateFab.shrink() else startEvaluateFab.extend()
            }

        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // 200 is the request code used by showReportDialog, so a granted storage permission
            // opens the picker straight away; a denial or an empty result shows an explanation
            // dialog.
            200 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                showReportDialog()
            else {
                AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.request_error))
                    setMessage(R.string.device_storage_is_required_to_save_the_generated_report)
                    setCancelable(true)
                    setNegativeButton(getString(R.string.close), null)
                    create().show()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_evaluate_kpi, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemReport -> showReportDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The activity is closed directly, so up navigation always returns to whatever screen
        // started it.
        finish()
        return super.onSupportNavigateUp()
    }

    private fun showReportDialog() {
        // The picker opens only once external storage writing is allowed; otherwise permission is
        // requested and onRequestPermissionsResult finishes the flow.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            EvaluatorSelectDialog().apply {
                listener = object : ReportGenerateListener {
                    override fun onAllEvaluatorsSelected() {
                        // The all-evaluators choice leaves selectedEvaluatorUsername unchanged,
                        // since the period report does not read it.
                        pendingReport = KpiReports.EMPLOYEE_PERIOD
                        this@KpiEvaluatorActivity.loadingRl.makeVisible()
                        viewModel.repository.getKpi(kpiNo())
                    }

                    override fun onEvaluatorSelected(username: String) {
                        pendingReport = KpiReports.EMPLOYEE_EVALUATOR
                        selectedEvaluatorUsername = username
                        this@KpiEvaluatorActivity.loadingRl.makeVisible()
                        // Both choices show the loading overlay and ask the repository for the
                        // current KPI; the result arrives through the view model's LiveData, not
                        // here.
                        viewModel.repository.getKpi(kpiNo())
                    }
                }
                arguments = Bundle().apply {
                    val evaluatorList = ArrayList<String>()
                    // The picker gets one username per evaluator, in evaluatorList order; a null
                    // username throws here.
                    selectedEmployee.evaluatorList?.forEach { evaluatorList.add(it.evaluatorUserName!!) }
                    putStringArrayList("evaluatorList", evaluatorList)
                }
            }.show(supportFragmentManager, null)
        } else ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                200)
    }

    private fun bindEvaluator(evaluator: KpiEvaluatorList) {

        // An evaluator with an empty role number is labelled as the company instead of by name.
        nameEvaluatorTv.text = if (evaluator.roleNo == "") getString(R.string.company) else evaluator.employeeName

        // Only the first detail item's updateOn is checked, so it stands for the whole section; an
        // empty detail list throws on get(0), while a null list counts as not scored.
        lastUpdateTv.text = if (evaluator.kpiDetail?.get(0)?.updateOn.isNullOrBlank())
            getString(R.string.not_scored)
        else getString(R.string.last_update_on) + " " + evaluator.kpiDetail!![0].updateOn!!.convertDateTimeFormat()

        // BigDecimal avoids floating-point drift while summing; blank scores are skipped, so
        // "2.5", "" and "3" give 5.5.
        var score = BigDecimal.valueOf(0)
        evaluator.kpiDetail?.forEach {
            if (!it.score.isNullOrBlank())
                score = score.add(it.score!!.toBigDecimal())
        }

        evaluatorScoreTv.text = score.formatDecimal()

        // The detail list must be non-null here even though the lines above tolerate null.
        detailAdapter = EvaluatorDetailAdapter(this, evaluator.kpiDetail!!)
        kpiEvaluatorDetailRv.adapter = detailAdapter

        when {
            // Three button states: a role-pusat user may start any evaluator's section, with the
            // evaluator's name added when it is not their own; a user viewing their own section
            // may start it; anyone else gets a black, icon-less label.
            viewModel.repository.isRolePusat() -> {
                startEvaluateFab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorGreen))
                startEvaluateFab.icon = getDrawable(R.drawable.ic_play_arrow_24dp)
                startEvaluateFab.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorWhite))
                startEvaluateFab.text = if (evaluator.evaluatorUserName == viewModel.getReportName()) getString(R.string.start_evaluate)
                else getString(R.string.start_evaluate_as) + " ${evaluator.evaluatorUserName}"
            }
            evaluator.evaluatorUserName == viewModel.getReportName() -> {
                startEvaluateFab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorGreen))
                startEvaluateFab.icon = getDrawable(R.drawable.ic_play_arrow_24dp)
                startEvaluateFab.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorWhite))
                startEvaluateFab.text = getString(R.string.start_evaluate)
            }
            else -> {
                startEvaluateFab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorBlack))
                startEvaluateFab.icon = null
                val evaluatorList = selectedEmployee.evaluatorList
                // Finds where the current user appears among this employee's evaluators; the label
                // shows that position counted from 1, so the third evaluator reads 3.
                val isEvaluator = evaluatorList?.firstOrNull {it.evaluatorUserName == viewModel.getReportName()}
                if (isEvaluator != null){
                    val pos = evaluatorList.indexOf(isEvaluator)
                    startEvaluateFab.text = getString(R.string.you_are_evaluator) + " ${pos + 1}"
                } else {
                    startEvaluateFab.text = getString(R.string.you_are_not_an_evaluator)
                }
            }
        }

        startEvaluateFab.extend()
        // The listener is replaced on every bind and captures this evaluator, so the next screen
        // opens for the section currently shown.
        startEvaluateFab.setOnClickListener {
            Intent(this, EvaluateKpiActivity::class.java).apply {
                putExtra("selectedPeriod", selectedPeriodNo)
                putExtra("selectedKpi", kpiNo())
                putExtra("selectedEmployee", selectedEmployeeNo)
                putExtra("selectedEvaluator", evaluator.evaluatorUserName)
            }.run {
                startActivity(this)
            }
        }

        // Only the first two button states leave it enabled; in the black state it is shown but
        // cannot be tapped.
        startEvaluateFab.isEnabled = (viewModel.repository.isRolePusat() || viewModel.getReportName() == evaluator.evaluatorUserName)

    }

    // Builds the report as comma separated rows joined by "%%" and writes one row per line
    // into the Documents folder.
    fun generateReport(kpi: KpiList): Boolean {

        // Both values are read with !!, so a missing report kind or employee number throws before
        // anything is written.
        val report = pendingReport!!
        val employeeNo = selectedEmployee.employeeNo!!
        // The employee is looked up again in the freshly fetched KPI; evaluator is null for the
        // period report because no username matches there.
        val emp = kpi.employeeList?.firstOrNull { it.employeeNo == employeeNo }
        val evaluator = emp?.evaluatorList?.firstOrNull { it.evaluatorUserName == selectedEvaluatorUsername }

        val mEmpDetail: MutableList<KpiDetailItem> = mutableListOf()
        // The first evaluator's details set the list and order of indicator rows; values and
        // scores are later matched to them by kpiIndicatorNo. The !! throws when the employee is
        // not in the fetched KPI.
        emp?.evaluatorList!![0].kpiDetail?.forEach {
            mEmpDetail.add(KpiDetailItem(
                    kpiIndicatorNo = it.kpiIndicatorNo,
                    weight = it.weight,
                    target = it.target,
                    kpiIndicatorName = it.kpiIndicatorName,
                    measurement = it.measurement,
                    directlyProportional = it.directlyProportional
            ))
        }

        // Each "%%" ends a row and commas separate cells; a doubled "%%" leaves an empty row in
        // the output.
        var rawData = "${viewModel.repository.getCompany()?.company?.companyName}%%"
        rawData += "Key Performance Indicator" + "%%"
        rawData += "Name:," + emp.employeeName + "%%"
        rawData += "" + emp.employeeID + "%%"
        rawData += "" + kpi.kpiName + "%%"
        rawData += "Period:," + kpi.norsaTecName + "%%"
        rawData += "Template:," + kpi.kpiTemplateName + "%%"

        // The evaluator report has one Value column; the period report has one "Value from" column
        // per evaluator, in evaluatorList order, before the shared Achievement, Weight and Score
        // columns.
        rawData = if (report == KpiReports.EMPLOYEE_EVALUATOR)
            rawData + "Evaluator:," + evaluator?.evaluatorUserName + "%%" + "%%" +
                    "No,Parameter,Measurement,Target/Tolerance,Value,Achievement (%),Weight,Score" + "%%"

            else {
                rawData = rawData + "%%" + "No,Parameter,Measurement,Target/Tolerance,"

                emp.evaluatorList?.forEach { e ->
                    rawData = rawData + "Value from " + e.evaluatorUserName + ","
                }
                rawData + "Achievement (%),Weight,Score" + "%%"
            }

        // pos numbers rows from 1; score accumulates the final score and scoredRows decides
        // whether it is printed or shown as a dash.
        var pos = 1
        var score = 0.0
        var scoreCount = 0
        var scoredRows = 0
        mEmpDetail.forEach { detail ->
            rawData = rawData + pos + ',' + detail.kpiIndicatorName + ',' + detail.measurement + ',' + detail.target + ','

            if (report == KpiReports.EMPLOYEE_EVALUATOR){
                val empDetail = evaluator?.kpiDetail?.firstOrNull {it.kpiIndicatorNo == detail.kpiIndicatorNo}

                // A missing value fills both the Value and Achievement cells with dashes so the
                // columns stay aligned.
                rawData = if (empDetail?.value == null)
                    rawData + "-," + "-,"
                else {
                    // An empty directlyProportional flag computes value/target; any other flag
                    // computes target/value, with a value of zero or below replaced by 0.0. Value
                    // 8 against target 10 gives 80 in the first case and 125 in the second, and
                    // anything at or above 100 prints as 100.
                    val achievement = if (empDetail.directlyProportional == "")
                        empDetail.value!!.toDouble() / empDetail.target!!.toDouble() * 100
                    else
                        empDetail.target!!.toDouble() / (if (empDetail.value!!.toDouble() <= 0) 0.0 else empDetail.value!!.toDouble()) * 100
                    rawData + empDetail.value + ',' + (if (achievement >= 100) "100" else "".format(achievement)) + ","
                }

                rawData = rawData + detail.weight + ',' + (empDetail?.score ?: "-") + "%%"

                // In this report any row sets scoredRows, so the final score prints as a number
                // once there is at least one indicator, with missing scores counting as zero.
                scoredRows = 1
                score += empDetail?.score?.toDouble() ?: 0.00
            } else {

                // Values and scores are gathered per evaluator in list order; an evaluator without
                // this indicator adds null, which later prints as a dash.
                val vFromAll = ArrayList<String?>()
                val sFromAll = ArrayList<String?>()
                emp.evaluatorList?.forEach {
                    val eDet = it.kpiDetail?.firstOrNull { le -> le.kpiIndicatorNo == detail.kpiIndicatorNo }
                    vFromAll.add(eDet?.value)
                    sFromAll.add(eDet?.score)
                }

                var valueAmount = 0
                vFromAll.forEach { v ->
                    if (v != null) {
                        rawData += (v + ",")
                        v.toDouble()
                        valueAmount++
                    }
                    else
                        rawData += "-,"
                }

                // Reset for each row so the mean below uses only this row's scores.
                scoreCount = 0
                var valueFinal = 0.0
                sFromAll.forEach {
                    if (it != null) {
                        valueFinal += it.toDouble()
                        scoreCount++
                    }
                }

                var achievement = "-,"
                // Achievement is filled only if some evaluator gave a value; it is the mean score
                // as a percentage of the weight, capped at 100. Scores 8 and 6 with weight 10 give
                // a mean of 7 and 70 percent.
                if (valueAmount != 0) {
                    val percentage = if (scoreCount == 0) 0.0
                    else valueFinal / scoreCount / detail.weight!!.toDouble() * 100
                    achievement = (if (percentage >= 100) "100" else "".format(percentage)) + ","
                }

                rawData = rawData + achievement + detail.weight + ',' +
                        (if (scoreCount == 0) "-" else "".format(valueFinal / scoreCount)) + "%%"

                // the final score adds up the rows' scores, each the mean of its evaluators' scores
                if (scoreCount != 0) {
                    score += valueFinal / scoreCount
                    scoredRows++
                }

            }
            pos += 1
        }

        // Splitting on "%%" turns each row into one line; dropLastWhile removes only trailing
        // empty strings, so the blank rows inside the report are kept as empty lines.
        val lines = (rawData + "%%" + "Final Score:," +
                (if (scoredRows == 0) "-" else "".format(score)) + "%%" + "%%" +
                "Generated by BOSS Pintar for Company")
                .split("%%")
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()


        try {
            val directory = File("/storage/emulated/0/Documents/")
            // mkdir creates only the last folder and its result is not checked; a failure shows up
            // as an IOException when the file is opened.
            if(!directory.exists()) directory.mkdir()

            // The file name comes from the view model, so each export with the same name
            // overwrites the previous file; FileWriter without append mode truncates existing
            // content.
            val fileName =  "/storage/emulated/0/Documents/${viewModel.fileName}"
            val file = File(fileName)

            if (!file.exists()) file.createNewFile()

            val fileWriter = FileWriter(file.absoluteFile)
            val bufferedWriter = BufferedWriter(fileWriter)

            lines.forEach {
                bufferedWriter.write(it)
                bufferedWriter.newLine()
            }

            bufferedWriter.close()

            // True only when every line was written and the writer closed; any IOException is
            // logged and reported as false.
            return true
        } catch (e: IOException){
            e.printStackTrace()
            return false
        }

    }

    /**
     * The KPI number comes from the intent and is what the repository fetch and the evaluate
     * screen receive.
     */
    fun kpiNo(): String =  selectedKpiNo

}
