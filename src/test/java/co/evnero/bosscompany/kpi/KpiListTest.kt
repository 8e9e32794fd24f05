/*
 * Checks that the dashboard banners and the full period list cover every period. A second period
 * running from the 15th to the month end is added, each period gets one KPI, then the test follows
 * the banner whose name is the more string to the list activity and a list row to that period's
 * detail. The expected counts are three banners, two period rows and one KPI in the chosen period.
 */
package co.evnero.bosscompany.kpi

import co.evnero.bosscompany.tapRow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.kpi.dashboard.KpiListActivity
import co.evnero.bosscompany.module.kpi.dashboard.KpiListDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class KpiListTest {
    @get:Rule
    val standIn = StandInRule()

    private val db get() = standIn.server.db
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    @Test
    fun browsesEveryPeriodOfTheRangeAndTheKpisOfOne() {
        val (period, template) = standIn.server.kpiMasterData(companyId)
        val today = LocalDate.now()
        // Ends on lengthOfMonth, so the ToDate is valid in every month, for example the 28th in a
        // 28-day February.
        val second = db.insert("kpi_periods", "NorsaTecNo", mapOf("NorsaTecName" to "Second half", "FromDate" to today.withDayOfMonth(15).toString(),
            "ToDate" to today.withDayOfMonth(today.lengthOfMonth()).toString(), "CompanyID" to companyId))["NorsaTecNo"]
        db.insert("kpis", "KpiNo", mapOf("KpiName" to "Q4 sales", "NorsaTecNo" to period, "KpiTemplateNo" to template, "CompanyID" to companyId))
        db.insert("kpis", "KpiNo", mapOf("KpiName" to "Returns", "NorsaTecNo" to second, "KpiTemplateNo" to template, "CompanyID" to companyId))

        val dashboard = standIn.kpiDashboard(companyId)
        val banners = dashboard.findViewById<ViewPager>(R.id.norsaTecBannerVp)
        // Three pages for two periods; the page whose name text equals the more string is found
        // among the children next.
        assertEquals(3, banners.adapter!!.count)
        (0 until banners.childCount).map { banners.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.periodNameTv).text == dashboard.getString(R.string.more) }.performClick()
        val list = Robolectric.buildActivity(KpiListActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        standIn.settle()
        val periods = list.findViewById<RecyclerView>(R.id.kpiListRv)
        assertEquals(2, periods.adapter!!.itemCount)
        // Row 1 is expected to be Second half, which the name check on the detail confirms.
        periods.tapRow(1)
        val detail = Robolectric.buildActivity(KpiListDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        standIn.settle()

        assertEquals("Second half", detail.norsaTec.norsaTecName)
        // Only the Returns KPI was inserted for the second period.
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.kpiListDetailRv).adapter!!.itemCount)
    }
}
