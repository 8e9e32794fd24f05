/*
 * Exercises the KPI create screen reached from the dashboard's add button. Name, template, period,
 * employees and evaluators are chosen through picker activities opened from it, and saving writes
 * a kpis row and kpi_scores rows. Each picker is driven by pick, which passes the picker activity
 * to the lambda; the row taps and the save fab inside it decide what comes back. The second test
 * checks the picker search and that the save button's enabled state depends on an evaluator being
 * chosen.
 */
package co.evnero.bosscompany.kpi

import co.evnero.bosscompany.row
import co.evnero.bosscompany.tapRow
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.kpi.dashboard.KpiManageActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KpiManageTest {
    @get:Rule
    val standIn = StandInRule()

    private val db get() = standIn.server.db
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    /**
     * Shorthand for standIn.pick so the tests pass only the opener and the actions on the picker.
     */
    private fun pick(opener: AppCompatActivity, act: (Activity) -> Unit) = standIn.pick(opener, act)

    /**
     * This row works on an Activity and taps a row of the picker's kpiFilterRv; evaluators.row(0)
     * at the end is on a RecyclerView, so it uses the imported row instead.
     */
    private fun Activity.row(position: Int) = findViewById<RecyclerView>(R.id.kpiFilterRv).tapRow(position)

    @Test
    fun createsAKpiFromTheDashboard() {
        val (period, template) = standIn.server.kpiMasterData(companyId)
        val dashboard = standIn.kpiDashboard(companyId)
        dashboard.findViewById<View>(R.id.addNewKpi).performClick()
        val manage = Robolectric.buildActivity(KpiManageActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        standIn.settle()
        // Save starts disabled while the required fields are still empty.
        assertFalse(manage.findViewById<View>(R.id.kpiSaveBt).isEnabled)

        manage.findViewById<XEditText>(R.id.kpiNameXet).setText("Q4 sales")
        manage.findViewById<View>(R.id.kpiFilterTemplateLl).performClick()
        pick(manage) { it.row(0) }
        manage.findViewById<View>(R.id.kpiFilterPeriodLl).performClick()
        pick(manage) { it.row(0) }
        manage.findViewById<View>(R.id.kpiFilterEmployeeLl).performClick()
        pick(manage) { it.row(0); it.findViewById<View>(R.id.kpiFilterSaveFab).performClick() }
        manage.findViewById<View>(R.id.addTv).performClick()
        manage.findViewById<RecyclerView>(R.id.evaluatorRv).tapRow(0)
        pick(manage) { it.row(0); it.findViewById<View>(R.id.kpiFilterSaveFab).performClick() }
        manage.findViewById<View>(R.id.kpiSaveBt).performClick()
        standIn.settle()

        // single() asserts that exactly one KPI was written for the company.
        val kpi = db.where("kpis") { it["CompanyID"] == companyId }.single()
        assertEquals(listOf("Q4 sales", period, template), listOf(kpi["KpiName"], kpi["NorsaTecNo"], kpi["KpiTemplateNo"]))
        val scores = db.where("kpi_scores") { it["KpiNo"] == kpi["KpiNo"] }
        // The scores must hold exactly the one employee and evaluator picked, resolved to a name
        // through the employees table.
        assertEquals(listOf("Ana Putri" to "boss"), scores.map { db.find("employees", "EmployeeNo", it["KpiEmployeeNo"])["EmployeeName"] to it["EvaluatorUserName"] })
        assertTrue(manage.isFinishing)
    }

    @Test
    fun showsTheWholeListAgainOnAClearedSearchAndNeedsAnEvaluatorToSave() {
        standIn.server.kpiMasterData(companyId)
        val dashboard = standIn.kpiDashboard(companyId)
        dashboard.findViewById<View>(R.id.addNewKpi).performClick()
        val manage = Robolectric.buildActivity(KpiManageActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        standIn.settle()
        manage.findViewById<XEditText>(R.id.kpiNameXet).setText("Q4 sales")
        for (filter in listOf(R.id.kpiFilterTemplateLl, R.id.kpiFilterPeriodLl)) {
            manage.findViewById<View>(filter).performClick()
            pick(manage) {
                // Typing a name that matches nothing and then clearing it must bring the full list
                // back, so row 0 can still be tapped.
                it.findViewById<EditText>(R.id.kpiFilterSearchEt).apply { setText("no such name"); setText("") }
                assertEquals(View.VISIBLE, it.findViewById<View>(R.id.kpiFilterRv).visibility)
                it.row(0)
            }
        }
        manage.findViewById<View>(R.id.kpiFilterEmployeeLl).performClick()
        pick(manage) { it.row(0); it.findViewById<View>(R.id.kpiFilterSaveFab).performClick() }
        manage.findViewById<View>(R.id.addTv).performClick()
        val evaluators = manage.findViewById<RecyclerView>(R.id.evaluatorRv)
        evaluators.tapRow(0)
        pick(manage) { it.row(0); it.findViewById<View>(R.id.kpiFilterSaveFab).performClick() }
        assertTrue(manage.findViewById<View>(R.id.kpiSaveBt).isEnabled)

        // Removing the only evaluator must disable save again, even though every other field is
        // still set.
        evaluators.row(0).findViewById<View>(R.id.removeEvaluatorIv).performClick()
        assertFalse(manage.findViewById<View>(R.id.kpiSaveBt).isEnabled)
    }
}
