/*
 * Runs the KPI report filter screen. The report kind comes from the launching intent, each filter
 * row opens a picker activity, and picker results update the chosen ID lists, their display names
 * and the Generate button. For the employee-scoped reports, a new choice clears every choice that
 * depends on it and reloads the options for the next picker, so period, KPI, employee and
 * evaluator have to be chosen in that order. Generate checks storage permission, then starts a
 * repository fetch for the chosen report while a loading overlay shows. The companion's
 * showExportDialog opens a bottom sheet carrying the fetched data and a file name, and
 * exportReport turns that data into comma-separated text with "%%" between records and passes it
 * to the view model's writeCsv.
 */
package co.evnero.bosscompany.module.kpi.reports

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.kpi.reports.ui.EmployeeListObserver
import app.kpi.reports.ui.FilterGroupObserver
import app.kpi.reports.ui.FilterListObserver
import app.kpi.reports.ui.FilterResultObserver
import app.kpi.reports.ui.KpiFilterAdapter
import app.kpi.reports.ui.KpiFilterItemListener
import app.kpi.reports.ui.KpiFilterListObserver
import app.kpi.reports.ui.KpiListObserver
import app.kpi.reports.ui.KpiReportActionListener
import app.kpi.reports.ui.KpiReportsBottomSheet
import app.kpi.reports.ui.KpiReportsViewModel
import app.kpi.reports.ui.KpiSelectionObserver
import app.network.api.makeVisible
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import app.ui.model.KpiFilter

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiAllEmployeeGrowth
import co.evnero.bosscompany.data.response.KpiAllEmployeePerPeriod
import co.evnero.bosscompany.data.response.KpiDetailItem
import co.evnero.bosscompany.data.response.KpiEmployeeList
import co.evnero.bosscompany.data.response.KpiEvaluatorList
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.helper.enums.KpiFilterItem
import co.evnero.bosscompany.helper.enums.KpiReports
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.kpi.filter.KpiFilterEmployeeActivity
import co.evnero.bosscompany.module.kpi.filter.KpiFilterEvaluatorActivity
import co.evnero.bosscompany.module.kpi.filter.KpiFilterKpiActivity
import co.evnero.bosscompany.module.kpi.filter.KpiFilterMultiSelectEmployeeActivity
import co.evnero.bosscompany.module.kpi.filter.KpiFilterMultiSelectPeriodActivity
import co.evnero.bosscompany.module.kpi.filter.KpiFilterMultiSelectTemplateActivity
import co.evnero.bosscompany.module.kpi.filter.KpiFilterPeriodActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * All selections are held in plain fields of this instance; onCreate restores none of them from
 * savedInstanceState.
 */
class KpiReportsFilterActivity : BaseActivity() {

    /**
     * The getter gets the JVM name reportsViewModel because its default name, getViewModel, would
     * clash on the JVM with the explicit getViewModel() function at the end of the class.
     */
    @get:JvmName("reportsViewModel")
    val viewModel: KpiReportsViewModel by viewModel()
    /**
     * Backs getCachedView: it maps a view ID to the view found for that ID on the first request.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Display titles that setupFilters passes as KpiFilter.title. A single choice stores the name
     * looked up for its ID, and a multi choice stores the count followed by the R.string.selected
     * text. Each is null until something is chosen and is set back to null when an earlier filter
     * changes.
     */
    private var selectedPeriodName: String? = null
    private var selectedKpiName: String? = null
    private var selectedTemplateName: String? = null
    private var selectedEmployeeName: String? = null
    private var selectedEvaluatorName: String? = null

    /**
     * The report kind, parsed in onCreate from the "kpiReports" extra. It decides the filter rows,
     * the fetch in requestExport, the file name and the CSV layout. Reading it before onCreate
     * assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var selectedReports: KpiReports
    /**
     * Option data for the pickers and for the guards in onItemClick. In this class kpiPeriods and
     * kpiLists are only read or cleared. employeeList is rebuilt from the chosen KPI and
     * evaluatorList from the chosen employee. A period change for an employee report clears all of
     * them except kpiPeriods.
     */
    var kpiPeriods = arrayListOf<NorsaTec>()
    var kpiLists = arrayListOf<KpiList>()
    var employeeList = arrayListOf<KpiEmployeeList>()
    var evaluatorList = arrayListOf<KpiEvaluatorList>()

    /**
     * Chosen IDs per filter. Single-select pickers leave exactly one element, which is read at
     * DEFAULT_INDEX. Multi-select pickers replace the list with whatever the picker returned, and
     * that list may be empty.
     */
    var selectedPeriod = arrayListOf<String>()
    var selectedKpi = arrayListOf<String>()
    var selectedTemplates = arrayListOf<String>()
    var selectedEmployee = arrayListOf<String>()
    var selectedEvaluators = arrayListOf<String>()

    /**
     * Rows currently shown by the filter RecyclerView; setupFilters replaces the whole list on
     * every call.
     */
    var filterItems = arrayListOf<KpiFilter>()

