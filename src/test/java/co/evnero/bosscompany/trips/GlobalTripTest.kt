/*
 * Checks GlobalTripActivity, the map of all of a company's trips under way, opened from the home
 * tab's trip menu. Trips and their track positions are written to the server's trips table. The
 * tests then poll with until, because markers and finish reports arrive asynchronously through the
 * network and the trip socket. Giving a trip a FinishedOn value ends it. The expected results are
 * that its marker goes away, a dialog shows, and the other trip's marker stays at its latest
 * position.
 */
package co.evnero.bosscompany.trips

import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.loggedIn
import co.evnero.bosscompany.R
import co.evnero.bosscompany.crm.nextActivity
import co.evnero.bosscompany.history.today
import co.evnero.bosscompany.history.store
import co.evnero.bosscompany.map
import com.google.android.gms.maps.model.LatLng
import co.evnero.bosscompany.module.globaltrip.GlobalTripActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** All trips under way on one map; a trip that the socket reports finished leaves the live list. */
@RunWith(RobolectricTestRunner::class)
class GlobalTripTest {
    @get:Rule
    val standIn = StandInRule()

    /** The all-trips map, opened from the home tab's trip menu. */
    private fun openFromHome(): GlobalTripActivity {
        // tripMenu returns the main activity together with the trip menu dialog shown on it.
        val (main, menu) = standIn.tripMenu()
        menu.findViewById<android.view.View>(R.id.globalTripLl).performClick()
        // nextActivity builds the GlobalTripActivity that the globalTripLl click started.
        return standIn.nextActivity(main, GlobalTripActivity::class.java).get()
    }

    @Test
    fun marksTripsUnderWayAndDropsFinishedOne() {
        val companyId = standIn.loggedIn()
        standIn.store("trips", companyId, "TripID" to "7", "EmployeeName" to "Ann", "StartedOn" to "2024-05-02 08:00:00",
            "StartLatitude" to "-6.2", "StartLongitude" to "106.8")
        // Neither trip has FinishedOn, so both count as under way, each from its own start point.
        standIn.store("trips", companyId, "TripID" to "9", "EmployeeName" to "Cid", "StartedOn" to "2024-05-02 09:00:00",
            "StartLatitude" to "-6.3", "StartLongitude" to "106.9")

        val activity = openFromHome()
        // The markers appear only after the trips are loaded, so the test polls until there are
        // two.
        standIn.until { activity.map().markers.size == 2 }
        // Marker titles are the TripIDs in the order stored, and the first marker's address holds
        // the employee name.
        assertEquals(listOf("7", "9"), activity.markers.map { it.title })
        assertEquals("Ann", activity.markers[0].address)
        assertEquals(listOf(LatLng(-6.2, 106.8), LatLng(-6.3, 106.9)), activity.map().markers.map { it.position })

        // Ann's app finishes her trip on the stand-in; the trip socket tells the map
        standIn.server.db.find("trips", "TripID", "7")!!["FinishedOn"] = "2024-05-02 09:00:00"
        // Reads the trip IDs from the view model's list; the !! chain fails if no reply has
        // arrived yet.
        val live = { activity.viewModel.tripList.value!!.data!!.data!!.map { it.tripID } }
        // Setting FinishedOn only changes the server's row; the test waits for the trip socket to
        // carry the change to the app.
        standIn.until { live() == listOf("9") }
        assertEquals(listOf("9"), live())
        // A dialog is expected to be showing once a trip is reported finished.
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf(LatLng(-6.3, 106.9)), activity.map().markers.map { it.position })
    }

    @Test
    fun showsEachTripsLatestPositionFromHomeAndMovesIt() {
        val companyId = standIn.loggedIn()
        // Both trips start from the same point, so any marker shown away from it comes from a
        // track position.
        for ((trip, name) in listOf("7" to "Ann", "9" to "Cid")) standIn.store("trips", companyId, "TripID" to trip, "EmployeeName" to name,
            "StartedOn" to "$today 08:00:00", "StartLatitude" to "-6.2", "StartLongitude" to "106.8")
        standIn.position("7", "-6.21", "106.81", "08:10:00")
        // Trip 7 gets two positions; the 08:20 one at (-6.23, 106.83) is its latest.
        standIn.position("7", "-6.23", "106.83", "08:20:00")
        standIn.position("9", "-6.3", "106.9", "08:15:00")
        val activity = openFromHome()
        // Sorting by latitude makes the check independent of marker order; -6.3 sorts before
        // -6.23.
        val shown = { activity.map().markers.map { it.position }.sortedBy { it.latitude } }
        // Each trip shows its latest position, not its start and not trip 7's earlier 08:10 point.
        standIn.until { shown() == listOf(LatLng(-6.3, 106.9), LatLng(-6.23, 106.83)) }
        assertEquals(listOf(LatLng(-6.3, 106.9), LatLng(-6.23, 106.83)), shown())

        // A new position for trip 9 moves only its marker; trip 7's stays where it was.
        standIn.position("9", "-6.31", "106.91", "08:25:00")
        standIn.until { LatLng(-6.31, 106.91) in shown() }
        assertEquals(listOf(LatLng(-6.31, 106.91), LatLng(-6.23, 106.83)), shown())
    }

    @Test
    fun keepsTripsLatestPositionWhenAnotherFinishesAndHandlesEachPositionOnce() {
        val companyId = standIn.loggedIn()
        for ((trip, name) in listOf("7" to "Ann", "9" to "Cid")) standIn.store("trips", companyId, "TripID" to trip, "EmployeeName" to name,
            "StartedOn" to "$today 08:00:00", "StartLatitude" to "-6.2", "StartLongitude" to "106.8")
        val activity = openFromHome()
        val shown = { activity.map().markers.map { it.position } }
        standIn.position("9", "-6.31", "106.91", "08:10:00")
        standIn.until { LatLng(-6.31, 106.91) in shown() }

        // Ann's trip finishes: Cid's marker stays at his latest position, then moves on with the next one, which is handled once
        standIn.server.db.find("trips", "TripID", "7")!!["FinishedOn"] = "$today 09:00:00"
        // Once trip 7 is finished, only Cid's marker remains.
        standIn.until { shown().size == 1 }
        assertEquals(listOf(LatLng(-6.31, 106.91)), shown())
        standIn.position("9", "-6.32", "106.92", "08:20:00")
        standIn.until { LatLng(-6.32, 106.92) in shown() }
        // Settling after the wait gives any repeated handling of the same position time to happen
        // before the log is counted.
        standIn.settle()
        assertEquals(listOf(LatLng(-6.32, 106.92)), shown())
        // Two "updateLocation" log entries, one for the 08:10 position and one for the 08:20
        // position; a third would mean a position was handled twice.
        assertEquals(2, ShadowLog.getLogsForTag("updateLocation").size)
    }
}
