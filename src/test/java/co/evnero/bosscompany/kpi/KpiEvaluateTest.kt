package co.evnero.bosscompany.kpi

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

    private val db get() = standIn.server.db
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    @Test
    fun anEvaluatorScoresAnEmployeeFromTheKpi() {
        val (period, template) = standIn.server.kpiMasterData(companyId)
        val kpi = db.insert("kpis", "KpiNo", mapOf("KpiName" to "Q4 sales", "NorsaTecNo" to period, "KpiTemplateNo" to template,
            "CompanyID" to companyId, "CreatedBy" to "boss", "CreatedOn" to "2026-12-01 08:00:00"))["KpiNo"]
        val indicator = db.where("kpi_template_details") { it["KpiTemplateNo"] == template }.single()["KpiIndicatorNo"]
        val detailNo = db.insert("kpi_scores", "KpiEmployeeDetailNo", mapOf("KpiNo" to kpi, "KpiEmployeeNo" to db.find("employees", "EmployeeName", "Ana Putri")["EmployeeNo"],
            "EvaluatorUserName" to "boss", "KpiIndicatorNo" to indicator, "Value" to null))["KpiEmployeeDetailNo"]

        val dashboard = Robolectric.buildActivity(KpiActivity::class.java, Intent(RuntimeEnvironment.getApplication(), KpiActivity::class.java)).setup().get()
        standIn.settle()
        dashboard.findViewById<RecyclerView>(R.id.kpiListRv).tapRow(0)
        val detail = Robolectric.buildActivity(KpiDetailActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        detail.findViewById<RecyclerView>(R.id.kpiListDetailRv).tapRow(0)
        val evaluator = Robolectric.buildActivity(KpiEvaluatorActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        standIn.settle()
        evaluator.findViewById<View>(R.id.startEvaluateFab).performClick()
        val evaluate = Robolectric.buildActivity(EvaluateKpiActivity::class.java, shadowOf(evaluator).nextStartedActivity).setup().get()
        standIn.settle()

        evaluate.findViewById<RecyclerView>(R.id.evaluateKpiRv).tapRow(0)
        standIn.settle()
        val sheet = evaluate.supportFragmentManager.fragments.filterIsInstance<EvaluateKpiSheet>().single()
        sheet.requireView().findViewById<EditText>(R.id.indicatorValueEt).setText("12")
        sheet.requireView().findViewById<View>(R.id.evaluateIndicatorSaveTv).performClick()
        standIn.settle()
        evaluate.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        assertEquals("12", db.find("kpi_scores", "KpiEmployeeDetailNo", detailNo)["Value"])
        assertTrue(evaluate.isFinishing)
        // 12 against a target of 10 is capped at the full weight of 100
        assertEquals("100", dashboard.periods.single().kpiList!!.single().employeeList!!.single().totalScore?.toBigDecimal()?.stripTrailingZeros()?.toPlainString())
    }
}
