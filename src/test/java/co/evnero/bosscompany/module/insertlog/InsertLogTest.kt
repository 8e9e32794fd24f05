/*
 * Robolectric tests of InsertLogActivity opened from the home tab's insert-log card. Each test
 * signs a company in with one branch and one employee, then fills the employee, branch and log
 * type by picking entries from dialog lists. It then saves and checks the log row stored in
 * standIn.server's db, the toast and the form's reset. Further cases cover the time-zone offset
 * sent for a half-hour zone, a gallery photo stored as media, the save button's dependence on a
 * branch, a deleted employee's refusal and two photo logs saved in a row.
 */
package co.evnero.bosscompany.module.insertlog

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.prefs.SharedPrefsStore
import co.evnero.bosscompany.R
import co.evnero.bosscompany.main
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.answerPicker
import co.evnero.bosscompany.module.absence.giveStoragePackage
import co.evnero.bosscompany.signedIn
import com.xw.repo.XEditText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InsertLogTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter, so every use reads standIn.server.db afresh.
     */
    private val db get() = standIn.server.db
    private lateinit var companyId: String

    /** A company logged in, with a branch and an employee. */
    @Before
    fun logIn() {
        companyId = standIn.signedIn()["CompanyID"].toString()
        SharedPrefsStore(RuntimeEnvironment.getApplication()).userRole = ""
        db.insert("branches", "BranchNo", mapOf("BranchName" to "Head office", "CompanyID" to companyId))
        db.insert("employees", "EmployeeNo", mapOf("EmployeeName" to "Ana Putri", "UserName" to "ana", "CompanyID" to companyId))
    }

    /**
     * Clicks the field, then the item at the given index in the list of the latest AlertDialog.
     * Index 0 is the first entry, and the cast throws if the latest dialog is not an AlertDialog.
     */
    private fun pick(activity: InsertLogActivity, field: Int, item: Int = 0) {
        activity.findViewById<View>(field).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, 0)
    }

    /** The home tab's insert-log card, as the app opens the form. */
    private fun openLog(): InsertLogActivity = standIn.main().let { main ->
        standIn.opened(main, InsertLogActivity::class.java) { main.findViewById<View>(R.id.insertLogLl).performClick() }
    }

    /**
     * With a single employee and a single branch, index 0 picks Ana and Head office; the first log
     * type is stored as logTypeNo 1.
     */
    private fun openFilled(): InsertLogActivity {
        val activity = openLog()
        pick(activity, R.id.employeeTv)
        pick(activity, R.id.branchTv)
        pick(activity, R.id.logTypeTv)
        activity.findViewById<XEditText>(R.id.descriptionXEt).setText("Forgot to clock")
        return activity
    }

    @Test
    fun insertALogForAnEmployee() {
        val activity = openFilled()
        activity.findViewById<Button>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        // single fails unless the save stored exactly one log for the company.
        val log = db.where("logs") { it["CompanyID"] == companyId }.single()
        assertEquals("ana", log["employeeUsername"])
        assertEquals("1", log["logTypeNo"])
        assertEquals("Forgot to clock", log["remark"])
        // The stored dateTime is the activity's date, a space, then the time the form shows.
        assertEquals(activity.date + " " + activity.findViewById<TextView>(R.id.timeTv).text, log["dateTime"])
        assertEquals("Log inserted", ShadowToast.getTextOfLatestToast())
        // After a successful save the employee field is cleared.
        assertEquals("", activity.findViewById<TextView>(R.id.employeeTv).text.toString())
    }

    @Test
    fun aHalfHourTimeZoneIsSentWithItsHalfHour() {
        val zone = java.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            openFilled().findViewById<Button>(R.id.toolbarSaveBt).performClick()
            standIn.settle()
        } finally {
            // Restored in finally, so a failing save cannot leave later tests in Kolkata time.
            java.util.TimeZone.setDefault(zone)
        }

        assertEquals("+5.5", db.where("logs") { it["CompanyID"] == companyId }.single()["timeZone"])
    }

    @Test
    fun insertALogWithAPhotoFromTheGallery() {
        giveStoragePackage(standIn, companyId)
        val activity = openFilled()
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Index 1 on the photo chooser takes the gallery; answerPicker returns the bytes it
        // supplies.
        pick(activity, R.id.addPhotoIv, 1)
        val photo = answerPicker(activity)
        activity.findViewById<Button>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        val log = db.where("logs") { it["CompanyID"] == companyId }.single()
        // The log's MediaID must point at a media row holding the same bytes.
        assertArrayEquals(photo, db.find("media", "MediaID", log["MediaID"])["bytes"] as ByteArray)
        assertEquals("Log inserted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutABranchTheLogCantBeSent() {
        val activity = openLog()
        pick(activity, R.id.employeeTv)
        pick(activity, R.id.logTypeTv)

        // Save stays disabled until a branch is picked.
        assertFalse(activity.findViewById<Button>(R.id.toolbarSaveBt).isEnabled)
        pick(activity, R.id.branchTv)
        assertTrue(activity.findViewById<Button>(R.id.toolbarSaveBt).isEnabled)
    }

    @Test
    fun anEmployeeNoLongerThereIsRefused() {
        val activity = openFilled()
        // The employee is removed after the form is filled, so the server rejects the save.
        db.delete("employees", "UserName", "ana")
        activity.findViewById<Button>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        assertTrue(db.where("logs") { true }.isEmpty())
        val shown = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The employee was not found.", shown.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun twoLogsWithPhotosInARowAreEachSavedOnce() {
        giveStoragePackage(standIn, companyId)
        val activity = openLog()
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The fields are picked again each round because a save clears the form; a count of 2
        // shows that neither save was sent twice.
        repeat(2) {
            listOf(R.id.employeeTv, R.id.branchTv, R.id.logTypeTv).forEach { pick(activity, it) }
            pick(activity, R.id.addPhotoIv, 1)
            answerPicker(activity)
            activity.findViewById<Button>(R.id.toolbarSaveBt).performClick()
            standIn.settle()
        }
        assertEquals(2, db.where("logs") { it["CompanyID"] == companyId }.size)
    }
}
