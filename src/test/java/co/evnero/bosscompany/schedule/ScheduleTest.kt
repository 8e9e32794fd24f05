/*
 * Tests the schedule list and its add and edit form against the schedules table on the test
 * server. Each test logs in a company first, then seeds schedules with stored(), which returns the
 * stored row map. The list is opened from the tools tab or a favourite, and the form from the
 * list's add button or a row. Deletes and saves end in an alert that yes() confirms, and settle
 * runs after each action before the table or screen is checked.
 */
package co.evnero.bosscompany.schedule

import co.evnero.bosscompany.laidOut
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.tapRow
import co.evnero.bosscompany.task.fromFavourite
import co.evnero.bosscompany.task.fromTools
import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.schedule.ui.ScheduleSwipeDeleteHandler
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.schedule.ScheduleActivity
import co.evnero.bosscompany.module.schedule.ScheduleManageActivity
import co.evnero.bosscompany.task.latestAlert
import co.evnero.bosscompany.task.yes
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScheduleTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter, so each use reads standIn.server.db afresh.
     */
    private val db get() = standIn.server.db
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    /**
     * Inserts an 08:00–17:00 schedule for this company with no break or overtime and returns its
     * row; editsASchedule shows that later changes appear in this same map.
     */
    private fun stored(name: String) = db.insert("schedules", "ScheduleNo", mapOf(
        "CompanyID" to companyId, "ScheduleName" to name, "CheckIn" to "08:00:00", "CheckOut" to "17:00:00",
        "HasBreakTime" to "0", "IsOvertime" to "0", "DirectlyOvertime" to "0",
    ))

    /**
     * Limits the check to this company's schedules.
     */
    private fun schedules() = db.where("schedules") { it["CompanyID"] == companyId }

    /** The tools tab's schedule card opens this screen. */
    private fun openList() = standIn.fromTools(R.id.scheduleRl, ScheduleActivity::class.java)

    /** The form as the list's new-schedule button opens it. */
    private fun openNewForm() = openList().let { list -> standIn.opened(list, ScheduleManageActivity::class.java) { list.findViewById<View>(R.id.addScheduleFab).performClick() } }

    @Test
    fun listsSearchesAndSwipesToDelete() {
        stored("Office hours")
        val night = stored("Night shift")
        val activity = openList()
        assertEquals(2, activity.adapter.itemCount)

        // The menu is rebuilt and settled so optionsMenu holds the search item before it is read.
        activity.invalidateOptionsMenu()
        standIn.settle(1)
        (org.robolectric.Shadows.shadowOf(activity).optionsMenu.findItem(R.id.itemSearch).actionView as SearchView).setQuery("night", true)
        assertEquals(listOf("Night shift"), activity.adapter.schedules.map { it.scheduleName })

        val rv = activity.findViewById<RecyclerView>(R.id.scheduleRv)
        rv.laidOut()
        // Calls the handler directly, as a left swipe on the first row would; yes() then confirms
        // the delete prompt.
        ScheduleSwipeDeleteHandler(activity, activity).onSwiped(rv.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        yes()
        standIn.settle()

        assertNull(db.find("schedules", "ScheduleNo", night["ScheduleNo"]))
        // Only the remaining schedule is left in the list.
        assertEquals(listOf("Office hours"), activity.adapter.schedules.map { it.scheduleName })
    }

    @Test
    fun theNewScheduleFavouriteOpensTheForm() {
        val activity = standIn.fromFavourite(R.string.add_schedule, ScheduleActivity::class.java)

        assertEquals(ScheduleManageActivity::class.java.name,
            org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aScheduleAnEmployeeUsesIsKept() {
        val office = stored("Office hours")
        // Assigning the schedule to an employee row is what makes the delete refuse it.
        db.find("employees", "EmployeeName", "Ana Putri")["ScheduleNo"] = office["ScheduleNo"]
        val activity = openList()
        val rv = activity.findViewById<RecyclerView>(R.id.scheduleRv)
        rv.laidOut()
        ScheduleSwipeDeleteHandler(activity, activity).onSwiped(rv.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        yes()
        standIn.settle()

        // The schedule is still stored, and the alert explains why.
        assertNotNull(db.find("schedules", "ScheduleNo", office["ScheduleNo"]))
        assertEquals("This schedule is used by an employee.", latestAlert().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /** The time pickers' pattern is blank in the code, so the times are put in as a picker would show them. */
    private fun ScheduleManageActivity.time(id: Int, value: String) {
        findViewById<TextView>(id).text = value
    }

    @Test
    fun createsAScheduleWithABreakAndOvertime() {
        // The form's fields are filled in the order a user would, then saved.
        val activity = openNewForm()
        activity.findViewById<XEditText>(R.id.scheduleNameXEt).setText("Office hours")
        activity.time(R.id.checkInTv, "08:00")
        activity.time(R.id.checkOutTv, "17:00")
        activity.findViewById<CheckBox>(R.id.hasBreakTimeCb).isChecked = true
        activity.time(R.id.breakOutTv, "12:00")
        activity.time(R.id.breakInTv, "13:00")
        activity.findViewById<XEditText>(R.id.breakTimeMinuteXEt).setText("60")
        activity.findViewById<RadioGroup>(R.id.overTimeRg).check(R.id.overtimeRb)
        activity.time(R.id.overTimeInTv, "18:00")
        activity.time(R.id.overTimeOutTv, "20:00")
        activity.findViewById<XEditText>(R.id.overtimeMinuteXEt).setText("30")
        // The save button is enabled once the name and times are set.
        assertTrue(activity.findViewById<View>(R.id.toolbarSaveBt).isEnabled)
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        val stored = schedules().single()
        assertEquals("Office hours", stored["ScheduleName"])
        // Times are stored with seconds added, e.g. "08:00" becomes "08:00:00".
        assertEquals("08:00:00", stored["CheckIn"])
        assertEquals("13:00:00", stored["BreakIn"])
        // Checking overtimeRb stores IsOvertime as "1".
        assertEquals("1", stored["IsOvertime"])
        assertEquals("20:00:00", stored["OvertimeOut"])
        assertEquals("30", stored["OvertimeMinute"])
        // Confirming the success alert closes the form.
        yes()
        standIn.settle(1)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun editsASchedule() {
        val office = stored("Office hours")
        val list = openList()
        // Tapping the first row opens the form on that schedule.
        val activity = standIn.opened(list, ScheduleManageActivity::class.java) { list.findViewById<RecyclerView>(R.id.scheduleRv).tapRow(0) }
        // The stored "08:00:00" is shown as "08:00".
        assertEquals("08:00", activity.findViewById<TextView>(R.id.checkInTv).text.toString())
        activity.findViewById<XEditText>(R.id.scheduleNameXEt).setText("Early office")
        activity.time(R.id.checkInTv, "07:00")
        activity.findViewById<RadioGroup>(R.id.overTimeRg).check(R.id.noOvertimeRb)
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        // The edit updates the row map that stored() returned.
        assertEquals("Early office", office["ScheduleName"])
        assertEquals("07:00:00", office["CheckIn"])
    }

    @Test
    fun aCheckOutBeforeTheCheckInIsRefused() {
        val activity = openNewForm()
        activity.findViewById<XEditText>(R.id.scheduleNameXEt).setText("Night")
        // A check-in of 22:00 with a check-out of 06:00, spanning midnight, is refused; no row is
        // stored and the alert says why.
        activity.time(R.id.checkInTv, "22:00")
        activity.time(R.id.checkOutTv, "06:00")
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        assertTrue(schedules().isEmpty())
        assertEquals(activity.getString(R.string.check_out_must_not_be_equal),
            latestAlert().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
