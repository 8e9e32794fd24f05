/*
 * Robolectric tests of the lead-status screen opened from the dashboard's manage-status text. They
 * cover adding, editing, refusing a delete, inserting recommended statuses, and drag reordering
 * with save or cancel. Each result is checked against the leadStatuses rows and the visible list.
 * openStatuses and addStatus drive the screen and its add dialog. dragLastStatusToTop runs a
 * reorder through ReorderCallback and takes the action mode from the AppCompat delegate by
 * reflection. Delete and edit are called on the adapter's listener with entries from the screen's
 * leadStatuses, not through row menus.
 */
package co.evnero.bosscompany.crm

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.crm.leadlist.LeadListActivity
import co.evnero.bosscompany.module.crm.leadstatus.LeadStatusActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LeadStatusTest {
    @get:Rule val standIn = StandInRule()

    /**
     * The list is laid out first, then each attached row's name view is read, giving the visible
     * statuses in display order.
     */
    private fun names(list: RecyclerView) =
        (0 until list.laidOut().childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.leadStatusNameTv).text.toString() }

    @Test
    fun addsAStatusFromTheDashboardsManageStatus() {
        val company = standIn.crmCompany()
        standIn.status(company, "New", 1)
        val screen = openStatuses()

        // The existing status has order 1, and the new one is expected after it, both in the db
        // and on screen.
        addStatus(screen, "Negotiation")

        // The filter on CompanyID keeps rows of other companies out of the comparison.
        assertEquals(listOf("New", "Negotiation"), standIn.server.db.where("leadStatuses") { it["CompanyID"] == company }.map { it["LeadStatusName"] })
        assertEquals(listOf("New", "Negotiation"), names(screen.findViewById(R.id.leadStatusRv)))
    }

    @Test
    fun aStatusThatStillHasLeadsIsNotDeleted() {
        val company = standIn.crmCompany()
        val used = standIn.status(company, "New", 1)
        // This lead points at the status, which is why the delete below is expected to be refused.
        standIn.server.db.insert("leads", "LeadNo", mapOf("CompanyID" to company, "LeadName" to "Rina", "LeadStatusNo" to used["LeadStatusNo"]))
        val crm = standIn.openCrm()
        crm.findViewById<TextView>(R.id.manageStatusTv).performClick()
        val screen = standIn.nextActivity(crm, LeadStatusActivity::class.java).get()

        val list = screen.findViewById<RecyclerView>(R.id.leadStatusRv).laidOut()
        (list.adapter as leadstatus.ui.LeadStatusAdapter).listener.onDelete(screen.leadStatuses[0])
        standIn.confirmDialog()

        // The status row must survive the confirmation. The latest dialog is then the error, not
        // the confirmation.
        assertEquals(1, standIn.server.db.where("leadStatuses") { it["CompanyID"] == company }.size)
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("This status still has leads", error.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    private fun openStatuses(): LeadStatusActivity {
        val crm = standIn.openCrm()
        crm.findViewById<TextView>(R.id.manageStatusTv).performClick()
        return standIn.nextActivity(crm, LeadStatusActivity::class.java).get()
    }

    /** Adds [name] with the screen's add button and its dialog, and confirms. */
    private fun addStatus(screen: LeadStatusActivity, name: String) {
        // settle is called after the click so the add dialog exists before getLatestDialog reads
        // it.
        screen.findViewById<android.view.View>(R.id.addStatusFab).performClick()
        standIn.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<XEditText>(R.id.leadStatusNameXet)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.confirmDialog()
    }

    @Test
    fun theDashboardsChipsOpenTheirOwnTabsAfterADeleteAndAnAdd() {
        val company = standIn.crmCompany()
        // Four statuses get orders 0 to 3. The one at index 1 is deleted, and one more is added
        // afterwards.
        listOf("New", "Contacted", "Won", "Lost").forEachIndexed { i, name -> standIn.status(company, name, i) }
        val screen = openStatuses()
        (screen.findViewById<RecyclerView>(R.id.leadStatusRv).laidOut().adapter as leadstatus.ui.LeadStatusAdapter).listener.onDelete(screen.leadStatuses[1])
        standIn.confirmDialog()
        addStatus(screen, "Proposal")

        val crm = standIn.openCrm()
        val chips = crm.findViewById<RecyclerView>(R.id.manageStatusRv).laidOut()
        // Each chip click opens a new LeadListActivity. Its pager's current page title shows which
        // tab that chip opened.
        val tabs = (0 until chips.childCount).map {
            chips.getChildAt(it).performClick()
            val pager = standIn.nextActivity(crm, LeadListActivity::class.java).get().findViewById<androidx.viewpager.widget.ViewPager>(R.id.leadListVp)
            pager.adapter!!.getPageTitle(pager.currentItem).toString()
        }
        // Every chip must open its own tab, with a count of 0. The chip after the deleted status
        // now opens the following status, and the added status comes last.
        assertEquals(listOf("New (0)", "Won (0)", "Lost (0)", "Proposal (0)"), tabs)
    }

    @Test
    fun editsAStatusFromItsMenu() {
        val company = standIn.crmCompany()
        standIn.status(company, "New", 1)
        val screen = openStatuses()

        val list = screen.findViewById<RecyclerView>(R.id.leadStatusRv).laidOut()
        (list.adapter as leadstatus.ui.LeadStatusAdapter).listener.onEdit(screen.leadStatuses[0])
        standIn.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<XEditText>(R.id.leadStatusNameXet)!!.setText("Fresh")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.confirmDialog()

        assertEquals(listOf("Fresh"), standIn.server.db.where("leadStatuses") { it["CompanyID"] == company }.map { it["LeadStatusName"] })
        assertEquals(listOf("Fresh"), names(screen.findViewById(R.id.leadStatusRv)))
    }

    @Test
    fun insertsTheRecommendedStatusesFromTheMenu() {
        standIn.crmCompany()
        val screen = openStatuses()

        // The help menu item, once confirmed, inserts the recommended statuses.
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.itemHelp)
        standIn.confirmDialog()

        val names = names(screen.findViewById(R.id.leadStatusRv))
        assertEquals(true, names.size > 1)
        // More than one status must show, and the db must hold exactly those names in the same
        // order.
        assertEquals(names, standIn.server.db.where("leadStatuses") { true }.map { it["LeadStatusName"] })
    }

    /** Opens the statuses New, Contacted, Won, long-presses a row and drags the last one to the top; returns the screen and its action mode. */
    private fun dragLastStatusToTop(company: String): Pair<org.robolectric.android.controller.ActivityController<LeadStatusActivity>, androidx.appcompat.view.ActionMode> {
        // The statuses get orders 1, 2 and 3 in list order.
        listOf("New", "Contacted", "Won").forEachIndexed { i, name -> standIn.status(company, name, i + 1) }
        val crm = standIn.openCrm()
        crm.findViewById<TextView>(R.id.manageStatusTv).performClick()
        val controller = standIn.nextActivity(crm, LeadStatusActivity::class.java)
        val screen = controller.get()

        // A long press on a row switches to the separate reorder list read below.
        screen.findViewById<RecyclerView>(R.id.leadStatusRv).laidOut().getChildAt(0).performLongClick()
        val reorder = screen.findViewById<RecyclerView>(R.id.leadStatusReorderRv).laidOut()
        val drag = app.core.common.ui.touch.ReorderCallback(reorder.adapter as leadstatus.ui.LeadStatusReorderAdapter)
        // onMove from adapter position 2 to 0 stands for a drag without touch events.
        drag.onMove(reorder, reorder.findViewHolderForAdapterPosition(2)!!, reorder.findViewHolderForAdapterPosition(0)!!)
        // This reads AppCompat's private mActionMode field, so it depends on that internal field
        // name.
        val mode = screen.delegate.javaClass.getDeclaredField("mActionMode").apply { isAccessible = true }.get(screen.delegate)
        return controller to mode as androidx.appcompat.view.ActionMode
    }

    /**
     * OrderNo is parsed as an Int, so a non-numeric value throws here.
     */
    private fun storedOrder(company: String) = standIn.server.db.where("leadStatuses") { it["CompanyID"] == company }
        .sortedBy { it["OrderNo"].toString().toInt() }.map { it["LeadStatusName"] }

    @Test
    fun reordersStatusesByDragAndSavesFromTheActionMode() {
        val company = standIn.crmCompany()
        val (controller, mode) = dragLastStatusToTop(company)

        mode.menu.performIdentifierAction(R.id.itemSave, 0)
        standIn.confirmDialog()

        // Moving index 2 to 0 shifts the other two down one place, so the saved and shown order
        // starts with the former last status.
        assertEquals(listOf("Won", "New", "Contacted"), storedOrder(company))
        assertEquals(listOf("Won", "New", "Contacted"), names(controller.get().findViewById(R.id.leadStatusRv)))
    }

    @Test
    fun cancellingTheReorderKeepsTheOldOrder() {
        val company = standIn.crmCompany()
        val (controller, mode) = dragLastStatusToTop(company)

        mode.menu.performIdentifierAction(R.id.itemCancel, 0)
        standIn.settle()

        // Cancel must leave every OrderNo unchanged and make the normal list visible again in its
        // old order.
        assertEquals(listOf("New", "Contacted", "Won"), storedOrder(company))
        val list = controller.get().findViewById<RecyclerView>(R.id.leadStatusRv)
        assertEquals(android.view.View.VISIBLE, list.visibility)
        assertEquals(listOf("New", "Contacted", "Won"), names(list))
    }
}
