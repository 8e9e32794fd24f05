/*
 * Checks the daily clock screen, LorneToActivity, which gathers a day's clockings per employee.
 * Clockings are stored for a signed-in company, and the screen is opened from HistoryFragment's
 * historyLorneToIv. The tests then read both the activity's lorneToList and its RecyclerView. The
 * list shows one row per employee at first; clicking a row adds that employee's day row below it,
 * which is why a second layout pass and position 1 follow the click.
 */
package co.evnero.bosscompany.trips

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.history.signIn
import co.evnero.bosscompany.history.store
import co.evnero.bosscompany.module.history.daily.LorneToActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import co.evnero.bosscompany.history.today
import co.evnero.bosscompany.history.tapped
import app.history.HistoryFragment

/** Daily clock history: each employee's day, its clocks gathered from the day's clockings. */
@RunWith(RobolectricTestRunner::class)
class DailyClockTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun gathersEachEmployeesClocksOfTheDay() {
        val companyId = standIn.signIn()
        // Ann, EmployeeNo 1, has a check in at HQ and a check out at North; Bob, EmployeeNo 2, has
        // only a check in.
        standIn.store("clockings", companyId, "EmployeeNo" to "1", "EmployeeName" to "Ann", "LogTypeName" to "Check in",
            "BranchName" to "HQ", "LogDate" to "$today 07:58:00")
        standIn.store("clockings", companyId, "EmployeeNo" to "1", "EmployeeName" to "Ann", "LogTypeName" to "Check out",
            "BranchName" to "North", "LogDate" to "$today 17:02:00")
        standIn.store("clockings", companyId, "EmployeeNo" to "2", "EmployeeName" to "Bob", "LogTypeName" to "Check in",
            "BranchName" to "HQ", "LogDate" to "$today 08:15:00")

        val activity = standIn.tapped(HistoryFragment::class.java, R.id.historyLorneToIv, LorneToActivity::class.java)

        // Two entries, not three: Ann's two clockings are merged into one entry.
        assertEquals(listOf("Ann", "Bob"), activity.lorneToList.map { it.employeeName })
        val list = activity.findViewById<RecyclerView>(R.id.lorneToRv)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val parent = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ann", parent.findViewById<TextView>(R.id.nameTv).text.toString())
        // Clicking Ann's row expands it; the fresh measure and layout then bind the new day row at
        // position 1.
        parent.performClick()
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val day = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Each time is shown as "time (branch)", built from the time part of that clocking's
        // LogDate and its BranchName.
        assertEquals("07:58:00 (HQ)", day.findViewById<TextView>(R.id.timeCheckInTv).text.toString())
        assertEquals("17:02:00 (North)", day.findViewById<TextView>(R.id.timeCheckOutTv).text.toString())
    }

    @Test
    fun keepsTwoEmployeesOfTheSameNameApart() {
        val companyId = standIn.signIn()
        // Same name, different EmployeeNo; the item count of 2 shows the grouping goes by number
        // and not by name.
        standIn.store("clockings", companyId, "EmployeeNo" to "1", "EmployeeName" to "Ann", "LogTypeName" to "Check in",
            "BranchName" to "HQ", "LogDate" to "$today 07:58:00")
        standIn.store("clockings", companyId, "EmployeeNo" to "2", "EmployeeName" to "Ann", "LogTypeName" to "Check in",
            "BranchName" to "North", "LogDate" to "$today 08:15:00")

        val activity = standIn.tapped(HistoryFragment::class.java, R.id.historyLorneToIv, LorneToActivity::class.java)

        assertEquals(2, activity.findViewById<RecyclerView>(R.id.lorneToRv).adapter!!.itemCount)
    }
}
