/*
 * Robolectric tests of the lead list that opens when a status chip on the CRM dashboard is tapped.
 * Each test first writes status and lead rows into the rule's server db and then calls openCrm. It
 * taps a chip, takes the LeadListActivity that opens, and reads the lead names shown on the
 * ViewPager's current page through shownLeads. The first test also deletes a lead from a row and
 * checks both the db and the page. The other two tests type into the toolbar's SearchView.
 */
package co.evnero.bosscompany.crm

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.crm.leadlist.LeadListFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.crm.leadlist.LeadListActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LeadListTest {
    @get:Rule val standIn = StandInRule()

    /** The lead names on the page of the list that shows. */
    private fun shownLeads(list: LeadListActivity): List<String> {
        // A ViewPager keeps neighbouring pages alive, so the fragment manager can hold several
        // LeadListFragments. The fragment is matched by tabPosition, not taken by list order, and
        // first throws if no fragment has that position.
        val page = list.findViewById<ViewPager>(R.id.leadListVp).currentItem
        val rows = list.supportFragmentManager.fragments.filterIsInstance<LeadListFragment>().first { it.tabPosition == page }
            .requireView().findViewById<RecyclerView>(R.id.leadListRv).laidOut()
        // Only attached child views are read, so the result is the rows that were laid out, in
        // display order, not every adapter item.
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.leadNameTv).text.toString() }
    }

    @Test
    fun opensOnTheTappedStatusWithItsLeadsAndDeletesOne() {
        val company = standIn.crmCompany()
        val owner = standIn.server.db.where("employees") { true }.first()
        val globex = standIn.server.db.where("leadCompanies") { true }.first()
        // Two statuses are made, with order numbers 1 and 2, and each gets one lead. The second
        // lead gets the second status, the one whose chip is tapped below.
        for ((name, status) in listOf("Rina" to standIn.status(company, "New", 1), "Adi" to standIn.status(company, "Won", 2)))
            standIn.server.db.insert("leads", "LeadNo", mapOf("CompanyID" to company, "LeadName" to name, "Title" to "Buyer", "LeadStatusNo" to status["LeadStatusNo"],
                "LeadSourceNo" to "1", "EmployeeNo" to owner["EmployeeNo"], "LeadCompanyNo" to globex["LeadCompanyNo"], "LeadDate" to "2026-12-01"))
        val crm = standIn.openCrm()
        // Chip index 1 opens the list on the page of the second status, so only that status's lead
        // is expected.
        crm.findViewById<RecyclerView>(R.id.manageStatusRv).laidOut().getChildAt(1).performClick()
        val list = standIn.nextActivity(crm, LeadListActivity::class.java).get()

        assertEquals(listOf("Adi"), shownLeads(list))
        // Page 0 holds leads of both statuses. The expected order is not the order the rows were
        // inserted.
        list.findViewById<ViewPager>(R.id.leadListVp).currentItem = 0
        assertEquals(listOf("Adi", "Rina"), shownLeads(list))

        // shownLeads just laid this RecyclerView out, so its children can be read here without
        // laying it out again.
        val rows = list.supportFragmentManager.fragments.filterIsInstance<LeadListFragment>().first { it.tabPosition == 0 }
            .requireView().findViewById<RecyclerView>(R.id.leadListRv)
        rows.getChildAt(0).findViewById<android.view.View>(R.id.leadDeleteBt).performClick()
        standIn.confirmDialog()

        // Both the stored rows and the refreshed page must keep only the other lead.
        assertEquals(listOf("Rina"), standIn.server.db.where("leads") { true }.map { it["LeadName"] })
        assertEquals(listOf("Rina"), shownLeads(list))
    }

    @Test
    fun searchesTheShownTabByNameTitleOrCompany() {
        val company = standIn.crmCompany()
        val new = standIn.status(company, "New", 1)
        val owner = standIn.server.db.where("employees") { true }.first()
        val globex = standIn.server.db.where("leadCompanies") { true }.first()
        // Both leads share one status, and only the second has the title "Owner". The query "own"
        // appears in neither name, so it must match that title case-insensitively.
        for ((name, title) in listOf("Rina" to "Buyer", "Adi" to "Owner"))
            standIn.server.db.insert("leads", "LeadNo", mapOf("CompanyID" to company, "LeadName" to name, "Title" to title, "LeadStatusNo" to new["LeadStatusNo"],
                "LeadSourceNo" to "1", "EmployeeNo" to owner["EmployeeNo"], "LeadCompanyNo" to globex["LeadCompanyNo"], "LeadDate" to "2026-12-01"))
        val crm = standIn.openCrm()
        crm.findViewById<RecyclerView>(R.id.manageStatusRv).laidOut().getChildAt(0).performClick()
        val list = standIn.nextActivity(crm, LeadListActivity::class.java).get()

        // shadowOf exposes the options menu the activity created. setQuery with submit true runs
        // the search on the shown tab.
        val search = org.robolectric.Shadows.shadowOf(list).optionsMenu.findItem(R.id.itemSearch).actionView as androidx.appcompat.widget.SearchView
        search.setQuery("own", true)
        assertEquals(listOf("Adi"), shownLeads(list))
    }

    @Test
    fun searchesPastLeadsWithoutATitleOrACompany() {
        val company = standIn.crmCompany()
        val new = standIn.status(company, "New", 1)
        val owner = standIn.server.db.where("employees") { true }.first()
        val globex = standIn.server.db.where("leadCompanies") { true }.first()
        // Three leads are made: one has both a title and a lead company, one has a null title and
        // one has a null company. The query "buy" must still reach past the null fields and match
        // only the first.
        for ((name, title, lc) in listOf(Triple("Rina", "Buyer", globex["LeadCompanyNo"]), Triple("Sam", null, globex["LeadCompanyNo"]), Triple("Tia", "Owner", null)))
            standIn.server.db.insert("leads", "LeadNo", mapOf("CompanyID" to company, "LeadName" to name, "Title" to title, "LeadStatusNo" to new["LeadStatusNo"],
                "LeadSourceNo" to "1", "EmployeeNo" to owner["EmployeeNo"], "LeadCompanyNo" to lc, "LeadDate" to "2026-12-01"))
        val crm = standIn.openCrm()
        crm.findViewById<RecyclerView>(R.id.manageStatusRv).laidOut().getChildAt(0).performClick()
        val list = standIn.nextActivity(crm, LeadListActivity::class.java).get()

        val search = org.robolectric.Shadows.shadowOf(list).optionsMenu.findItem(R.id.itemSearch).actionView as androidx.appcompat.widget.SearchView
        search.setQuery("buy", true)
        assertEquals(listOf("Rina"), shownLeads(list))
    }
}