    companion object {

        // Position of the single chosen value in each selection list, and of the first element in
        // the report data lists that exportReport reads.
        const val DEFAULT_INDEX = 0

        // Request codes that let onActivityResult tell which picker returned, so each value must
        // stay distinct from the others.
        private const val KPI_FILTER_PERIOD_REQUEST_CODE = 1
        private const val KPI_FILTER_KPI_REQUEST_CODE = 2
        private const val KPI_FILTER_TEMPLATE_REQUEST_CODE = 3
        private const val KPI_FILTER_EMPLOYEE_REQUEST_CODE = 4
        private const val KPI_FILTER_EVALUATOR_REQUEST_CODE = 5

        // Builds CSV text for activity.selectedReports and returns the Boolean from writeCsv, or
        // false if no branch runs. Only the argument for the current kind is read: kpiDetail for
        // the two employee reports, kpiAllEmployeePerPeriod for ALL_PERIOD and
        // kpiAllEmployeeGrowth for ALL_GROWTH. That argument must be non-null, and a list must be
        // non-empty, or the !! or the index 0 read throws.
        fun exportReport(
            activity: KpiReportsFilterActivity,
            kpiDetail: KpiList?,
            kpiAllEmployeePerPeriod: MutableList<KpiAllEmployeePerPeriod>?,
            kpiAllEmployeeGrowth: MutableList<KpiAllEmployeeGrowth>?
        ): Boolean {

            var success = false

            when (activity.selectedReports) {
                // Both employee reports share one layout. EMPLOYEE_EVALUATOR writes one Value
                // column for the chosen evaluator. EMPLOYEE_PERIOD writes one Value column for
                // each evaluator of the employee, then averages their scores.
                KpiReports.EMPLOYEE_PERIOD, KpiReports.EMPLOYEE_EVALUATOR -> {
                    val kpiReportsViewModel = activity.getViewModel()
                    // These index reads need a chosen period, KPI and employee; an empty list
                    // throws IndexOutOfBoundsException. The evaluator is optional, so the period
                    // report, which has no evaluator filter, passes null.
                    val selectedPeriod = activity.selectedPeriod[DEFAULT_INDEX]
                    val selectedKpi = activity.selectedKpi[DEFAULT_INDEX]
                    val selectedEmployee = activity.selectedEmployee[DEFAULT_INDEX]
                    val selectedEvaluator: String? = if (activity.selectedEvaluators.isEmpty()) null else activity.selectedEvaluators[DEFAULT_INDEX]

                    var fileContent: String
                    val kpiReportsHeader = StringBuilder()
                    // The chosen employee is matched by employeeNo inside the KPI detail. The
                    // evaluator is matched by user name against the chosen evaluator, or against
                    // null when none was chosen.
                    val employee = kpiDetail!!.employeeList?.firstOrNull {
                        it.employeeNo == selectedEmployee
                    }
                    val evaluator = employee?.evaluatorList?.firstOrNull {
                        it.evaluatorUserName == selectedEvaluator
                    }
                    // Indicator rows are copied from the first evaluator's kpiDetail, so that list
                    // fixes the rows and their order for every column. The copy keeps number,
                    // name, measurement, weight, proportional flag and target, and leaves out
                    // value and score. The employee and that first evaluator must exist, or the !!
                    // or the index 0 read throws.
                    val kpiIndicatorItems = mutableListOf<KpiDetailItem>()

                    employee!!.evaluatorList!![DEFAULT_INDEX].kpiDetail?.forEach {
                        kpiIndicatorItems.add(
                            KpiDetailItem(
                                kpiIndicatorNo = it.kpiIndicatorNo,
                                kpiIndicatorName = it.kpiIndicatorName,
                                measurement = it.measurement,
                                weight = it.weight,
                                directlyProportional = it.directlyProportional,
                                target = it.target
                            )
                        )
                    }

                    // Header block, with "%%" between records and "Label:," putting label and
                    // value in adjacent cells. The employee ID and KPI name records get an empty
                    // prefix and so have no label cell. A null company or name is appended by
                    // StringBuilder as the text "null".
                    val company = kpiReportsViewModel.getCompany()
                    kpiReportsHeader
                        .append(company?.companyName)
                        .append("%%")
                        .append("Key Performance Indicator")
                        .append("%%")
                        .append("Name:,")
                        .append(employee.employeeName)
                        .append("%%")
                        .append("")
                        .append(employee.employeeID)
                        .append("%%")
                        .append("")
                        .append(kpiDetail.kpiName)
                        .append("%%")
                        .append("Period:,")
                        .append(kpiDetail.norsaTecName)
                        .append("%%")
                        .append("Template:,")
                        .append(kpiDetail.kpiTemplateName)
                        .append("%%")
                        .apply {
                            // The evaluator report names its evaluator and has one Value column.
                            // The second "%%" leaves a blank record before the column header.
                            if (activity.selectedReports == KpiReports.EMPLOYEE_EVALUATOR) {
                                append("Evaluator:,")
                                    .append(evaluator?.evaluatorUserName)
                                    .append("%%")
                                    .append("%%")
                                    .append("No,Parameter,Measurement,Target/Tolerance,Value,Achievement (%),Weight,Score")
                            } else {
                                // The period report adds one "Value from <user>" header cell per
                                // evaluator, in evaluatorList order. The per-row values below are
                                // collected in that same order, so cells line up with headers.
                                append("%%")
                                append("No,Parameter,Measurement,Target/Tolerance,")
                                employee.evaluatorList?.forEach {
                                    append("Value from ")
                                        .append(it.evaluatorUserName)
                                        .append(',')
                                }

                                append("Achievement (%),Weight,Score")
                            }
                        }
                        .append("%%")

                    // fileContent holds the document built so far. Each row builder starts from it
                    // and the result is assigned back, so rows follow indicator order.
                    fileContent = kpiReportsHeader.toString()

                    // State for the score section. The two lists are refilled for each row of the
                    // period report, finalScore sums the row scores, and scoredRows decides
                    // whether the Final Score cell shows a number or "-".
                    val employeeScore = mutableListOf<String?>()
                    val evaluatorKpiScore = mutableListOf<String?>()
                    var finalScore = 0.0
                    var finalScoreCount = 0
                    var scoredRows = 0
                    var total: Double
                    var totalOfPercentage: Double
                    // Each indicator row starts with its 1-based number, name, measurement and
                    // target. The value, achievement, weight and score cells that follow depend on
                    // the report kind.
                    for ((i, kpiDetailItem) in kpiIndicatorItems.withIndex()) {
                        val row = StringBuilder()
                            .append(fileContent)
                            .append(i + 1)
                            .append(',')
                            .append(kpiDetailItem.kpiIndicatorName)
                            .append(',')
                            .append(kpiDetailItem.measurement)
                            .append(',')
                            .append(kpiDetailItem.target)
                            .append(',')
                            .toString()

                        // Cap for the achievement cell: any computed achievement of 100 or more is
                        // written as this text instead of the number.
                        val achievementInString = "100"
                        if (activity.selectedReports == KpiReports.EMPLOYEE_EVALUATOR) {
                            var achievement: Double
                            // Finds the evaluator's entry for this indicator by kpiIndicatorNo.
                            // With no entry, or an entry without a value, both the Value cell and
                            // the Achievement cell are "-".
                            val rateScore = evaluator?.kpiDetail?.firstOrNull {
                                it.kpiIndicatorNo == kpiDetailItem.kpiIndicatorNo
                            }
                            val rowWithValue: String
                            if (rateScore?.value == null) {
                                rowWithValue = StringBuilder()
                                    .append(row)
                                    .append("-,")
                                    .append("-,")
                                    .toString()
                            } else {
                                val valueRow = StringBuilder()
                                    .append(row)
                                    .append(rateScore.value)
                                    .append(',')
                                // directlyProportional picks one of two ratio directions. This
                                // branch is value over target times 100: value 80 with target 100
                                // gives 80, and value 120 gives 120, which is written as "100". A
                                // null target throws on !!.
                                if (rateScore.directlyProportional == "") {
                                    achievement = (rateScore.value!!.toDouble() / rateScore.target!!.toDouble() * 100)
                                    rowWithValue = valueRow
                                        .append(if (achievement >= 100) achievementInString else String.format("", achievement))
                                        .append(",")
                                        .toString()
                                } else {
                                    // a non-positive value is treated as zero
                                    val achievedValue = if (rateScore.value!!.toDouble() <= 0) 0.0 else rateScore.value!!.toDouble()
                                    // The other direction is target over value times 100: target
                                    // 50 with value 40 gives 125, written as "100", and target 50
                                    // with value 100 gives 50. For a positive target, a zero
                                    // achieved value makes the double division infinite, which
                                    // also lands on "100".
                                    achievement = (rateScore.target!!.toDouble() / achievedValue * 100)
                                    rowWithValue = valueRow
                                        .append(if (achievement >= 100) achievementInString else String.format("", achievement))
                                        .append(",")
                                        .toString()
                                }
                            }
                            // Closes the row with the weight and the evaluator's score, or "-"
                            // without one. finalScore adds the score, or 0 when there is none.
                            // scoredRows becomes 1, so the Final Score cell shows a number
                            // whenever at least one indicator row exists.
                            fileContent = StringBuilder()
                                .append(rowWithValue)
                                .append(kpiDetailItem.weight)
                                .append(',')
                                .append(rateScore?.score ?: "-")
                                .append("%%")
                                .toString()
                            finalScore += if (rateScore?.score != null) rateScore.score!!.toDouble() else 0.0
                            scoredRows = 1
                        } else {
                            // Period report row: one Value cell per evaluator, then an achievement
                            // from the mean evaluator score relative to the weight, then the
                            // weight and that mean.
                            val currentRow = StringBuilder()
                                .append(row)
                            employeeScore.clear()
                            evaluatorKpiScore.clear()
                            total = 0.0
                            finalScoreCount = 0
                            totalOfPercentage = 0.0
                            // inputAchievedOnValue counts evaluators who gave a value for this
                            // indicator, and finalScoreCount counts those who gave a score. The
                            // two can differ: the achievement cell needs at least one value, and
                            // the score cell needs at least one score.
                            var inputAchievedOnValue = 0
                            // Collects each evaluator's value and score in evaluatorList order. An
                            // evaluator without an entry for this indicator adds null to both
                            // lists, which keeps the cells aligned with the "Value from" headers.
                            employee.evaluatorList?.forEach {
                                val evaluatorScore = it.kpiDetail?.firstOrNull { kpiDetailItem1 ->
                                    kpiDetailItem1.kpiIndicatorNo == kpiDetailItem.kpiIndicatorNo
                                }
                                employeeScore.add(evaluatorScore?.value)
                                evaluatorKpiScore.add(evaluatorScore?.score)
                            }

                            employeeScore.forEach {
                                if (it != null) {
                                    currentRow
                                        .append(it)
                                        .append(',')
                                    total += it.toDouble()
                                    inputAchievedOnValue++
                                } else {
                                    currentRow.append("-,")
                                }
                            }
                            // Sums the non-null scores and counts them for the mean; text that is
                            // not a number throws NumberFormatException.
                            evaluatorKpiScore.forEach {
                                if (it != null) {
                                    totalOfPercentage += it.toDouble()
                                    finalScoreCount++
                                }
                            }

                            // Achievement is "-" when no evaluator gave a value. Otherwise it is
                            // the mean score divided by the weight times 100: scores 8 and 6 with
                            // weight 10 give 7 / 10 * 100 = 70, and a mean of 12 gives 120,
                            // written as "100". With values but no scores it is 0.0. A null weight
                            // throws on !!.
                            if (inputAchievedOnValue == 0) {
                                currentRow.append("-,")
                            } else {
                                val percentageTotal = if (finalScoreCount == 0) 0.0 else  totalOfPercentage / finalScoreCount / kpiDetailItem.weight!!.toDouble() * 100
                                currentRow
                                    .append(if (percentageTotal >= 100) achievementInString else String.format("", percentageTotal))
                                    .append(",")
                            }
                            currentRow
                                .append(kpiDetailItem.weight)
                                .append(',')

                            // The score cell is the mean of the evaluators' scores, or "-" when
                            // nobody scored. In the example above the mean is 7.
                            currentRow.append(
                                if (finalScoreCount == 0)
                                    "-"
                                else
                                    String.format("", totalOfPercentage / finalScoreCount)
                            )
                            currentRow.append("%%")

                            fileContent = currentRow.toString()
                            // the final score adds up the rows' scores, each the mean of its evaluators' scores
                            if (finalScoreCount != 0) {
                                // Only rows with at least one score raise scoredRows, so a report
                                // with no scores at all shows "-" as its Final Score. For example,
                                // row means 7 and 9 give a final score of 16.
                                finalScore += totalOfPercentage / finalScoreCount
                                scoredRows++
                            }
                        }
                    }
                    // Footer: a blank record, the Final Score record, another blank record and the
                    // generated-by line. The whole text then goes to writeCsv, whose Boolean
                    // becomes the return value.
                    fileContent = StringBuilder()
                        .append(fileContent)
                        .append("%%")
                        .append("Final Score:,")
                        .append(if (scoredRows == 0) "-" else String.format("", finalScore))
                        .append("%%")
                        .append("%%")
                        .append("Generated by BOSS Pintar for Company")
                        .toString()

                    success = kpiReportsViewModel.writeCsv(fileContent)
                }

                // All-employees report for one period: one row per employee, with the total score
                // and then one cell per indicator.
                KpiReports.ALL_PERIOD -> {
                    val kpiReportsViewModel = activity.getViewModel()
                    var fileContent: String
                    val indicators = mutableListOf<String?>()

                    // Indicator column names come from the first employee's score list, so an
                    // empty employee list throws here. Later rows write their scores in their own
                    // list order, so columns line up only as far as every employee's scores follow
                    // that order.
                    kpiAllEmployeePerPeriod!![DEFAULT_INDEX].score.forEach {
                        indicators.add(it.kpiIndicatorName)
                    }
                    val company = kpiReportsViewModel.getCompany()
                    // The period name is looked up in the view model's kpiPeriods LiveData by the
                    // first entry's norsaTecNo. An unset LiveData value, or no match, appends the
                    // text "null".
                    fileContent = StringBuilder()
                        .append(company?.companyName)
                        .append("%%")
                        .append("Key Performance Indicator")
                        .append("%%")
                        .append("Period:,")
                        .append(kpiReportsViewModel.kpiPeriods.value?.data?.firstOrNull {
                            it.norsaTecNo == kpiAllEmployeePerPeriod[DEFAULT_INDEX].norsaTecNo
                        }?.norsaTecName)
                        .append("%%")
                        .append("%%")
                        .append("No,Name,Employee ID,Template,Score")
                        .apply {
                            indicators.forEach {
                                append(',').append(it)
                            }
                        }
                        .append("%%")
                        .toString()

                    // Each row holds the 1-based number, name, ID, template and totalScore, then
                    // one cell per score, with "-" for a null score.
                    for ((i, employee) in kpiAllEmployeePerPeriod.withIndex()) {
                        var row = StringBuilder()
                            .append(fileContent)
                            .append(i + 1)
                            .append(',')
                            .append(employee.employeeName)
                            .append(',')
                            .append(employee.employeeID)
                            .append(',')
                            .append(employee.kpiTemplateName)
                            .append(',')
                            .append(employee.totalScore)
                            .toString()

                        employee.score.forEach {
                            row = StringBuilder()
                                .append(row)
                                .append(',')
                                .append(it.score ?: "-")
                                .toString()
                        }
                        fileContent = StringBuilder()
                            .append(row)
                            .append("%%")
                            .toString()
                    }

                    fileContent = StringBuilder()
                        .append(fileContent)
                        .append("%%")
                        .append("Generated by BOSS Pintar for Company")
                        .toString()

                    success = kpiReportsViewModel.writeCsv(fileContent)
                }

                // Growth report across periods. Each score entry is a period, so the header lists
                // period names where ALL_PERIOD lists indicators, and there is no total column.
                KpiReports.ALL_GROWTH -> {
                    val kpiReportsViewModel = activity.getViewModel()
                    var fileContent: String
                    val indicators = mutableListOf<String?>()

                    // Period names come from the first employee's score list. That list must be
                    // non-empty, because the header reads index 0 even when there is only one
                    // period.
                    kpiAllEmployeeGrowth!![DEFAULT_INDEX].score.forEach {
                        indicators.add(it.norsaTecName)
                    }

                    val company = kpiReportsViewModel.getCompany()
                    // The period cell shows the first and last names joined by " - " when there
                    // are several: periods P1, P2 and P3 give "P1 - P3". With one period it shows
                    // that name alone. The two "%%" inside it end the record and add a blank
                    // record before the column header.
                    fileContent = StringBuilder()
                        .append(company?.companyName)
                        .append("%%")
                        .append("Key Performance Indicator")
                        .append("%%")
                        .append("Period:,")
                        .append(
                            // first and last period, or the only one
                            if (indicators.size > 1)
                                StringBuilder()
                                    .append(indicators[DEFAULT_INDEX])
                                    .append(" - ")
                                    .append(indicators[indicators.lastIndex])
                                    .append("%%")
                                    .append("%%")
                                    .toString()
                            else
                                StringBuilder()
                                    .append(indicators[DEFAULT_INDEX])
                                    .append("%%")
                                    .append("%%")
                                    .toString()
                        )
                        .append("No,Name,Employee ID,Template")
                        .apply {
                            indicators.forEach {
                                append(',').append(it)
                            }
                        }
                        .append("%%")
                        .toString()

                    // Rows follow the ALL_PERIOD layout without the totalScore cell, with one
                    // score cell per period.
                    for ((i, employee) in kpiAllEmployeeGrowth.withIndex()) {
                        var row = StringBuilder()
                            .append(fileContent)
                            .append(i + 1)
                            .append(',')
                            .append(employee.employeeName)
                            .append(',')
                            .append(employee.employeeID)
                            .append(',')
                            .append(employee.kpiTemplateName)
                            .toString()

                        employee.score.forEach {
                            row = StringBuilder()
                                .append(row)
                                .append(',')
                                .append(it.score ?: "-")
                                .toString()
                        }
                        fileContent = StringBuilder()
                            .append(row)
                            .append("%%")
                            .toString()
                    }

                    fileContent = StringBuilder()
                        .append(fileContent)
                        .append("%%")
                        .append("Generated by BOSS Pintar for Company")
                        .toString()

                    success = kpiReportsViewModel.writeCsv(fileContent)
                }
            }

            return success
        }

        // Opens the export bottom sheet for the current report kind. KpiReportActionListener
        // receives the activity, the sheet and whichever data argument the caller passed; the
        // other arguments default to null. The file name is stored on the view model and also as
        // the sheet's "fileName" argument.
        fun showExportDialog(
            activity: KpiReportsFilterActivity,
            kpiDetail: KpiList? = null,
            kpiAllEmployeePerPeriod: MutableList<KpiAllEmployeePerPeriod>? = null,
            kpiAllEmployeeGrowth: MutableList<KpiAllEmployeeGrowth>? = null
        ) {
            val bottomSheet = KpiReportsBottomSheet()
            val action = KpiReportActionListener(
                activity,
                bottomSheet,
                kpiDetail,
                kpiAllEmployeePerPeriod,
                kpiAllEmployeeGrowth
            )
            bottomSheet.setListener(action)
            val bundle = Bundle()
            val viewModel = activity.getViewModel()
            // The stamp is taken from the current time, formatted with Locale.US, and placed
            // between the fixed prefix and ".csv".
            val defaultDate =
                SimpleDateFormat("", Locale.US).format(Calendar.getInstance().time)
            // The prefix depends on the report kind, e.g. ALL_GROWTH gives
            // "KPI_Growth_All_Employees_<stamp>.csv". Both employee reports share one prefix.
            val fileName = when (activity.selectedReports) {
                KpiReports.EMPLOYEE_PERIOD, KpiReports.EMPLOYEE_EVALUATOR -> "KPI_Employee_$defaultDate.csv"
                KpiReports.ALL_PERIOD -> "KPI_All_Employees_$defaultDate.csv"
                KpiReports.ALL_GROWTH -> "KPI_Growth_All_Employees_$defaultDate.csv"
            }
            viewModel.fileName = fileName
            bundle.putString("fileName", fileName)
            bottomSheet.arguments = bundle
            bottomSheet.show(activity.supportFragmentManager, null)
        }
    }

