package co.evnero.bosscompany.crm

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrmDashboardTest {
    @get:Rule val standIn = StandInRule()

    @Test
    fun showsTheStatusesWithTheirLeadCountsAndTheLatestLeads() {
        val company = standIn.crmCompany()
        val status = standIn.server.db.insert("leadStatuses", "LeadStatusNo", mapOf("CompanyID" to company, "LeadStatusName" to "New", "HexColor" to "#3399FF", "OrderNo" to "1"))
        val globex = standIn.server.db.where("leadCompanies") { true }.first()
        val owner = standIn.server.db.where("employees") { true }.first()
        standIn.server.db.insert("leads", "LeadNo", mapOf("CompanyID" to company, "LeadName" to "Rina", "Title" to "Buyer", "LeadStatusNo" to status["LeadStatusNo"],
            "LeadSourceNo" to "1", "EmployeeNo" to owner["EmployeeNo"], "LeadCompanyNo" to globex["LeadCompanyNo"], "LeadDate" to "2026-12-01"))

        val crm = standIn.openCrm()

        val chips = crm.findViewById<RecyclerView>(R.id.manageStatusRv).laidOut()
        assertEquals("New (1)", chips.getChildAt(0).findViewById<TextView>(R.id.leadStatusNameTv).text.toString())
        val leads = crm.findViewById<RecyclerView>(R.id.latestLeadsRv).laidOut()
        assertEquals("Rina", leads.getChildAt(0).findViewById<TextView>(R.id.leadNameTv).text.toString())
        val companies = crm.findViewById<RecyclerView>(R.id.recentCompaniesRv).laidOut()
        assertEquals("1", companies.getChildAt(0).findViewById<TextView>(R.id.leadCompanyTotalTv).text.toString())
    }
}
