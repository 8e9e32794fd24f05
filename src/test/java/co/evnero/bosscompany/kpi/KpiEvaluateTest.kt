/*
 * Drives the KPI evaluation screens under Robolectric: each test logs a company in, seeds a scored
 * KPI through standIn.server, then walks from the dashboard through the detail and evaluator
 * activities into an evaluation and its indicator sheet. Each next activity is built from the
 * intent the previous one started, and standIn.settle() runs after taps so pending work finishes
 * before views are read. The dashboard and evaluation fields are set during that walk and read
 * later by assertions and by openSheet, so openEvaluator and evaluateFirstIndicator must run
 * first. Results are checked in the db tables and on screen.
 */
package co.evnero.bosscompany.kpi

import co.evnero.bosscompany.tapRow
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity
import co.evnero.bosscompany.module.kpi.dashboard.KpiDetailActivity
import co.evnero.bosscompany.module.kpi.dashboard.evaluator.KpiEvaluatorActivity
import co.evnero.bosscompany.module.kpi.evaluate.EvaluateKpiActivity
import kpi.evaluate.sheet.EvaluateKpiSheet
import android.Manifest
import java.time.LocalDate
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.kpi.reports.ui.KpiReportsBottomSheet
import co.evnero.bosscompany.helper.enums.KpiReports
import org.junit.Assert.assertEquals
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
class KpiEvaluateTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter, so each read goes through standIn.server at that moment instead of a value
     * captured when the test object was built.
     */
    private val db get() = standIn.server.db
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    /**
     * Set by openEvaluator and evaluateFirstIndicator; both are lateinit, so reading either before
     * those helpers run throws.
     */
    private lateinit var dashboard: KpiActivity
    private lateinit var evaluation: EvaluateKpiActivity

    /** A KPI of this month's period with Ana Putri evaluated by boss, opened down to her evaluations; the score row's number. */
    private fun openEvaluator(): Pair<KpiEvaluatorActivity, Any?> {
        val (period, template) = standIn.server.kpiMasterData(companyId)
        // Only the second element of scoredKpi's pair is kept;
        // anEvaluatorScoresAnEmployeeFromTheKpi uses it as the KpiEmployeeDetailNo key when
        // reading kpi_scores.
        val detailNo = standIn.server.scoredKpi(companyId, period, template, null).second

        dashboard = standIn.kpiDashboard(companyId)
        dashboard.findViewById<RecyclerView>(R.id.kpiListRv).tapRow(0)
        // nextStartedActivity takes the intent the dashboard started on the row tap, so the detail
        // activity gets the same extras the app passed.
        val detail = Robolectric.buildActivity(KpiDetailActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        detail.findViewById<RecyclerView>(R.id.kpiListDetailRv).tapRow(0)
        val evaluator = Robolectric.buildActivity(KpiEvaluatorActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // Settled once after the whole chain, before any caller reads the evaluator's views.
        standIn.settle()
        return evaluator to detailNo
    }

    /** The evaluation started from the evaluator screen, with the sheet of its first indicator open. */
    private fun evaluateFirstIndicator(evaluator: KpiEvaluatorActivity): Pair<EvaluateKpiActivity, EvaluateKpiSheet> {
        evaluator.findViewById<View>(R.id.startEvaluateFab).performClick()
        // Kept in the field so openSheet and the last test can reach the evaluation's list and
        // fragment manager later.
        evaluation = Robolectric.buildActivity(EvaluateKpiActivity::class.java, shadowOf(evaluator).nextStartedActivity).setup().get()
        standIn.settle()
        return evaluation to openSheet()
    }

    /** The sheet of the evaluation's first indicator, opened from its row. */
    private fun openSheet(): EvaluateKpiSheet {
        evaluation.findViewById<RecyclerView>(R.id.evaluateKpiRv).tapRow(0)
        standIn.settle()
        // single() fails the test if no sheet, or more than one sheet, is attached, for example
        // when an earlier sheet was not dismissed.
        return evaluation.supportFragmentManager.fragments.filterIsInstance<EvaluateKpiSheet>().single()
    }

    @Test
    fun anEvaluatorScoresAnEmployeeFromTheKpi() {
        val (evaluator, detailNo) = openEvaluator()
        val (evaluate, sheet) = evaluateFirstIndicator(evaluator)
        sheet.requireView().findViewById<EditText>(R.id.indicatorValueEt).setText("12")
        sheet.requireView().findViewById<View>(R.id.evaluateIndicatorSaveTv).performClick()
        standIn.settle()
        // The sheet save comes first, then the toolbar save; the toolbar save is the step after
        // which the activity must be finishing, as checked below.
        evaluate.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        // The score is looked up by the detail number from openEvaluator, so it checks the exact
        // row that was evaluated.
        assertEquals("12", db.find("kpi_scores", "KpiEmployeeDetailNo", detailNo)["Value"])
        assertTrue(evaluate.isFinishing)
        // 12 against a target of 10 is capped at the full weight of 100
        assertEquals("100", dashboard.periods.single().kpiList!!.single().employeeList!!.single().totalScore?.toBigDecimal()?.stripTrailingZeros()?.toPlainString())
    }

    @Test
    fun buildsTheReportOfOneEvaluator() {
        // Granted before the report is built, because the test later reads the shared report file
        // back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (evaluator, _) = openEvaluator()
        shadowOf(evaluator).clickMenuItem(R.id.itemReport)
        standIn.settle(1)
        // single() expects exactly one DialogFragment, the evaluator chooser; the cast to
        // AlertDialog gives access to its positive button.
        val choose = evaluator.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        // row 0 is "all evaluators", then each evaluator of the employee
        choose.findViewById<RecyclerView>(R.id.selectEvaluatorRv)!!.tapRow(1)
        choose.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()

        assertEquals(KpiReports.EMPLOYEE_EVALUATOR, evaluator.pendingReport)
        val kpi = evaluator.reportViewModel().reportResult.value!!.data!!
        // Picking row 1 instead of row 0 limits the report to one evaluator, so only boss is
        // listed.
        assertEquals(listOf("boss"), kpi.employeeList!!.single().evaluatorList!!.map { it.evaluatorUserName })
        val sheet = evaluator.supportFragmentManager.fragments.filterIsInstance<KpiReportsBottomSheet>().single()
        assertTrue(sheet.requireView().findViewById<TextView>(R.id.kpiReportFileNameTv).text.startsWith("KPI_Employee_"))

        // shared from the device's Documents folder
        sheet.requireView().findViewById<View>(R.id.kpiReportShareBt).performClick()
        // The started intent is a chooser wrapping the share intent in EXTRA_INTENT; that intent's
        // EXTRA_STREAM uri is opened through the content resolver.
        val share = shadowOf(evaluator).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(evaluator.contentResolver.openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.reader().readText().contains("Ana Putri"))
    }

    @Test
    fun fillsAnAutomaticValueFromTheEmployeesApprovedAbsencesInThePeriod() {
        val (evaluator, _) = openEvaluator()
        // Links the Deals closed indicator to the Absence days generator by copying its key; this
        // happens after openEvaluator but before evaluateFirstIndicator opens the evaluation.
        db.find("kpi_indicators", "KpiIndicatorName", "Deals closed")["KpiAutoGenerateNo"] = db.find("kpi_auto_generates", "KpiAutoGenerateName", "Absence days")["KpiAutoGenerateNo"]
        val today = LocalDate.now()
        val ana = db.find("employees", "EmployeeName", "Ana Putri")["EmployeeNo"]
        // two days in the period, and one refused request that doesn't count
        db.insert("absence_requests", "AbsenceRequestNo", mapOf("EmployeeNo" to ana, "RequestStatusID" to "2",
            "FromDate" to today.withDayOfMonth(1).toString(), "ToDate" to today.withDayOfMonth(2).toString()))
        // Status 3 here against 2 above: the expected value of 2 comes only from the first
        // request, days 1 and 2 counted inclusively.
        db.insert("absence_requests", "AbsenceRequestNo", mapOf("EmployeeNo" to ana, "RequestStatusID" to "3",
            "FromDate" to today.withDayOfMonth(3).toString(), "ToDate" to today.withDayOfMonth(3).toString()))
        val (_, sheet) = evaluateFirstIndicator(evaluator)

        sheet.requireView().findViewById<View>(R.id.getScoreAutoBt).performClick()
        standIn.settle()
        assertEquals("2", sheet.requireView().findViewById<EditText>(R.id.indicatorValueEt).text.toString())
    }

    @Test
    fun theNextSheetShowsItsIndicatorsOwnValueNotTheLastAutomaticOne() {
        // Runs the whole previous test, which leaves evaluation set and the sheet showing the
        // automatic value 2.
        fillsAnAutomaticValueFromTheEmployeesApprovedAbsencesInThePeriod()
        val sheet = evaluation.supportFragmentManager.fragments.filterIsInstance<EvaluateKpiSheet>().single().requireView()
        sheet.findViewById<EditText>(R.id.indicatorValueEt).setText("5")
        sheet.findViewById<View>(R.id.evaluateIndicatorSaveTv).performClick()
        standIn.settle()
        // openSheet taps the first row again, so the new sheet must show the saved 5, not the
        // earlier automatic 2.
        assertEquals("5", openSheet().requireView().findViewById<EditText>(R.id.indicatorValueEt).text.toString())
    }
}