    /**
     * Generate button handler. Without WRITE_EXTERNAL_STORAGE it only requests the permission with
     * code 200, and onRequestPermissionsResult calls back here once it is granted. With the
     * permission it starts the repository fetch for the report kind and shows the loading overlay,
     * or shows the required-data toast when the needed selection is empty. It builds no file
     * itself.
     */
    fun requestExport() {
        var canExport = false
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            val viewModel = getViewModel()
            val type = selectedReports
            val periods = selectedPeriod
            val kpis = selectedKpi
            val templates = selectedTemplates
            val employees = selectedEmployee
            when (type) {
                // Employee reports fetch only the chosen KPI by its ID; period, employee and
                // evaluator are not passed to this call.
                KpiReports.EMPLOYEE_PERIOD, KpiReports.EMPLOYEE_EVALUATOR -> {
                    if (kpis.isEmpty()) {
                        canExport = false
                    } else {
                        viewModel.repository.getKpi(kpis[DEFAULT_INDEX])
                        canExport = true
                    }
                }

                // ALL_PERIOD uses only the first chosen period, plus the optional template and
                // employee lists as they are, which may be empty.
                KpiReports.ALL_PERIOD -> {
                    if (periods.isEmpty()) {
                        canExport = false
                    } else {
                        viewModel.repository.fetchKpiPerPeriod(periods[DEFAULT_INDEX], templates, employees)
                        canExport = true
                    }
                }

                // ALL_GROWTH passes every chosen period together with the optional template and
                // employee lists.
                KpiReports.ALL_GROWTH -> {
                    if (periods.isEmpty()) {
                        canExport = false
                    } else {
                        viewModel.repository.fetchKpiGrowth(periods, templates, employees)
                        canExport = true
                    }
                }
            }

            if (canExport) {
                findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
            } else {
                Toast.makeText(this, R.string.required_data_is_empty, Toast.LENGTH_SHORT).show()
            }
        } else {
            // Code 200 must match the check in onRequestPermissionsResult, or a grant would not
            // retry the export.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
        }
    }

    /**
     * Rebuilds the filter rows for the current report kind from the stored display names and
     * installs a new adapter, so each picker result calls this to refresh the titles. Each call
     * also attaches the Generate click listener again.
     */
    fun setupFilters() {
        filterItems = when (selectedReports) {
            // Employee reports use single-select rows with no optional fields; EMPLOYEE_EVALUATOR
            // adds an evaluator row at the end.
            KpiReports.EMPLOYEE_PERIOD -> arrayListOf(
                KpiFilter(
                    titleRes = R.string.period,
                    placeholderRes = R.string.select_period,
                    kpiFilterItem = KpiFilterItem.PERIOD,
                    title = selectedPeriodName
                ),
                KpiFilter(
                    titleRes = R.string.kpi,
                    placeholderRes = R.string.select_kpi,
                    kpiFilterItem = KpiFilterItem.KPI,
                    title = selectedKpiName
                ),
                KpiFilter(
                    titleRes = R.string.employee_label,
                    placeholderRes = R.string.select_employee,
                    kpiFilterItem = KpiFilterItem.EMPLOYEE,
                    title = selectedEmployeeName
                ),
            )

            KpiReports.EMPLOYEE_EVALUATOR -> arrayListOf(
                KpiFilter(
                    titleRes = R.string.period,
                    placeholderRes = R.string.select_period,
                    kpiFilterItem = KpiFilterItem.PERIOD,
                    title = selectedPeriodName
                ),
                KpiFilter(
                    titleRes = R.string.kpi,
                    placeholderRes = R.string.select_kpi,
                    kpiFilterItem = KpiFilterItem.KPI,
                    title = selectedKpiName
                ),
                KpiFilter(
                    titleRes = R.string.employee_label,
                    placeholderRes = R.string.select_employee,
                    kpiFilterItem = KpiFilterItem.EMPLOYEE,
                    title = selectedEmployeeName
                ),
                KpiFilter(
                    titleRes = R.string.evaluator,
                    placeholderRes = R.string.select_evaluator,
                    kpiFilterItem = KpiFilterItem.EVALUATOR,
                    title = selectedEvaluatorName
                )
            )

            // All-employee reports add optional multi-select template and employee rows. Only
            // ALL_GROWTH makes the period row multi-select, which makes onItemClick open the
            // multi-period picker.
            KpiReports.ALL_PERIOD -> arrayListOf(
                KpiFilter(
                    titleRes = R.string.period,
                    placeholderRes = R.string.select_period,
                    kpiFilterItem = KpiFilterItem.PERIOD,
                    title = selectedPeriodName
                ),
                KpiFilter(
                    titleRes = R.string.template,
                    placeholderRes = R.string.select_template,
                    kpiFilterItem = KpiFilterItem.TEMPLATE,
                    title = selectedTemplateName,
                    multiSelect = true,
                    optionalField = true
                ),
                KpiFilter(
                    titleRes = R.string.employee_label,
                    placeholderRes = R.string.select_employee,
                    kpiFilterItem = KpiFilterItem.EMPLOYEE,
                    title = selectedEmployeeName,
                    multiSelect = true,
                    optionalField = true
                )
            )

            KpiReports.ALL_GROWTH -> arrayListOf(
                KpiFilter(
                    titleRes = R.string.period,
                    placeholderRes = R.string.select_period,
                    kpiFilterItem = KpiFilterItem.PERIOD,
                    title = selectedPeriodName,
                    multiSelect = true
                ),
                KpiFilter(
                    titleRes = R.string.template,
                    placeholderRes = R.string.select_template,
                    kpiFilterItem = KpiFilterItem.TEMPLATE,
                    title = selectedTemplateName,
                    multiSelect = true,
                    optionalField = true
                ),
                KpiFilter(
                    titleRes = R.string.employee_label,
                    placeholderRes = R.string.select_employee,
                    kpiFilterItem = KpiFilterItem.EMPLOYEE,
                    title = selectedEmployeeName,
                    multiSelect = true,
                    optionalField = true
                )
            )
        }
        findViewById<RecyclerView>(R.id.kpiReportsFilterRv).adapter =
            KpiFilterAdapter(this, filterItems, object : KpiFilterItemListener {
                // Each branch checks that the data this picker needs is loaded and that the
                // earlier filters are set. If not, it shows a toast naming the missing step;
                // otherwise it starts the picker under the request code that onActivityResult
                // handles.
                override fun onItemClick(kpiReportsFilter: KpiFilter) {
                    when (kpiReportsFilter.kpiFilterItem) {
                        KpiFilterItem.PERIOD -> {
                            if (kpiPeriods.isEmpty()) {
                                Toast.makeText(
                                    this@KpiReportsFilterActivity,
                                    "KPI period data is empty.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // Only the multi-select picker is given the current period IDs,
                                // under "selectedPeriod"; the single picker gets no extras.
                                if (kpiReportsFilter.multiSelect) {
                                    val intent = Intent(
                                        this@KpiReportsFilterActivity,
                                        KpiFilterMultiSelectPeriodActivity::class.java
                                    )
                                    intent.putStringArrayListExtra(
                                        "selectedPeriod",
                                        selectedPeriod
                                    )
                                    startActivityForResult(intent, KPI_FILTER_PERIOD_REQUEST_CODE)
                                } else {
                                    val intent = Intent(
                                        this@KpiReportsFilterActivity,
                                        KpiFilterPeriodActivity::class.java
                                    )
                                    startActivityForResult(
                                        intent,
                                        KPI_FILTER_PERIOD_REQUEST_CODE
                                    )
                                }
                            }
                        }

                        // The KPI picker needs a chosen period and a non-empty kpiLists, which a
                        // period result clears and reloads.
                        KpiFilterItem.KPI -> {
                            if (selectedPeriod.isEmpty()) {
                                Toast.makeText(
                                    this@KpiReportsFilterActivity,
                                    "Please select KPI period first.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                if (kpiLists.isEmpty()) {
                                    Toast.makeText(
                                        this@KpiReportsFilterActivity,
                                        "Selected KPI period has no KPI data.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    val intent = Intent(
                                        this@KpiReportsFilterActivity,
                                        KpiFilterKpiActivity::class.java
                                    )
                                    startActivityForResult(intent, KPI_FILTER_KPI_REQUEST_CODE)
                                }
                            }
                        }

                        // The template picker is guarded on employeeList rather than on any
                        // template list, and gets the current template IDs under
                        // "selectedTemplate".
                        KpiFilterItem.TEMPLATE -> {
                            if (employeeList.isEmpty()) {
                                Toast.makeText(
                                    this@KpiReportsFilterActivity,
                                    "Failed to retrieve employee data. Please try again.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                val intent = Intent(
                                    this@KpiReportsFilterActivity,
                                    KpiFilterMultiSelectTemplateActivity::class.java
                                )
                                intent.putStringArrayListExtra(
                                    "selectedTemplate",
                                    selectedTemplates
                                )
                                startActivityForResult(intent, KPI_FILTER_TEMPLATE_REQUEST_CODE)
                            }
                        }

                        KpiFilterItem.EMPLOYEE -> {
                            // For employee reports the employee options come from the chosen KPI,
                            // so period and KPI must be set first. For all-employee reports only a
                            // non-empty employeeList is required. Each return leaves onItemClick
                            // without starting a picker.
                            if (selectedReports == KpiReports.EMPLOYEE_PERIOD
                                || selectedReports == KpiReports.EMPLOYEE_EVALUATOR
                            ) {
                                if (selectedPeriod.isEmpty()) {
                                    Toast.makeText(
                                        this@KpiReportsFilterActivity,
                                        "Please select KPI period first.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    return
                                }
                                if (selectedKpi.isEmpty()) {
                                    Toast.makeText(
                                        this@KpiReportsFilterActivity,
                                        "Please select KPI first.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    return
                                }
                                if (employeeList.isEmpty()) {
                                    Toast.makeText(
                                        this@KpiReportsFilterActivity,
                                        "Selected KPI has no employee data.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    return
                                }
                            } else {
                                if (employeeList.isEmpty()) {
                                    Toast.makeText(
                                        this@KpiReportsFilterActivity,
                                        "Failed to retrieve employee data. Please try again.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    return
                                }
                            }
                            // The multi-select picker receives the current employee IDs, and the
                            // single picker receives the chosen KPI ID.
                            if (kpiReportsFilter.multiSelect) {
                                val intent =
                                    Intent(
                                        this@KpiReportsFilterActivity,
                                        KpiFilterMultiSelectEmployeeActivity::class.java
                                    )
                                intent.putStringArrayListExtra(
                                    "selectedEmployee",
                                    selectedEmployee
                                )
                                startActivityForResult(intent, KPI_FILTER_EMPLOYEE_REQUEST_CODE)
                            } else {
                                val intent =
                                    Intent(
                                        this@KpiReportsFilterActivity,
                                        KpiFilterEmployeeActivity::class.java
                                    )
                                intent.putExtra("selectedKpi", selectedKpi[DEFAULT_INDEX])
                                startActivityForResult(intent, KPI_FILTER_EMPLOYEE_REQUEST_CODE)
                            }
                        }

                        // Needs period, KPI, employees and evaluators. evaluatorList is filled
                        // only by the employee result and is cleared by the period and KPI resets,
                        // so a non-empty list means selectedEmployee holds the element read below.
                        KpiFilterItem.EVALUATOR -> {
                            if (selectedPeriod.isEmpty()) {
                                Toast.makeText(
                                    this@KpiReportsFilterActivity,
                                    "Please select KPI period first.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                if (selectedKpi.isEmpty()) {
                                    Toast.makeText(
                                        this@KpiReportsFilterActivity,
                                        "Please select KPI first.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    if (employeeList.isEmpty()) {
                                        Toast.makeText(
                                            this@KpiReportsFilterActivity,
                                            "Please select employee first.",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        if (evaluatorList.isEmpty()) {
                                            Toast.makeText(
                                                this@KpiReportsFilterActivity,
                                                "Selected employee has no evaluator data.",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        } else {
                                            val intent = Intent(
                                                this@KpiReportsFilterActivity,
                                                KpiFilterEvaluatorActivity::class.java
                                            )
                                            intent.putExtra("selectedKpi", selectedKpi[DEFAULT_INDEX])
                                            intent.putExtra(
                                                "selectedEmployee",
                                                selectedEmployee[DEFAULT_INDEX]
                                            )
                                            startActivityForResult(
                                                intent,
                                                KPI_FILTER_EVALUATOR_REQUEST_CODE
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })
        findViewById<Button>(R.id.kpiReportsGenerateBt).run {
            setOnClickListener {
                requestExport()
            }
        }
    }

    /**
     * Applies a picker result. Results that are not RESULT_OK are ignored, so earlier selections
     * stay. A single picker returns one string extra and a multi picker a string list under the
     * same key; if both are missing, the !! throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The period picker can return either form. A single ID is looked up in kpiPeriods
                // for its name, and a list shows its count.
                KPI_FILTER_PERIOD_REQUEST_CODE -> {
                    val selectedPeriodCsv = data?.getStringExtra("selectedPeriod")
                    if (selectedPeriodCsv != null) {
                        selectedPeriod = arrayListOf(selectedPeriodCsv)
                        selectedPeriodName = kpiPeriods.firstOrNull { it.norsaTecNo == selectedPeriod[DEFAULT_INDEX] }?.norsaTecName
                    } else {
                        selectedPeriod =
                            data?.getStringArrayListExtra("selectedPeriod")!!
                        selectedPeriodName =
                            "${selectedPeriod.size} ${getString(R.string.selected)}"
                    }

                    // For employee reports a new period invalidates the KPI, employee and
                    // evaluator choices and their option lists. It disables Generate and reloads
                    // the KPI lists for the period with the overlay shown.
                    if (selectedReports == KpiReports.EMPLOYEE_PERIOD || selectedReports == KpiReports.EMPLOYEE_EVALUATOR) {
                        styleDisabledButton(findViewById(R.id.kpiReportsGenerateBt))
                        kpiLists.clear()
                        employeeList.clear()
                        evaluatorList.clear()
                        selectedKpi.clear()
                        selectedEmployee.clear()
                        selectedEvaluators.clear()
                        selectedKpiName = null
                        selectedEmployeeName = null
                        selectedEvaluatorName = null
                        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                        getViewModel().repository.loadKpiLists(selectedPeriod)
                    }

                    // All-employee reports need only a period, so Generate is enabled exactly when
                    // at least one period is chosen; the other filters are optional.
                    if (selectedReports == KpiReports.ALL_PERIOD || selectedReports == KpiReports.ALL_GROWTH) {
                        if (selectedPeriod.isEmpty()) {
                            styleDisabledButton(findViewById(R.id.kpiReportsGenerateBt))
                        } else {
                            styleEnabledButton(findViewById(R.id.kpiReportsGenerateBt))
                        }
                    }

                    setupFilters()
                }

                KPI_FILTER_KPI_REQUEST_CODE -> {
                    // The KPI picker returns one ID. For the other report kinds only the rows are
                    // refreshed, and no dependent state is touched.
                    selectedKpi =
                        arrayListOf(
                            data?.getStringExtra("selectedKpi")!!
                        )
                    selectedKpiName = kpiLists.firstOrNull { it.kpiNo == selectedKpi[DEFAULT_INDEX] }?.kpiName
                    if (selectedReports != KpiReports.EMPLOYEE_PERIOD && selectedReports != KpiReports.EMPLOYEE_EVALUATOR) {
                        setupFilters()
                        return
                    }
                    // A new KPI clears the employee and evaluator choices and takes the employee
                    // options from the matching KpiList. No match, or a null employeeList, throws
                    // on !!.
                    styleDisabledButton(findViewById(R.id.kpiReportsGenerateBt))
                    employeeList.clear()
                    evaluatorList.clear()
                    selectedEmployee.clear()
                    selectedEvaluators.clear()
                    selectedEmployeeName = null
                    selectedEvaluatorName = null
                    employeeList = ArrayList(kpiLists.firstOrNull { it.kpiNo == selectedKpi[DEFAULT_INDEX] }?.employeeList!!)
                    setupFilters()
                }

                KPI_FILTER_EMPLOYEE_REQUEST_CODE -> {
                    // The single picker returns one employee number, and the multi picker returns
                    // a list under the same key.
                    val employeeNo = data?.getStringExtra("selectedEmployee")
                    if (employeeNo != null) {
                        selectedEmployee = arrayListOf(employeeNo)
                        selectedEmployeeName = employeeList.firstOrNull { it.employeeNo == selectedEmployee[DEFAULT_INDEX] }?.employeeName
                    } else {
                        selectedEmployee =
                            data?.getStringArrayListExtra("selectedEmployee")!!
                        selectedEmployeeName =
                            "${selectedEmployee.size} ${getString(R.string.selected)}"
                    }

                    // EMPLOYEE_PERIOD is complete once an employee is chosen. EMPLOYEE_EVALUATOR
                    // instead resets the evaluator, loads its options from the chosen employee and
                    // keeps Generate disabled until an evaluator is picked.
                    if (selectedReports == KpiReports.EMPLOYEE_PERIOD) {
                        styleEnabledButton(findViewById(R.id.kpiReportsGenerateBt))
                    }

                    if (selectedReports == KpiReports.EMPLOYEE_EVALUATOR) {
                        styleDisabledButton(findViewById(R.id.kpiReportsGenerateBt))
                        evaluatorList.clear()
                        selectedEvaluators.clear()
                        selectedEvaluatorName = null
                        // Requires the chosen employee to be present in employeeList with a
                        // non-null evaluatorList; otherwise the !! throws.
                        evaluatorList =
                            ArrayList(employeeList.firstOrNull { it.employeeNo == selectedEmployee[DEFAULT_INDEX] }?.evaluatorList!!)
                    }

                    setupFilters()
                }

                KPI_FILTER_EVALUATOR_REQUEST_CODE -> {
                    // The evaluator picker returns one user name. The display name falls back from
                    // employeeName to companyName and stays null when no evaluator matches.
                    selectedEvaluators = arrayListOf(
                        data?.getStringExtra("selectedEvaluator")!!
                    )
                    selectedEvaluatorName =
                        evaluatorList.firstOrNull { it.evaluatorUserName == selectedEvaluators[DEFAULT_INDEX] }?.run {
                            this.employeeName ?: this.companyName
                        }

                    if (selectedReports == KpiReports.EMPLOYEE_EVALUATOR) {
                        styleEnabledButton(findViewById(R.id.kpiReportsGenerateBt))
                    }

                    setupFilters()
                }

                // Template results are always lists, and the row title shows how many were chosen.
                KPI_FILTER_TEMPLATE_REQUEST_CODE -> {
                    selectedTemplates =
                        data?.getStringArrayListExtra("selectedTemplate")!!
                    selectedTemplateName =
                        "${selectedTemplates.size} ${getString(R.string.selected)}"

                    setupFilters()
                }
            }
        }
    }

    /**
     * Parses the report kind, titles the toolbar and registers the result observers before any
     * load starts. It then triggers the loads behind the loading overlay and builds the first
     * filter rows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_reports_filter)

        // The "kpiReports" extra must name a KpiReports constant; a missing or unknown name makes
        // valueOf throw IllegalArgumentException.
        val productExtra = intent.getStringExtra("kpiReports") ?: ""
        selectedReports = KpiReports.valueOf(productExtra)
        val toolbar = findViewById<Toolbar>(R.id.toolbarSubtitleTb)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.kpi_reports)
            subtitle = when (selectedReports) {
                KpiReports.EMPLOYEE_PERIOD -> getString(R.string.kpi_employee_by_period)

                KpiReports.EMPLOYEE_EVALUATOR -> getString(R.string.kpi_employee_by_evaluator)

                KpiReports.ALL_PERIOD -> getString(R.string.kpi_all_employee_by_period)

                KpiReports.ALL_GROWTH -> getString(R.string.kpi_all_employees_growth)
            }
        }

        // Each observer is bound to this activity's lifecycle and receives the activity itself.
        getViewModel().kpiPeriods.observe(this, FilterGroupObserver(this))

        getViewModel().filterListResult.observe(this, FilterListObserver(this))

        getViewModel().filterResult.observe(this, FilterResultObserver(this))

        getViewModel().employeeListResult.observe(this, EmployeeListObserver(this))

        getViewModel().kpiListResult.observe(this, KpiListObserver(this))

        getViewModel().kpiFilterListResult.observe(this, KpiFilterListObserver(this))

        getViewModel().kpiSelectionResult.observe(this, KpiSelectionObserver(this))

        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        // Periods load for every report kind. Template and employee options load up front only for
        // the all-employee reports, whose template and employee pickers do not depend on other
        // filters.
        getViewModel().repository.loadPeriods()
        if (selectedReports == KpiReports.ALL_PERIOD || selectedReports == KpiReports.ALL_GROWTH) {
            getViewModel().repository.fetchTemplates()
            getViewModel().repository.loadEmployees()
        }
        setupFilters()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Only code 200 is handled. A grant reruns requestExport; a denial shows a closable dialog
        // about storage and does not retry the export.
        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestExport()
            } else {
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.request_error))
                    .setMessage(R.string.device_storage_is_required_to_save_the_generated_report)
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.close), null)
                    .show()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Up navigation closes this screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Looks up a view once per ID and returns the cached instance afterwards. Nothing in this
     * class clears the cache, so its entries keep pointing at the views of the layout set in
     * onCreate.
     */
    fun getCachedView(viewId: Int) = viewCache.getOrPut(viewId) { findViewById(viewId) }

    /**
     * Plain accessor for the injected view model, used by the companion functions through the
     * activity they receive.
     */
    fun getViewModel() = viewModel
}
