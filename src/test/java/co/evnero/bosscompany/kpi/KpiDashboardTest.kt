/*
 * Robolectric tests check the KPI dashboard of a company that is logged in before each test. They
 * cover the periods it lists, its banner pager and KPI list, the detail opened from a row, and the
 * date filter dialog that changes which periods show. KPI data comes either from standIn.server
 * helpers or from rows inserted straight into kpi_periods. Each dashboard is built by
 * standIn.kpiDashboard only after that data exists.
 */
package co.evnero.bosscompany.kpi

import co.evnero.bosscompany.tapRow
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.kpi.dashboard.KpiDetailActivity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.kpi.dashboard.DateFilterDialog
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import co.evnero.bosscompany.task.setDate

@RunWith(RobolectricTestRunner::class)
class KpiDashboardTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter read on each use, so it always returns the database of standIn's current server.
     */
    private val db get() = standIn.server.db
    private lateinit var companyId: String

    @Before
    fun logIn() {
        // logInCompany returns the company id that later inserts and helpers key their rows on.
        companyId = logInCompany(standIn)
    }

    @Test
    fun showsTheKpisOfThisMonthsPeriodsAndOpensOne() {
        val (period, template) = standIn.server.kpiMasterData(companyId)
        // Scores the KPI for the period and template just created, with the value 8.
        standIn.server.scoredKpi(companyId, period, template, "8")
        val dashboard = standIn.kpiDashboard(companyId)

        assertEquals(listOf("This month"), dashboard.periods.map { it.norsaTecName })
        assertEquals(2, dashboard.findViewById<ViewPager>(R.id.norsaTecBannerVp).adapter!!.count)
        val list = dashboard.findViewById<RecyclerView>(R.id.kpiListRv)
        assertEquals(1, list.adapter!!.itemCount)
        list.tapRow(0)
        // The detail activity is built from the intent that the row tap started.
        val detail = Robolectric.buildActivity(KpiDetailActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        // The total score checked next may come back as 80.0; toBigDecimal, stripTrailingZeros and
        // toPlainString turn that into 80, so the text matches whatever the scale.
        assertEquals("Q4 sales", detail.kpiList.kpiName)
        // 8 of a target of 10 on the only indicator (weight 100)
        assertEquals("80", detail.kpiList.employeeList!!.single().totalScore?.toBigDecimal()?.stripTrailingZeros()?.toPlainString())
    }

    @Test
    fun changesTheDateRangeToMonthsWithOtherPeriods() {
        // This period lies outside the dashboard's starting range, so the period list begins
        // empty.
        db.insert("kpi_periods", "NorsaTecNo", mapOf("NorsaTecName" to "Q1 2025", "FromDate" to "2025-01-01", "ToDate" to "2025-03-31", "CompanyID" to companyId))
        val dashboard = standIn.kpiDashboard(companyId)
        assertEquals(emptyList<String>(), dashboard.periods.map { it.norsaTecName })

        dashboard.findViewById<View>(R.id.filterPeriodRl).performClick()
        standIn.settle(1)
        // The dialog fragment's dialog is a framework AlertDialog, not the appcompat one.
        val filter = (dashboard.supportFragmentManager.fragments.filterIsInstance<DateFilterDialog>().single().dialog as android.app.AlertDialog)
        filter.findViewById<View>(R.id.fromDateLl).performClick()
        // Both ends get the same day; the assertions below expect the range to come out as the
        // full second month.
        standIn.setDate(2025, 1, 10)
        filter.findViewById<View>(R.id.toDateLl).performClick()
        standIn.setDate(2025, 1, 10)
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()

        // a month picked: from its first day to its last
        assertEquals("2025-02-01" to "2025-02-28", dashboard.fromDate to dashboard.toDate)
        // The Q1 period overlaps that month and now appears in the list.
        assertEquals(listOf("Q1 2025"), dashboard.periods.map { it.norsaTecName })
        // The label writes each end as a two-digit day, the full month name and the year, with a
        // dash between the two ends.
        assertEquals("01 February 2025 - 28 February 2025", dashboard.findViewById<TextView>(R.id.a_dateTv).text.toString())
    }

}
