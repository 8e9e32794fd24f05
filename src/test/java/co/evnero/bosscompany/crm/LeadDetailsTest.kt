/*
 * Exercises the lead details screen: its actions sheet for notes, status changes, deals and
 * handovers; its menu for deleting and for the status and handover histories; and editing or
 * deleting notes and deals from their detail dialogs. openLead seeds one company, two statuses and
 * one lead, lets a test add rows for that lead, and then opens it from the dashboard. act and
 * fromDetails wrap the tap, settle, tap, settle sequence that leads to a dialog. storeCompany must
 * run after openLead because it reads the company id that openLead sets. Each test then asserts on
 * the server db rows and on the views.
 */
package co.evnero.bosscompany.crm

import android.app.Dialog
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.crm.leaddetails.LeadDetailsActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import app.prefs.Preferences
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee
import com.google.gson.Gson
import standin.routes.CoreRoutes
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LeadDetailsTest {
    @get:Rule val standIn = StandInRule()

    /**
     * Set by openLead. Reading it earlier throws UninitializedPropertyAccessException, so
     * storeCompany only works after openLead.
     */
    private lateinit var company: String

    /** A company with the statuses New and Won and one new lead, whose details are opened from the dashboard. */
    private fun openLead(rows: (lead: Map<String, Any?>) -> Unit = {}): LeadDetailsActivity {
        company = standIn.crmCompany()
        // New is created first and Won second. The status tests expect spinner index 1 to be Won.
        val new = standIn.status(company, "New", 1)
        standIn.status(company, "Won", 2)
        // first() needs an existing employee and lead-company row. These become the lead's owner
        // and company.
        val owner = standIn.server.db.where("employees") { true }.first()
        val globex = standIn.server.db.where("leadCompanies") { true }.first()
        // insert returns the stored row, which goes to rows before any screen opens. Rows the
        // callback adds for this lead therefore exist when the details load.
        standIn.server.db.insert("leads", "LeadNo", mapOf("CompanyID" to company, "LeadName" to "Rina", "Title" to "Buyer", "LeadStatusNo" to new["LeadStatusNo"],
            "LeadSourceNo" to "1", "EmployeeNo" to owner["EmployeeNo"], "LeadCompanyNo" to globex["LeadCompanyNo"], "LeadDate" to "2026-12-01")).let(rows)
        val crm = standIn.openCrm()
        // Row 0 of the latest leads is the single lead inserted above.
        crm.findViewById<RecyclerView>(R.id.latestLeadsRv).laidOut().getChildAt(0).performClick()
        return standIn.nextActivity(crm, LeadDetailsActivity::class.java).get()
    }

    /** Keeps the signed-in company in the preferences, as signing in does. */
    private fun storeCompany() {
        // toString() lets the id match whether CompanyID is held as a number or a string. single()
        // needs exactly one matching company.
        val row = standIn.server.db.where("companies") { it["CompanyID"].toString() == company }.single()
        // The row goes through publicCompany, then to JSON and back with Gson, which turns the map
        // into a Company object. That object is set on the Preferences instance that Koin holds.
        GlobalContext.get().get<Preferences>().company = Gson().fromJson(Gson().toJson(CoreRoutes.publicCompany(row)), Company::class.java)
    }

    /** Opens the actions sheet of the details screen and picks [action]. */
    private fun act(details: LeadDetailsActivity, action: Int): Dialog {
        // The edit button opens the actions sheet as a dialog.
        details.findViewById<android.view.View>(R.id.leadEditFab).performClick()
        // Without settle() the sheet might not be the latest dialog yet, and the next lookup would
        // search the wrong one.
        standIn.settle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(action).performClick()
        standIn.settle()
        // After the second settle() the latest dialog is the one the chosen action opened, not the
        // sheet.
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun addsANoteFromTheActionsAndListsItInTheNotesTab() {
        val details = openLead()
        // The note action opens an AlertDialog that holds the note field.
        val dialog = act(details, R.id.leadAddNoteLl) as AlertDialog
        dialog.findViewById<XEditText>(R.id.notesContentXet)!!.setText("Asked for a quotation")
        // The positive button saves, and settle() lets the request and the screen update finish.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()

        // Exactly one note is stored, and it holds the typed text.
        assertEquals(listOf("Asked for a quotation"), standIn.server.db.where("leadNotes") { true }.map { it["NoteContent"] })
        val notes = details.findViewById<RecyclerView>(R.id.leadNotesRv).laidOut()
        // The notes tab lists the new note in row 0 without the screen being reopened.
        assertEquals("Asked for a quotation", notes.getChildAt(0).findViewById<TextView>(R.id.notesContentTv).text.toString())
    }

    @Test
    fun changesTheLeadsStatusAndKeepsItInTheHistory() {
        val details = openLead()
        val dialog = act(details, R.id.leadChangeStatusLl) as AlertDialog
        // Index 1 is Won, the second status created in openLead.
        dialog.findViewById<Spinner>(R.id.leadStatusSpinner)!!.setSelection(1)
        dialog.findViewById<XEditText>(R.id.changeStatusRemarkXet)!!.setText("Signed")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()

        val won = standIn.server.db.where("leadStatuses") { it["LeadStatusName"] == "Won" }.single()
        // The single lead now points at Won's LeadStatusNo.
        assertEquals(won["LeadStatusNo"], standIn.server.db.where("leads") { true }.single()["LeadStatusNo"])
        // The remark typed in the dialog becomes the history row's Description.
        assertEquals(listOf("Signed"), standIn.server.db.where("leadStatusHistories") { true }.map { it["Description"] })
    }

    @Test
    fun addsADealToTheLead() {
        val details = openLead()
        val dialog = act(details, R.id.leadNewDealLl) as AlertDialog
        dialog.findViewById<XEditText>(R.id.dealsNameXet)!!.setText("Annual supply")
        // Digits are typed with no separators.
        dialog.findViewById<XEditText>(R.id.dealsAmountXet)!!.setText("1500000")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()

        val deal = standIn.server.db.where("leadDeals") { true }.single()
        assertEquals("Annual supply", deal["DealName"])
        // The amount is stored as the same digit string that was typed.
        assertEquals("1500000", deal["DealAmount"])
    }

    @Test
    fun handsTheLeadOverToAnotherEmployeeAndKeepsItInTheHistory() {
        val details = openLead()
        // The second employee is added after the screen opened but before the dialog. It can only
        // be listed if the dialog loads employees when it opens.
        standIn.server.db.insert("employees", "EmployeeNo", mapOf("CompanyID" to company, "EmployeeName" to "Sari Sales", "UserName" to "sari"))
        storeCompany()
        val dialog = act(details, R.id.leadHandoverLl) as AlertDialog
        // This extra settle() lets the employee list reach the spinner before the test searches
        // it.
        standIn.settle()
        val spinner = dialog.findViewById<Spinner>(R.id.targetEmpSpinner)!!
        // The spinner holds Employee objects. The index is found by name, so the test does not
        // depend on the order of employees.
        val sari = (0 until spinner.count).first { (spinner.getItemAtPosition(it) as Employee).employeeName == "Sari Sales" }
        spinner.setSelection(sari)
        // settle() lets the selection be handled before saving.
        standIn.settle()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()

        val sariNo = standIn.server.db.where("employees") { it["EmployeeName"] == "Sari Sales" }.single()["EmployeeNo"]
        // The lead's EmployeeNo becomes that of the newly added employee.
        assertEquals(sariNo, standIn.server.db.where("leads") { true }.single()["EmployeeNo"])
        // One handover row records the old owner's name and then the new employee's name.
        assertEquals(listOf("Budi Sales" to "Sari Sales"), standIn.server.db.where("leadHandovers") { true }.map { it["EmployeeFromName"] to it["EmployeeToName"] })
    }

    @Test
    fun sendsNoHandoverWhenSavedBeforeAnEmployeeIsPicked() {
        val details = openLead()
        storeCompany()
        val dialog = act(details, R.id.leadHandoverLl) as AlertDialog
        standIn.settle()
        // Save is tapped with the spinner left as it opened, so no employee was picked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()

        // The same dialog is still the latest one, so saving opened no confirmation dialog and no
        // error dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun deletesTheLeadFromItsMenuAndCloses() {
        val details = openLead()
        // clickMenuItem fires the options-menu item as if it were tapped.
        shadowOf(details).clickMenuItem(R.id.itemDeleteLead)
        // Deleting asks for confirmation first.
        standIn.confirmDialog()

        assertEquals(0, standIn.server.db.where("leads") { true }.size)
        // The details screen finishes once the lead is gone.
        assertTrue(details.isFinishing)
    }

    @Test
    fun showsTheStatusHistoryFromTheMenu() {
        val details = openLead()
        val lead = standIn.server.db.where("leads") { true }.single()
        val won = standIn.server.db.where("leadStatuses") { it["LeadStatusName"] == "Won" }.single()
        // The history row is inserted after the details screen opened, so the history screen must
        // read it when it starts.
        standIn.server.db.insert("leadStatusHistories", "LeadStatusHistoryNo", mapOf("LeadNo" to lead["LeadNo"], "LeadStatusNo" to won["LeadStatusNo"],
            "StatusDate" to "2026-12-10", "Description" to "Signed", "CreatedBy" to "acme", "CreatedOn" to "2026-12-10 09:00:00"))

        shadowOf(details).clickMenuItem(R.id.itemStatusHistory)
        val history = standIn.nextActivity(details, co.evnero.bosscompany.module.crm.leaddetails.changestatus.LeadStatusHistoryActivity::class.java).get()

        val rows = history.findViewById<RecyclerView>(R.id.statusHistoryRv).laidOut()
        // Row 0 shows the status name for the row's LeadStatusNo, and its Description as the
        // remark.
        assertEquals("Won", rows.getChildAt(0).findViewById<TextView>(R.id.leadStatusTv).text.toString())
        assertEquals("Signed", rows.getChildAt(0).findViewById<TextView>(R.id.changeStatusRemarkTv).text.toString())
    }

    @Test
    fun showsTheHandoverHistoryFromTheMenu() {
        val details = openLead()
        val lead = standIn.server.db.where("leads") { true }.single()
        // The handover row is inserted directly into the db, with the from and to names as plain
        // text, after the details opened.
        standIn.server.db.insert("leadHandovers", "LeadHandoverNo", mapOf("LeadNo" to lead["LeadNo"], "EmployeeFromName" to "Budi Sales",
            "EmployeeToName" to "Sari Sales", "HandoverDate" to "2026-12-11", "Description" to "Leave", "CreatedBy" to "acme", "CreatedOn" to "2026-12-11 10:00:00"))

        shadowOf(details).clickMenuItem(R.id.itemHandoverHistory)
        val history = standIn.nextActivity(details, co.evnero.bosscompany.module.crm.leaddetails.handover.LeadHandoverHistoryActivity::class.java).get()

        val rows = history.findViewById<RecyclerView>(R.id.handoverHistoryRv).laidOut()
        // Row 0's remark shows the Description column.
        assertEquals("Leave", rows.getChildAt(0).findViewById<TextView>(R.id.handoverRemarkTv).text.toString())
    }

    /** Taps row 0 (its [card]) of the list [listId] of the details screen, then the icon [icon] of the details dialog that opens. */
    private fun fromDetails(details: LeadDetailsActivity, listId: Int, icon: Int, card: Int = R.id.leadNotesCv): Dialog {
        // findViewById returns null when the row has no view with the card id. In that case the
        // row itself gets the click.
        details.findViewById<RecyclerView>(listId).laidOut().getChildAt(0).let { it.findViewById(card) ?: it }.performClick()
        // Each settle() lets the dialog opened by the previous tap show before getLatestDialog
        // reads it.
        standIn.settle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(icon).performClick()
        standIn.settle()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun editsANoteFromItsDetailsThenDeletesIt() {
        // The note is inserted through the rows callback, so it exists before the details screen
        // loads it.
        val details = openLead { standIn.server.db.insert("leadNotes", "LeadNoteNo", mapOf("LeadNo" to it["LeadNo"], "NoteContent" to "Call back",
            "NoteDate" to "2026-12-02", "CreatedBy" to "acme", "CreatedOn" to "2026-12-02 09:00:00")) }
        val edit = fromDetails(details, R.id.leadNotesRv, R.id.leadNotesEditIv) as AlertDialog
        edit.findViewById<XEditText>(R.id.notesContentXet)!!.setText("Called back")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        // The edited text replaces the old one in the same single row.
        assertEquals(listOf("Called back"), standIn.server.db.where("leadNotes") { true }.map { it["NoteContent"] })

        fromDetails(details, R.id.leadNotesRv, R.id.leadNotesDeleteIv)
        // Deleting from the details dialog asks for confirmation.
        standIn.confirmDialog()
        assertEquals(0, standIn.server.db.where("leadNotes") { true }.size)
        // With no notes left, the notes card on the details screen is GONE.
        assertEquals(android.view.View.GONE, details.findViewById<android.view.View>(R.id.leadNotesCv).visibility)
    }

    @Test
    fun editsADealFromItsDetailsThenDeletesIt() {
        // The deal goes in through the rows callback, linked to the lead by its LeadNo.
        val details = openLead { standIn.server.db.insert("leadDeals", "DealNo", mapOf("LeadNo" to it["LeadNo"], "DealName" to "Trial", "DealDate" to "2026-12-02",
            "DealAmount" to "500000", "CreatedBy" to "acme", "CreatedOn" to "2026-12-02 09:00:00")) }
        storeCompany()
        val edit = fromDetails(details, R.id.leadDealsRv, R.id.leadDealsEditIv) as AlertDialog
        edit.findViewById<XEditText>(R.id.dealsAmountXet)!!.setText("750000")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        // Only the amount changed, and it is stored as typed.
        assertEquals(listOf("750000"), standIn.server.db.where("leadDeals") { true }.map { it["DealAmount"] })

        fromDetails(details, R.id.leadDealsRv, R.id.leadDealsDeleteIv)
        standIn.confirmDialog()
        assertEquals(0, standIn.server.db.where("leadDeals") { true }.size)
        // Once the last deal is deleted, the deals list is GONE.
        assertEquals(android.view.View.GONE, details.findViewById<android.view.View>(R.id.leadDealsRv).visibility)
    }

    @Test
    fun savesAnEditedDealWithTheAmountLeftAsShown() {
        val details = openLead { standIn.server.db.insert("leadDeals", "DealNo", mapOf("LeadNo" to it["LeadNo"], "DealName" to "Trial", "DealDate" to "2026-12-02",
            "DealAmount" to "1500000", "CreatedBy" to "acme", "CreatedOn" to "2026-12-02 09:00:00")) }
        storeCompany()
        val edit = fromDetails(details, R.id.leadDealsRv, R.id.leadDealsEditIv) as AlertDialog
        // Only the name is edited, and the amount field is left as the dialog filled it.
        edit.findViewById<XEditText>(R.id.dealsNameXet)!!.setText("Renewal")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        // The stored amount must still read 1500000 next to the new name.
        assertEquals(listOf("Renewal" to "1500000"), standIn.server.db.where("leadDeals") { true }.map { it["DealName"] to it["DealAmount"] })
    }

    @Test
    fun staysOnItsLeadAfterADealIsDeletedAndChangesThatLeadsStatus() {
        val details = openLead { standIn.server.db.insert("leadDeals", "DealNo", mapOf("LeadNo" to it["LeadNo"], "DealName" to "Trial", "DealDate" to "2026-12-02",
            "DealAmount" to "500000", "CreatedBy" to "acme", "CreatedOn" to "2026-12-02 09:00:00")) }
        val rina = standIn.server.db.where("leads") { true }.single()
        val new = rina["LeadStatusNo"]
        // A copy of the first lead that keeps every field except LeadNo, and gets another name
        // because the added pair replaces LeadName. insert returns the stored row, which is read
        // again below.
        val sam = standIn.server.db.insert("leads", "LeadNo", rina.filterKeys { it != "LeadNo" } + ("LeadName" to "Sam"))
        storeCompany()
        // The deal belongs to the lead the screen was opened on, not to the lead inserted later.
        fromDetails(details, R.id.leadDealsRv, R.id.leadDealsDeleteIv)
        standIn.confirmDialog()
        // After the delete the screen still shows the lead it was opened on.
        assertEquals("Rina", details.findViewById<TextView>(R.id.leadNameTv).text.toString())

        val dialog = act(details, R.id.leadChangeStatusLl) as AlertDialog
        // Index 1 is Won, so the opened lead should move from New to Won.
        dialog.findViewById<Spinner>(R.id.leadStatusSpinner)!!.setSelection(1)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        val won = standIn.server.db.where("leadStatuses") { it["LeadStatusName"] == "Won" }.single()["LeadStatusNo"]
        // rina and sam are the stored rows themselves and so show their current values. The opened
        // lead moved to Won while the other lead kept New.
        assertEquals(listOf(won, new), listOf(rina["LeadStatusNo"], sam["LeadStatusNo"]))
        // The status change leaves the screen on the same lead.
        assertEquals("Rina", details.findViewById<TextView>(R.id.leadNameTv).text.toString())
    }
}
