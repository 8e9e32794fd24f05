/*
 * Checks the KPI growth chart: one KPI is seeded with the value 5, the growth screen is opened
 * from the KPI menu, and the filter activity is used to pick a template, a period and an employee
 * before its save button returns to the chart. Each picker runs through standIn.pick on the
 * filter, and the first bar data set is read once everything has settled.
 */
package co.evnero.bosscompany.kpi

import co.evnero.bosscompany.tapRow
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.kpi.growth.KpiGrowthActivity
import co.evnero.bosscompany.module.kpi.growth.KpiGrowthFilterActivity
import com.github.mikephil.charting.charts.BarChart
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KpiGrowthTest {
    @get:Rule
    val standIn = StandInRule()

    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    @Test
    fun chartsTheScoreOfTheChosenEmployeesOverTheChosenPeriods() {
        val (period, template) = standIn.server.kpiMasterData(companyId)
        // The returned pair is not needed; only the scored value 5 matters for the bar height
        // checked below.
        standIn.server.scoredKpi(companyId, period, template, "5")

        val growth = standIn.fromKpiMenu(companyId, R.id.kpiGrowthScoreLl, KpiGrowthActivity::class.java)
        shadowOf(growth).clickMenuItem(R.id.itemFilter)
        val filter = Robolectric.buildActivity(KpiGrowthFilterActivity::class.java, shadowOf(growth).nextStartedActivity).setup().get()
        standIn.settle()
        filter.findViewById<View>(R.id.kpiFilterTemplateLl).performClick()
        standIn.pick(filter) { it.findViewById<RecyclerView>(R.id.kpiFilterRv).tapRow(0) }
        filter.findViewById<View>(R.id.kpiFilterPeriodLl).performClick()
        // The period and employee pickers need their save fab after the row tap, while the
        // template picker closes on the tap alone.
        standIn.pick(filter) { it.findViewById<RecyclerView>(R.id.kpiFilterRv).tapRow(0); it.findViewById<View>(R.id.kpiFilterSaveFab).performClick() }
        filter.findViewById<View>(R.id.kpiFilterEmployeeLl).performClick()
        standIn.pick(filter) { it.findViewById<RecyclerView>(R.id.kpiFilterRv).tapRow(0); it.findViewById<View>(R.id.kpiFilterSaveFab).performClick() }
        filter.findViewById<View>(R.id.kpiFilterSaveBt).performClick()
        standIn.settle()

        val bars = growth.findViewById<BarChart>(R.id.kpiStatisticBarChart).data!!.getDataSetByIndex(0)
        // The label is cut before " (" so only the employee name is compared, whatever follows in
        // brackets.
        assertEquals("Ana Putri", bars.label.substringBefore(" ("))
        // 5 of a target of 10 on the only indicator (weight 100)
        assertEquals(listOf(50f), bars.entries.map { it.y })
    }
}
