package co.evnero.bosscompany.crm

import android.Manifest
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core.ui.ExportUtils
import app.crm.chart.DateFilterDialog
import app.prefs.Preferences
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.module.crm.CrmActivity
import co.evnero.bosscompany.module.crm.statistic.CrmMoreChartsActivity
import co.evnero.bosscompany.module.crm.statistic.linechart.LineChartDetailsActivity
import co.evnero.bosscompany.module.crm.statistic.piechart.PieChartDetailsActivity
import com.github.mikephil.charting.charts.PieChart
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.routes.CoreRoutes
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class CrmStatisticsTest {
    @get:Rule val standIn = StandInRule()
    private lateinit var company: String
    private lateinit var statuses: List<Map<String, Any>>
    private val today = LocalDate.now()

    /** Statuses New and Won; Budi owns Rina (New, website, today) and Lama (New, website, two years ago), Sari owns Tono (Won, referral, two months ago). */
    @Before
    fun seed() {
        company = standIn.crmCompany()
        statuses = listOf(standIn.status(company, "New", 1), standIn.status(company, "Won", 2))
        val budi = standIn.server.db.where("employees") { true }.first()
        val sari = standIn.server.db.insert("employees", "EmployeeNo", mapOf("CompanyID" to company, "EmployeeName" to "Sari Sales", "EmployeeID" to "E-2"))
        val globex = standIn.server.db.where("leadCompanies") { true }.first()
        for ((name, owner, status, source, date) in listOf(
            Lead("Rina", budi, 0, "1", today), Lead("Lama", budi, 0, "1", today.minusYears(2)), Lead("Tono", sari, 1, "2", today.minusMonths(2))))
            standIn.server.db.insert("leads", "LeadNo", mapOf("CompanyID" to company, "LeadName" to name, "Title" to "Buyer", "LeadStatusNo" to statuses[status]["LeadStatusNo"],
                "LeadSourceNo" to source, "EmployeeNo" to owner["EmployeeNo"], "LeadCompanyNo" to globex["LeadCompanyNo"], "LeadDate" to date.toString()))
    }

    private data class Lead(val name: String, val owner: Map<String, Any>, val status: Int, val source: String, val date: LocalDate)

    /** Taps the dashboard's chart page labelled [label] (the last page, with no label, opens all charts). */
    private fun tapChartPage(crm: CrmActivity, label: String) {
        val pager = crm.findViewById<ViewPager>(R.id.leadsChartVp)
        pager.measure(0, 0); pager.layout(0, 0, 1000, 1000)
        (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.crmChartLabelTv).text.toString() == label }.performClick()
    }

    private fun rowTexts(list: RecyclerView, id: Int) = (0 until list.laidOut().childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun allChartsShowTheStoredLeadsAndOpenTheirDetails() {
        val crm = standIn.openCrm()
        tapChartPage(crm, "")
        val charts = standIn.nextActivity(crm, CrmMoreChartsActivity::class.java).get()

        val cards = charts.findViewById<RecyclerView>(R.id.crmChartsRv)
        assertEquals(listOf("Leads created statistic", "Leads growth statistic", "Lead source statistic", "Lead status statistic",
            "Lead industry statistic", "Lead owner statistic"), rowTexts(cards, R.id.crmChartLabelTv))
        val owners = cards.getChildAt(5).findViewById<PieChart>(R.id.crmPieChart).data.dataSet.entries.map { it.value }
        assertEquals(listOf(2f, 1f), owners)
        val others = charts.findViewById<RecyclerView>(R.id.crmOtherChartsRv)
        others.laidOut().getChildAt(0).performClick()
        val next = shadowOf(charts).nextStartedActivity
        assertEquals(LineChartDetailsActivity::class.java.name, next.component?.className)
        assertEquals("LEADS_YEARLY_CREATED", next.getStringExtra("crmStatistic"))
    }

    @Test
    fun leadsCreatedFollowTheDateFilterAndListEachOwnersLeads() {
        val crm = standIn.openCrm()
        tapChartPage(crm, "Leads created statistic")
        val details = standIn.nextActivity(crm, LineChartDetailsActivity::class.java).get()
        assertEquals("2", details.findViewById<TextView>(R.id.crmStatsLeadsCountTv).text.toString())
        val owners = details.findViewById<RecyclerView>(R.id.crmStatsRv)
        assertEquals(listOf("Budi Sales", "Sari Sales"), rowTexts(owners, R.id.employeeNameTv))

        details.findViewById<View>(R.id.crmStatsDateTv).performClick()
        standIn.settle()
        val filter = details.supportFragmentManager.fragments.filterIsInstance<DateFilterDialog>().single()
        filter.fromDatePicker.updateDate(today.year, today.monthValue - 1, 1)
        filter.fromDatePicker.onClick(filter.fromDatePicker, DialogInterface.BUTTON_POSITIVE)
        (filter.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertEquals("1", details.findViewById<TextView>(R.id.crmStatsLeadsCountTv).text.toString())
        assertEquals(listOf("Budi Sales"), rowTexts(owners, R.id.employeeNameTv))

        owners.getChildAt(0).findViewById<RecyclerView>(R.id.crmStatsStatusRv).laidOut().getChildAt(0).performClick()
        standIn.settle()
        val leads = (details.supportFragmentManager.fragments.last() as DialogFragment).dialog!!.findViewById<RecyclerView>(R.id.dialogRv)
        assertEquals(listOf("Rina"), rowTexts(leads, R.id.leadNameTv))
    }

    @Test
    fun leadSourcesShowTheirSharesAndListTheirLeads() {
        val crm = standIn.openCrm()
        tapChartPage(crm, "Lead source statistic")
        val details = standIn.nextActivity(crm, PieChartDetailsActivity::class.java).get()

        assertEquals("2", details.findViewById<TextView>(R.id.crmStatsLeadsCountTv).text.toString())
        val rows = details.findViewById<RecyclerView>(R.id.crmStatsRv)
        assertEquals(listOf("Website", "Referral"), rowTexts(rows, R.id.statisticNameTv))
        assertEquals(listOf("1", "1"), rowTexts(rows, R.id.statisticTotalTv))
        rows.getChildAt(1).performClick()
        standIn.settle()
        assertEquals(listOf("Tono"), rowTexts(latestDialog().findViewById(R.id.dialogRv)!!, R.id.leadNameTv))
    }

    @Test
    fun exportsTheStatusChangesOfEveryStatusAsCsv() {
        standIn.server.db.insert("leadStatusHistories", "LeadStatusHistoryNo", mapOf("LeadNo" to standIn.server.db.where("leads") { it["LeadName"] == "Tono" }.single()["LeadNo"],
            "LeadStatusNo" to statuses[1]["LeadStatusNo"], "StatusDate" to today.toString()))
        val row = standIn.server.db.where("companies") { it["CompanyID"].toString() == company }.single()
        GlobalContext.get().get<Preferences>().company = Gson().fromJson(Gson().toJson(CoreRoutes.publicCompany(row)), Company::class.java)
        standIn.openCrm()
        val details = org.robolectric.Robolectric.buildActivity(PieChartDetailsActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), PieChartDetailsActivity::class.java).putExtra("crmStatistic", "LEADS_STATUS_CHANGE")).setup().get()
        standIn.settle()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        details.findViewById<View>(R.id.crmStatsDownloadReportIv).performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()

        val csv = ExportUtils.exportFolder().listFiles()!!.single { it.name.endsWith("LeadStatusChange - Acme Ltd.csv") }.readLines()
        assertEquals(listOf("No,Lead Status,Total,Percentage", "1,New,0,0", "2,Won,1,100.00"), csv.subList(5, 8))
    }
}
