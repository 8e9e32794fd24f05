/*
 * Robolectric tests for absence requests: the list split into status tabs, the date line, the
 * favourite shortcut, search, the add form's checks and submit, approve, reject and delete from
 * the detail screen, and submitting with a photo. Requests are seeded straight into the database
 * with storedRequest. Screens are opened as the app opens them: openList through the home card,
 * openForm through the list's add button, openDetail by tapping a row in the pending tab. Results
 * are read back from the database and from the tab fragments. openDetail keeps the list activity
 * in list, so a test can check the tabs again after the detail screen closes. Status "1" is the
 * pending tab, and an approval moves a request to "2".
 */
package co.evnero.bosscompany.module.absence

import co.evnero.bosscompany.tapRow
import co.evnero.bosscompany.row
import co.evnero.bosscompany.main
import co.evnero.bosscompany.answerPicker
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.absence.callback2.AbsenceListFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.StandInRule
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import co.evnero.bosscompany.task.setDate
import co.evnero.bosscompany.task.pick

@RunWith(RobolectricTestRunner::class)
class AbsenceTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter, so each use reads the current database from the rule's server.
     */
    private val db get() = standIn.server.db
    /**
     * Set by logIn before each test; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var companyId: String

    @Before
    fun logIn() {
        // Adds the employee Ana Putri, whom storedRequest and the name pickers use.
        companyId = logInCompany(standIn)
    }

    /**
     * Dates default to 14 and 15 December 2026 and both times are empty strings; the generated key
     * is returned as a String so callers can pass it to db.find and db.delete.
     */
    private fun storedRequest(status: String, from: String = "2026-12-14", to: String = "2026-12-15"): String =
        db.insert("absence_requests", "AbsenceRequestNo", mapOf(
            "EmployeeNo" to db.find("employees", "EmployeeName", "Ana Putri")["EmployeeNo"], "AbsenceReasonNo" to reasonNo("Sick"),
            "FromDate" to from, "ToDate" to to, "FromTime" to "", "ToTime" to "", "Description" to "Flu",
            "MediaID" to "", "FullMediaPath" to "", "RequestStatusID" to status, "CreatedOn" to "2026-12-13 08:00:00",
            "CompanyID" to companyId,
        ))["AbsenceRequestNo"].toString()

    /**
     * Looks the reason up by its name; the tests rely on the "Sick" and "Annual leave" rows
     * already being in the database.
     */
    private fun reasonNo(name: String) = db.find("absence_reasons", "AbsenceReasonName", name)["AbsenceReasonNo"]

    /**
     * Filtering by company means rows added for other companies would not count.
     */
    private fun requests() = db.where("absence_requests") { it["CompanyID"] == companyId }

    private fun latestDialog() = ShadowDialog.getLatestDialog()

    /** The home tab's absence card (the owner's login keeps no role, so the card is open), as the app opens the list. */
    private fun openList(): AbsenceActivity {
        // Written to the app's SharedPrefsStore before main() builds the main screen.
        app.prefs.SharedPrefsStore(RuntimeEnvironment.getApplication()).userRole = ""
        val main = standIn.main()
        // opened clicks the card and returns the AbsenceActivity that the click started.
        return standIn.opened(main, AbsenceActivity::class.java) { main.findViewById<View>(R.id.absenceLl).performClick() }
    }

    /** The list's add button, as the app opens the form. */
    private fun openForm(from: AbsenceActivity = openList()): AbsenceAddActivity =
        standIn.opened(from, AbsenceAddActivity::class.java) { from.findViewById<View>(R.id.addFab).performClick() }

    /**
     * first() throws NoSuchElementException if no tab has that status id.
     */
    private fun tab(activity: AbsenceActivity, status: String) = activity.supportFragmentManager.fragments
        .filterIsInstance<AbsenceListFragment>().first { it.requestStatusId == status }

    /** Opens a request as the list does: a tap on its row in the pending tab. */
    private lateinit var list: AbsenceActivity

    private fun openDetail(): AbsenceDetailActivity {
        // Stored in list so tests can check the tabs after the detail screen finishes.
        list = openList()
        // The pending tab is "1" and row 0 must exist, so at least one request with status "1" has
        // to be seeded first.
        tab(list, "1").view!!.findViewById<RecyclerView>(R.id.absenceRv).tapRow(0)
        val intent = shadowOf(list).nextStartedActivity
        // Built from the intent the list started, so the detail gets the request the tapped row
        // passed along.
        val detail = Robolectric.buildActivity(AbsenceDetailActivity::class.java, intent).setup().get()
        standIn.settle()
        return detail
    }

    @Test
    fun listsRequestsByStatus() {
        // One pending and two with status "2"; no request has status "3".
        storedRequest("1")
        storedRequest("2")
        storedRequest("2")
        val activity = openList()

        // Three pages; the status "3" tab has no requests, so it shows its empty image.
        assertEquals(3, activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).adapter!!.count)
        assertEquals(1, tab(activity, "1").adapter.itemCount)
        assertEquals(2, tab(activity, "2").adapter.itemCount)
        assertEquals(View.VISIBLE, tab(activity, "3").view!!.findViewById<View>(R.id.emptyImageCl).visibility)
        assertEquals("Ana Putri", tab(activity, "1").absences[0].employeeName)
    }

    @Test
    fun aRequestWithoutTimesFromTheServerShowsItsDates() {
        // find returns the stored row itself, and put changes it in place, so both times become
        // null in the data the app later loads.
        db.find("absence_requests", "AbsenceRequestNo", storedRequest("1")).run { put("FromTime", null); put("ToTime", null) }
        val row = tab(openList(), "1").view!!.findViewById<RecyclerView>(R.id.absenceRv).row(0)

        // With no times, the row shows just the two dates as "dd MMM yyyy - dd MMM yyyy".
        assertEquals("14 Dec 2026 - 15 Dec 2026", row.findViewById<TextView>(R.id.a_dateTv).text.toString())
    }

    @Test
    fun theNewAbsenceFavouriteOpensTheForm() {
        // The favoritesFeature extra carries the enum's name, so the list opens the add form on
        // its own without a tap.
        val intent = Intent(RuntimeEnvironment.getApplication(), AbsenceActivity::class.java)
            .putExtra("favoritesFeature", co.evnero.bosscompany.helper.enums.FavoritesFeature.CREATE_ABSENCE.name)
        val activity = Robolectric.buildActivity(AbsenceActivity::class.java, intent).setup().get()
        standIn.settle()

        assertEquals(AbsenceAddActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchesTheShownTab() {
        storedRequest("1")
        val other = storedRequest("1")
        // Moves the second request to a new employee, Budi Santoso, so the two rows differ by
        // name.
        db.find("absence_requests", "AbsenceRequestNo", other)["EmployeeNo"] =
            db.insert("employees", "EmployeeNo", mapOf("EmployeeName" to "Budi Santoso", "CompanyID" to companyId))["EmployeeNo"]
        val activity = openList()
        // The options menu is rebuilt and settled first, so the shadow's optionsMenu holds
        // itemSearch.
        activity.invalidateOptionsMenu()
        standIn.settle(1)
        val search = shadowOf(activity).optionsMenu.findItem(R.id.itemSearch).actionView as androidx.appcompat.widget.SearchView
        // The query is lower case while the name is capitalised, so one matching row shows the
        // search ignores case.
        search.setQuery("budi", true)

        val shown = tab(activity, "1").view!!.findViewById<RecyclerView>(R.id.absenceRv).adapter!!
        assertEquals(1, shown.itemCount)
        assertEquals("Budi Santoso", (shown as app.absence.ui.AbsenceAdapter).list[0].employeeName)
    }

    @Test
    fun submitsAnAbsence() {
        val activity = openForm()
        activity.findViewById<View>(R.id.a_nameTv).performClick()
        // Picks the first entry, the only employee, in the chooser that the click opened.
        pick(0)
        activity.findViewById<View>(R.id.reasonTv).performClick()
        pick(0)
        activity.findViewById<View>(R.id.fromDateTv).performClick()
        // Months are zero-based here: (2026, 11, 14) is stored as "2026-12-14".
        standIn.setDate(2026, 11, 14)
        activity.findViewById<View>(R.id.toDateTv).performClick()
        standIn.setDate(2026, 11, 16)
        // The padded text is stored as "Flu", so the form trims the description.
        activity.findViewById<XEditText>(R.id.descriptionXEt).setText("  Flu ")
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        val stored = requests().single()
        assertEquals("2026-12-14", stored["FromDate"])
        assertEquals("2026-12-16", stored["ToDate"])
        assertEquals("Flu", stored["Description"])
        // A newly submitted request always starts in status "1", the pending tab.
        assertEquals("1", stored["RequestStatusID"])
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMissingReasonKeepsSubmitOff() {
        val activity = openForm()
        activity.findViewById<View>(R.id.a_nameTv).performClick()
        pick(0)
        activity.findViewById<View>(R.id.fromDateTv).performClick()
        standIn.setDate(2026, 11, 14)
        activity.findViewById<View>(R.id.toDateTv).performClick()
        standIn.setDate(2026, 11, 14)

        // Employee and dates are set but no reason is, so save stays disabled.
        assertFalse(activity.findViewById<View>(R.id.toolbarSaveBt).isEnabled)
    }

    @Test
    fun theOneDayBoxTickedAgainKeepsSubmitOffWithoutAReason() {
        val activity = openForm()
        activity.findViewById<View>(R.id.fromDateTv).performClick()
        standIn.setDate(2026, 11, 14)
        activity.findViewById<View>(R.id.toDateTv).performClick()
        standIn.setDate(2026, 11, 14)
        // Ticking oneDayCb twice puts it back as it was; the toggle must not turn save on while
        // the reason and the employee are still missing.
        repeat(2) { activity.findViewById<View>(R.id.oneDayCb).performClick() }

        assertFalse(activity.findViewById<View>(R.id.toolbarSaveBt).isEnabled)
    }

    @Test
    fun anEndBeforeTheStartIsRefused() {
        val activity = openForm()
        activity.findViewById<View>(R.id.a_nameTv).performClick()
        pick(0)
        activity.findViewById<View>(R.id.reasonTv).performClick()
        pick(0)
        activity.findViewById<View>(R.id.fromDateTv).performClick()
        standIn.setDate(2026, 11, 16)
        activity.findViewById<View>(R.id.toDateTv).performClick()
        // The end, 14 December, comes before the start, 16 December.
        standIn.setDate(2026, 11, 14)
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        // The refusal appears in a message dialog, nothing is stored and the form stays open.
        assertEquals(activity.getString(R.string.absence_dateinvalid),
            latestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(requests().isEmpty())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun approvesARequestWithARemark() {
        val no = storedRequest("1")
        val detail = openDetail()
        assertEquals("Ana Putri", detail.findViewById<TextView>(R.id.a_nameTv).text.toString())
        detail.findViewById<View>(R.id.approveBt).performClick()
        standIn.settle()
        // The approve dialog is a DialogFragment found by the tag set to the approve_request
        // string.
        val dialog = detail.supportFragmentManager.findFragmentByTag(detail.getString(R.string.approve_request)) as DialogFragment
        dialog.view!!.findViewById<XEditText>(R.id.remarkXEt).setText("Get well")
        dialog.view!!.findViewById<Button>(R.id.confirmBt).performClick()
        standIn.settle()

        val stored = db.find("absence_requests", "AbsenceRequestNo", no)
        assertEquals("2", stored["RequestStatusID"])
        assertEquals("Get well", stored["Remarks"])
        // The approval stores status "2", the remark and "boss" as ValidatedBy.
        assertEquals("boss", stored["ValidatedBy"])
        assertTrue(detail.isFinishing)
        // After the detail finishes, the list's tabs have reloaded: the request moved from pending
        // to the status "2" tab.
        assertEquals(1, tab(list, "2").adapter.itemCount)
        assertEquals(View.VISIBLE, tab(list, "1").view!!.findViewById<View>(R.id.emptyImageCl).visibility)
    }

    @Test
    fun theFormOpenedAfterAnApprovalWaitsForItsOwnSubmit() {
        storedRequest("1")
        val detail = openDetail()
        detail.findViewById<View>(R.id.approveBt).performClick()
        standIn.settle()
        (detail.supportFragmentManager.findFragmentByTag(detail.getString(R.string.approve_request)) as DialogFragment)
            .view!!.findViewById<Button>(R.id.confirmBt).performClick()
        standIn.settle()
        assertTrue(detail.isFinishing)

        // Opens the form from the same list after the approval; it must stay open rather than
        // finish right away.
        val form = openForm(list)
        assertFalse(form.isFinishing)
    }

    @Test
    fun aRequestGoneFromTheServerCannotBeRejected() {
        val no = storedRequest("1")
        val detail = openDetail()
        // Deleting the row after the detail opened leaves the screen showing a request the server
        // no longer has.
        db.delete("absence_requests", "AbsenceRequestNo", no)
        detail.findViewById<View>(R.id.rejectBt).performClick()
        standIn.settle()
        val dialog = detail.supportFragmentManager.findFragmentByTag(detail.getString(R.string.reject_request)) as DialogFragment
        dialog.view!!.findViewById<Button>(R.id.confirmBt).performClick()
        standIn.settle()

        // The server's "Not found" message appears in a dialog, and the detail screen stays open.
        assertEquals("Not found", latestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(detail.isFinishing)
    }

    @Test
    fun deletesARequest() {
        val no = storedRequest("1")
        val detail = openDetail()
        // Delete is a menu item that asks for confirmation before anything is removed.
        shadowOf(detail).clickMenuItem(R.id.itemDelete)
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()

        // find returns null for a key that is no longer stored.
        assertNull(db.find("absence_requests", "AbsenceRequestNo", no))
        assertTrue(detail.isFinishing)
    }

    /** With a storage package, the form filled (the first employee, annual leave on 14 December, a photo) and submitted. */
    private fun submitWithAPhoto(): ActivityController<AbsenceAddActivity> {
        // The storage package and the storage permission have to be in place before the form
        // opens, so the photo upload is allowed.
        giveStoragePackage(standIn, companyId)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val list = openList()
        list.findViewById<View>(R.id.addFab).performClick()
        // The ActivityController is kept and returned so the caller can take the form through the
        // rest of its lifecycle.
        val form = Robolectric.buildActivity(AbsenceAddActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val activity = form.get()
        standIn.settle()
        activity.findViewById<View>(R.id.a_nameTv).performClick()
        pick(0)
        activity.findViewById<View>(R.id.reasonTv).performClick()
        // pick(1) chooses the second reason, which submitsAnAbsenceWithAPhoto shows is "Annual
        // leave".
        pick(1)
        activity.findViewById<View>(R.id.fromDateTv).performClick()
        standIn.setDate(2026, 11, 14)
        activity.findViewById<View>(R.id.toDateTv).performClick()
        standIn.setDate(2026, 11, 14)
        activity.findViewById<View>(R.id.uploadLl).performClick()
        // Chooses the second option of the upload chooser; answerPicker then supplies the image
        // result to the form.
        pick(1)
        answerPicker(activity)
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        return form
    }

    @Test
    fun submitsAnAbsenceWithAPhoto() {
        val activity = submitWithAPhoto().get()

        val stored = requests().single()
        assertEquals(reasonNo("Annual leave"), stored["AbsenceReasonNo"])
        val media = db.find("media", "MediaID", stored["MediaID"])
        // The photo reached the media table with non-empty bytes, and the request's FullMediaPath
        // ends in "media/" followed by its MediaID.
        assertTrue((media["bytes"] as ByteArray).isNotEmpty())
        assertTrue(stored["FullMediaPath"].toString().endsWith("media/" + stored["MediaID"]))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSecondAbsenceWithAPhotoIsSentOnceWithItsOwnPhoto() {
        // Each form is paused, stopped and destroyed before the next one opens; two requests with
        // two distinct MediaIDs show that each submit was sent once, with its own photo.
        repeat(2) { submitWithAPhoto().pause().stop().destroy() }

        assertEquals(2, requests().size)
        assertEquals(2, requests().map { it["MediaID"] }.distinct().size)
    }
}
