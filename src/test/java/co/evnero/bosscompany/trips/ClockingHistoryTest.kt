/*
 * Checks the clocking history screen under Robolectric. Each test signs a company in, stores
 * clocking rows for it on the server held by StandInRule, and opens ClockingHistoryActivity by
 * tapping clockingIv on HistoryFragment. It then reads one of three things: the laid-out
 * RecyclerView, the LocationActivity that a row tap starts, or the CSV written by the export. The
 * expected texts come straight from the stored fields, so changing a stored value means changing
 * the assertion that reads it.
 */
package co.evnero.bosscompany.trips

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.history.csvRows
import co.evnero.bosscompany.history.export
import co.evnero.bosscompany.history.signIn
import co.evnero.bosscompany.history.store
import co.evnero.bosscompany.map
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.module.history.clocking.ClockingHistoryActivity
import co.evnero.bosscompany.module.location.LocationActivity
import co.evnero.bosscompany.tapRow
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import co.evnero.bosscompany.history.today
import co.evnero.bosscompany.history.tapped
import app.history.HistoryFragment

/** Clocking history: today's clockings of the company, newest first, with their branch. */
@RunWith(RobolectricTestRunner::class)
class ClockingHistoryTest {
    /**
     * A JUnit rule, so it is applied around each test; every helper used below (signIn, store,
     * tapped, settle, export, opened) is called on it.
     */
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun listsTodaysClockings() {
        // The company id returned here keys every stored row, so the screen only sees rows stored
        // under this id.
        val companyId = standIn.signIn()
        standIn.store("clockings", companyId, "EmployeeName" to "Ann", "LogTypeName" to "Check in", "BranchName" to "HQ",
            "LogDate" to "$today 07:58:00", "TimeZone" to "+7", "Remarks" to "", "Latitude" to "-6.2", "Longitude" to "106.8")
        standIn.store("clockings", companyId, "EmployeeName" to "Ann", "LogTypeName" to "Check out", "BranchName" to "North",
            "LogDate" to "$today 17:02:00", "TimeZone" to "+7", "Remarks" to "Late meeting")
        // Bob's clocking is dated 2021-03-01 rather than today, so the list is expected to leave
        // it out.
        standIn.store("clockings", companyId, "EmployeeName" to "Bob", "LogTypeName" to "Check in", "BranchName" to "HQ",
            "LogDate" to "2021-03-01 08:00:00", "TimeZone" to "+7")

        // tapped opens HistoryFragment, taps clockingIv and returns the ClockingHistoryActivity
        // that the tap started.
        val activity = standIn.tapped(HistoryFragment::class.java, R.id.clockingIv, ClockingHistoryActivity::class.java)

        val list = activity.findViewById<RecyclerView>(R.id.clockingRv)
        // Measuring and laying out on a 1000 by 4000 area makes the RecyclerView bind a holder for
        // every row; without it findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // The !! fails at once if some position was not bound by the layout above.
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // Newest first: Ann's 17:02 check out comes before her 07:58 check in, and there are only
        // two rows because Bob's row is not from today.
        assertEquals(listOf("Check out", "Check in"), rows.map { it.findViewById<TextView>(R.id.logTypeTv).text.toString() })
        assertEquals(listOf("North", "HQ"), rows.map { it.findViewById<TextView>(R.id.branchTv).text.toString() })
        // Ann's check in was stored with an empty Remarks, which the row shows as "-".
        assertEquals(listOf("Late meeting", "-"), rows.map { it.findViewById<TextView>(R.id.remarkTv).text.toString() })
    }

    @Test
    fun aClockingOpensOnTheMapWithItsCard() {
        val companyId = standIn.signIn()
        standIn.store("clockings", companyId, "EmployeeName" to "Ann", "LogTypeName" to "Check in", "BranchName" to "HQ",
            "LogDate" to "$today 07:58:00", "TimeZone" to "+7", "Remarks" to "On time", "Latitude" to "-6.2", "Longitude" to "106.8")
        // Fine location is granted before anything opens, so LocationActivity starts with the
        // permission already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val history = standIn.tapped(HistoryFragment::class.java, R.id.clockingIv, ClockingHistoryActivity::class.java)
        history.findViewById<RecyclerView>(R.id.clockingRv).tapRow(0)
        // Robolectric does not launch started activities by itself, so the intent the row tap
        // started is taken from the history's shadow and used to build LocationActivity.
        val location = Robolectric.buildActivity(LocationActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        // Lets pending work finish before the map and the card are read.
        standIn.settle()

        // single() fails unless the map holds exactly one marker.
        val marker = location.map().markers.single()
        // The marker sits at the stored Latitude and Longitude (-6.2, 106.8) and is titled with
        // the LogTypeName.
        assertEquals(listOf(LatLng(-6.2, 106.8), "Check in"), listOf(marker.position, marker.title))
        assertEquals(LatLng(-6.2, 106.8), location.map().cameraPosition.target)
        assertEquals(View.VISIBLE, location.findViewById<View>(R.id.clockingCv).visibility)
        // The card text is split into lines: the first is the employee, the second the log type,
        // the last the remark; lines in between are not checked.
        assertEquals(listOf("Ann", "Check in", "On time"), location.findViewById<TextView>(R.id.clockingTv).text.lines().run { listOf(first(), get(1), last()) })
    }

    @Test
    fun aSecondClockingOpensOnTheMapWithItsMarkerOnce() {
        val companyId = standIn.signIn()
        // Both clockings share a place and differ only in type and time, so the newer check out
        // lands on row 0.
        for ((type, time) in listOf("Check in" to "07:58:00", "Check out" to "17:02:00")) standIn.store("clockings", companyId,
            "EmployeeName" to "Ann", "LogTypeName" to type, "LogDate" to "$today $time", "TimeZone" to "+7", "Latitude" to "-6.2", "Longitude" to "106.8")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val history = standIn.tapped(HistoryFragment::class.java, R.id.clockingIv, ClockingHistoryActivity::class.java)

        // opened runs the tap in the block and returns the LocationActivity it started; row 0 is
        // the check out and row 1 the check in.
        val marked = (0..1).map { row ->
            standIn.opened(history, LocationActivity::class.java) { history.findViewById<RecyclerView>(R.id.clockingRv).tapRow(row) }.map().markers.map { it.title }
        }
        // Each opening shows only the tapped clocking's marker; a marker left over from the first
        // opening would make the second list two long.
        assertEquals(listOf(listOf("Check out"), listOf("Check in")), marked)
    }

    @Test
    fun csvQuotesTheBranchAndTakesAClockingWithoutRemark() {
        val companyId = standIn.signIn()
        // The branch "HQ, North" contains a comma, so the CSV has to quote it; no Remarks is
        // stored.
        standIn.store("clockings", companyId, "EmployeeID" to "E-1", "EmployeeName" to "Ann", "LogTypeName" to "Check in",
            "BranchName" to "HQ, North", "LogDate" to "$today 07:58:00", "TimeZone" to "+7")
        val activity = standIn.tapped(HistoryFragment::class.java, R.id.clockingIv, ClockingHistoryActivity::class.java)

        // Taps saveCsvTv on the activity so the export runs.
        standIn.export(activity, R.id.saveCsvTv)

        // Index 3 is the first data row of the "Clocking History" sheet. It holds row number 1,
        // the unquoted employee ID, the quoted name, the date with "(GMT+7)" built from TimeZone
        // "+7", the quoted branch and a quoted "-" for the missing remark.
        assertEquals("1,E-1,\"Ann\",Check in,$today 07:58:00 (GMT+7),\"HQ, North\",\"-\"", csvRows("Clocking History")[3])
    }
}
