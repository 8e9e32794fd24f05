package co.evnero.bosscompany.trips

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.history.signIn
import co.evnero.bosscompany.history.store
import co.evnero.bosscompany.module.history.clocking.ClockingHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import co.evnero.bosscompany.history.today

/** Clocking history: today's clockings of the company, newest first, with their branch. */
@RunWith(RobolectricTestRunner::class)
class ClockingHistoryTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun listsTodaysClockings() {
        val companyId = standIn.signIn()
        standIn.store("clockings", companyId, "EmployeeName" to "Ann", "LogTypeName" to "Check in", "BranchName" to "HQ",
            "LogDate" to "$today 07:58:00", "TimeZone" to "+7", "Remarks" to "", "Latitude" to "-6.2", "Longitude" to "106.8")
        standIn.store("clockings", companyId, "EmployeeName" to "Ann", "LogTypeName" to "Check out", "BranchName" to "North",
            "LogDate" to "$today 17:02:00", "TimeZone" to "+7", "Remarks" to "Late meeting")
        standIn.store("clockings", companyId, "EmployeeName" to "Bob", "LogTypeName" to "Check in", "BranchName" to "HQ",
            "LogDate" to "2021-03-01 08:00:00", "TimeZone" to "+7")

        val activity = Robolectric.buildActivity(ClockingHistoryActivity::class.java).setup().get()
        standIn.settle()

        val list = activity.findViewById<RecyclerView>(R.id.clockingRv)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Check out", "Check in"), rows.map { it.findViewById<TextView>(R.id.logTypeTv).text.toString() })
        assertEquals(listOf("North", "HQ"), rows.map { it.findViewById<TextView>(R.id.branchTv).text.toString() })
        assertEquals(listOf("Late meeting", "-"), rows.map { it.findViewById<TextView>(R.id.remarkTv).text.toString() })
    }
}
