/*
 * Covers the KPI reports screens: a report kind chosen from the KPI menu opens the filter
 * activity, whose rows each open a picker through standIn.pick, and the generate button builds the
 * report and shows KpiReportsBottomSheet with a file name. Scores are seeded through
 * standIn.server. The results are checked either through the filter's view model or by reading the
 * shared file back through the content resolver. Storage write permission is granted before
 * generating in the tests that build a file.
 */
package co.evnero.bosscompany.kpi

import co.evnero.bosscompany.row
import co.evnero.bosscompany.tapRow
import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kpi.reports.ui.KpiReportsBottomSheet
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.kpi.reports.KpiReportsActivity
import co.evnero.bosscompany.module.kpi.reports.KpiReportsFilterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KpiReportsTest {
    @get:Rule
    val standIn = StandInRule()

    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    @Test
    fun buildsTheAllEmployeesReportOfAPeriod() {
        val (period, template) = standIn.server.kpiMasterData(companyId)
        // The single indicator is scored 8, which gives the 80.00 total expected below.
        standIn.server.scoredKpi(companyId, period, template, "8")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val reports = standIn.fromKpiMenu(companyId, R.id.kpiReportsLl, KpiReportsActivity::class.java)
        reports.findViewById<View>(R.id.kpiReportsAllEmployeeByPeriodLl).performClick()
        val filter = Robolectric.buildActivity(KpiReportsFilterActivity::class.java, shadowOf(reports).nextStartedActivity).setup().get()
        standIn.settle()
        filter.findViewById<RecyclerView>(R.id.kpiReportsFilterRv).tapRow(0)
        // The save fab is clicked only when the picker has one, so the same lambda works for
        // pickers with and without it.
        standIn.pick(filter) { picker ->
            picker.findViewById<RecyclerView>(R.id.kpiFilterRv).tapRow(0)
            picker.findViewById<View?>(R.id.kpiFilterSaveFab)?.performClick()
        }
        filter.findViewById<View>(R.id.kpiReportsGenerateBt).performClick()
        standIn.settle()

        // Rows come from the view model's result instead of the screen, so the total is compared
        // as the formatted string 80.00.
        val rows = filter.getViewModel().kpiFilterListResult.value!!.data!!
        assertEquals(listOf("Ana Putri" to "80.00"), rows.map { it.employeeName to it.totalScore })
        val sheet = filter.supportFragmentManager.fragments.filterIsInstance<KpiReportsBottomSheet>().single()
        assertTrue(sheet.requireView().findViewById<TextView>(R.id.kpiReportFileNameTv).text.startsWith("KPI_All_Employees_"))
    }

    @Test
    fun theEmployeeReportHasAFinalScoreWhenItsLastIndicatorIsNotScoredYet() {
        val db = standIn.server.db
        val (period, template) = standIn.server.kpiMasterData(companyId)
        val kpi = standIn.server.scoredKpi(companyId, period, template, "8").first
        // a second indicator of the template, which boss hasn't scored yet
        val calls = db.insert("kpi_indicators", "KpiIndicatorNo", mapOf("KpiIndicatorName" to "Calls made", "Measurement" to "calls",
            "KpiAutoGenerateNo" to null, "CompanyID" to companyId))["KpiIndicatorNo"]
        // Weight 50 gives the template a second weighted indicator next to the scored one.
        db.insert("kpi_template_details", null, mapOf("KpiTemplateNo" to template, "KpiIndicatorNo" to calls, "KpiIndicatorName" to "Calls made",
            "Measurement" to "calls", "Weight" to "50", "Target" to "10", "DirectlyProportional" to "1"))
        // A score row for boss with a null Value: the indicator is assigned but not scored.
        db.insert("kpi_scores", "KpiEmployeeDetailNo", mapOf("KpiNo" to kpi, "KpiEmployeeNo" to db.find("employees", "EmployeeName", "Ana Putri")["EmployeeNo"],
            "EvaluatorUserName" to "boss", "KpiIndicatorNo" to calls, "Value" to null))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val reports = standIn.fromKpiMenu(companyId, R.id.kpiReportsLl, KpiReportsActivity::class.java)
        reports.findViewById<View>(R.id.kpiReportsEmployeeByPeriodLl).performClick()
        val filter = Robolectric.buildActivity(KpiReportsFilterActivity::class.java, shadowOf(reports).nextStartedActivity).setup().get()
        standIn.settle()
        // period, KPI and employee, each picked from its list
        for (i in 0..2) {
            filter.findViewById<RecyclerView>(R.id.kpiReportsFilterRv).tapRow(i)
            standIn.pick(filter) { picker -> picker.findViewById<RecyclerView>(R.id.kpiFilterRv).tapRow(0) }
        }
        filter.findViewById<View>(R.id.kpiReportsGenerateBt).performClick()
        standIn.settle()
        val sheet = filter.supportFragmentManager.fragments.filterIsInstance<KpiReportsBottomSheet>().single()
        sheet.requireView().findViewById<View>(R.id.kpiReportShareBt).performClick()
        // The chooser's EXTRA_INTENT carries the share intent, whose EXTRA_STREAM points at the
        // report file.
        val share = shadowOf(filter).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val report = filter.contentResolver.openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.reader().readText()

        // the one scored indicator gives the final score, not "-"
        assertNotEquals("-", report.lines().single { it.startsWith("Final Score:,") }.substringAfter(','))
    }

    @Test
    fun marksTheRequiredFiltersOnly() {
        val reports = standIn.fromKpiMenu(companyId, R.id.kpiReportsLl, KpiReportsActivity::class.java)
        reports.findViewById<View>(R.id.kpiReportsAllEmployeeByPeriodLl).performClick()
        val filter = Robolectric.buildActivity(KpiReportsFilterActivity::class.java, shadowOf(reports).nextStartedActivity).setup().get()
        standIn.settle()

        // Nothing is seeded here, so the required marks are checked before any pick.
        val rows = filter.findViewById<RecyclerView>(R.id.kpiReportsFilterRv)
        // the period must be picked; the template may stay empty
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(0, 1).map { rows.row(it).findViewById<View>(R.id.kpiReportsRequiredIcon).visibility })
    }
}
