/*
 * Robolectric tests of the CRM lead-list filter screen and the picker screens it starts for
 * owners, sources, companies and dates. Each test seeds a company with two owners, two lead
 * companies and one status, then opens the lead list from the dashboard's first status chip. It
 * sets choices through choose(), which feeds each picker's result back to the filter by hand, and
 * applies them. The visible leads of the list's current tab are compared, sorted, against the
 * expected names.
 */
package co.evnero.bosscompany.crm

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.crm.leadlist.LeadListFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.crm.leadlist.LeadListActivity
import co.evnero.bosscompany.module.crm.leadlist.filter.FilterLeadActivity
import co.evnero.bosscompany.module.crm.leadlist.filter.FilterLeadDateActivity
import co.evnero.bosscompany.module.crm.leadlist.filter.MultiSelectFilterCompanyActivity
import co.evnero.bosscompany.module.crm.leadlist.filter.MultiSelectFilterEmployeeActivity
import co.evnero.bosscompany.module.crm.leadlist.filter.MultiSelectFilterSourceActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FilterLeadTest {
    @get:Rule val standIn = StandInRule()

    /** Budi's and Sari's leads of status New, from Globex unless said, dated 1 December 2026 unless said. */
    private fun seed(vararg leads: Map<String, String>) {
        val company = standIn.crmCompany()
        val budi = standIn.server.db.where("employees") { true }.first()["EmployeeNo"].toString()
        val sari = standIn.server.db.insert("employees", "EmployeeNo", mapOf("CompanyID" to company, "EmployeeName" to "Sari", "EmployeeID" to "E-2", "UserName" to "sari"))["EmployeeNo"].toString()
        val globex = standIn.server.db.where("leadCompanies") { true }.first()["LeadCompanyNo"].toString()
        val initech = standIn.server.db.insert("leadCompanies", "LeadCompanyNo", mapOf("CompanyID" to company, "LeadCompanyName" to "Initech"))["LeadCompanyNo"].toString()
        val status = standIn.status(company, "New", 1)["LeadStatusNo"].toString()
        for (lead in leads) standIn.server.db.insert("leads", "LeadNo", mapOf("CompanyID" to company, "LeadName" to lead["name"], "Title" to "Buyer",
            "LeadStatusNo" to status, "LeadSourceNo" to (lead["source"] ?: "1"), "EmployeeNo" to (if (lead["owner"] == "Sari") sari else budi),
            "LeadCompanyNo" to (if (lead["company"] == "Initech") initech else globex), "LeadDate" to (lead["date"] ?: "2026-12-01")))
    }

    /** The lead list as the dashboard's status chip opens it, and the filter opened from its menu. */
    private fun openFilter(list: LeadListActivity? = null): Pair<LeadListActivity, FilterLeadActivity> {
        // When a list is passed in, the filter is opened from that same list, so a test can check
        // that list's rows after the filter is applied.
        val leads = list ?: run {
            val crm = standIn.openCrm()
            crm.findViewById<RecyclerView>(R.id.manageStatusRv).laidOut().getChildAt(0).performClick()
            standIn.nextActivity(crm, LeadListActivity::class.java).get().also { standIn.settle() }
        }
        leads.findViewById<View>(R.id.itemFilter).performClick()
        return leads to standIn.nextActivity(leads, FilterLeadActivity::class.java).get()
    }

    private fun shownLeads(list: LeadListActivity): List<String> {
        val page = list.findViewById<ViewPager>(R.id.leadListVp).currentItem
        // The fragment whose tabPosition matches the pager's current page is the visible one.
        // Names are sorted so row order does not matter.
        val rows = list.supportFragmentManager.fragments.filterIsInstance<LeadListFragment>().first { it.tabPosition == page }
            .requireView().findViewById<RecyclerView>(R.id.leadListRv).laidOut()
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.leadNameTv).text.toString() }.sorted()
    }

    /** Opens the filter's row [row], lets [pick] act on the picker it starts, and hands the picker's answer back. */
    private fun <T : Activity> choose(filter: FilterLeadActivity, row: Int, type: Class<T>, pick: (T) -> Unit) {
        filter.findViewById<View>(row).performClick()
        val picker = standIn.nextActivity(filter, type).get()
        pick(picker)
        picker.findViewById<View>(R.id.activateFilterBt).performClick()
        // Activating the picker sets its result. receiveResult hands the picker's intent, result
        // code and data to the filter, as a returning activity would.
        shadowOf(filter).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Taps the rows of the picker's list [listId] named [names]. */
    private fun Activity.tap(listId: Int, vararg names: String) {
        // Every row whose filterNameTv text matches one of the names is clicked once.
        val rows = findViewById<RecyclerView>(listId).laidOut()
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.filterNameTv).text in names }.forEach { it.performClick() }
    }

    private fun pickDate(activity: FilterLeadDateActivity, row: Int, year: Int, month: Int, day: Int) {
        // DatePickerDialog months start at 0, so the callers' 11 means December.
        activity.findViewById<View>(row).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, month, day) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle(1)
    }

    @Test
    fun narrowsTheLeadListByOwnerSourceCompanyAndDates() {
        // Each lead differs from Rina in one field, so each filter below removes one lead: Adi by
        // owner, Tono by source, Wati by company and Lina by date.
        seed(mapOf("name" to "Rina"), mapOf("name" to "Adi", "owner" to "Sari"), mapOf("name" to "Tono", "source" to "2"),
            mapOf("name" to "Wati", "company" to "Initech"), mapOf("name" to "Lina", "date" to "2026-10-01"))
        val (list, first) = openFilter()
        assertEquals(listOf("Adi", "Lina", "Rina", "Tono", "Wati"), shownLeads(list))
        first.onSupportNavigateUp() // left without a filter, the screen opened again gets the kept and the reloaded employee list
        val filter = openFilter(list).second

        // With two employees, tapping Sari leaves only Budi's leads, so Adi drops out.
        choose(filter, R.id.filterEmployeeRl, MultiSelectFilterEmployeeActivity::class.java) { it.tap(R.id.filterEmployeeRv, "Sari") }
        choose(filter, R.id.filterSourceRl, MultiSelectFilterSourceActivity::class.java) {
            shadowOf(it).clickMenuItem(R.id.itemSelectAll)
            it.tap(R.id.filterSourceRv, "Website")
        }
        choose(filter, R.id.filterCompanyRl, MultiSelectFilterCompanyActivity::class.java) { it.tap(R.id.filterCompanyRv, "Initech") }
        choose(filter, R.id.filterDateRl, FilterLeadDateActivity::class.java) {
            // The switch turns the date range on; 1 to 31 December 2026 leaves out Lina, dated 1
            // October.
            it.findViewById<View>(R.id.toolbarSwitch).performClick()
            pickDate(it, R.id.filterFromDateRl, 2026, 11, 1)
            pickDate(it, R.id.filterToDateRl, 2026, 11, 31)
        }
        assertEquals("1 ${filter.getString(R.string.selected)}", filter.findViewById<TextView>(R.id.filterSelectedSourceTv).text.toString())
        filter.findViewById<View>(R.id.activateFilterBt).performClick()
        standIn.settle()

        assertEquals(listOf("Rina"), shownLeads(list))
    }

    @Test
    fun clearingTheCompanySearchListsEveryCompanyAgain() {
        seed()
        val filter = openFilter().second
        filter.findViewById<View>(R.id.filterCompanyRl).performClick()
        val picker = standIn.nextActivity(filter, MultiSelectFilterCompanyActivity::class.java).get()
        val search = shadowOf(picker).optionsMenu.findItem(R.id.itemSearch).actionView as androidx.appcompat.widget.SearchView
        search.setQuery("ini", true)
        search.setQuery("", false)
        val rows = picker.findViewById<RecyclerView>(R.id.filterCompanyRv).laidOut()
        assertEquals(listOf("Globex", "Initech"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.filterNameTv).text.toString() }.sorted())
    }

    @Test
    fun reopenedFilterShowsTheSavedChoiceAndResetBringsEveryLeadBack() {
        seed(mapOf("name" to "Rina"), mapOf("name" to "Adi", "owner" to "Sari"))
        val (list, filter) = openFilter()
        choose(filter, R.id.filterEmployeeRl, MultiSelectFilterEmployeeActivity::class.java) { it.tap(R.id.filterEmployeeRv, "Sari") }
        filter.findViewById<View>(R.id.activateFilterBt).performClick()
        standIn.settle()
        assertEquals(listOf("Rina"), shownLeads(list))

        val again = openFilter(list).second
        val owners = again.findViewById<TextView>(R.id.filterSelectedEmployeeTv)
        // The reopened filter still shows the single owner chosen before.
        assertEquals("1 ${again.getString(R.string.selected)}", owners.text.toString())
        shadowOf(again).clickMenuItem(R.id.itemReset)
        // Reset switches the owner choice back to all selected, and applying it brings Adi back.
        assertEquals(again.getString(R.string.all_selected), owners.text.toString())
        again.findViewById<View>(R.id.activateFilterBt).performClick()
        standIn.settle()

        assertEquals(listOf("Adi", "Rina"), shownLeads(list))
    }
}
