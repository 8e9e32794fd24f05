/*
 * Checks LocationActivity when it opens a trip from TripHistoryActivity. The history is opened
 * from HistoryFragment with fine location granted, a row's tripLl is clicked, and the started
 * intent builds the map screen through its controller. Tests read the trip's header texts, the
 * route's markers and tagged polylines and their click dialogs, and open the same trip twice to
 * check nothing is drawn twice. They also cancel an on-trip trip through the menu and
 * TripRemarksDialog, expecting status "3" on the server and result code 2.
 */
package co.evnero.bosscompany.trips

import android.Manifest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.history.signIn
import co.evnero.bosscompany.history.store
import co.evnero.bosscompany.map
import co.evnero.bosscompany.loggedIn
import co.evnero.bosscompany.crm.nextActivity
import co.evnero.bosscompany.row
import co.evnero.bosscompany.module.history.trip.TripHistoryActivity
import co.evnero.bosscompany.module.location.LocationActivity
import co.evnero.bosscompany.signup.latestDialogMessage
import app.miberen.ui.TripRemarksDialog
import com.google.android.gms.maps.model.LatLng
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import co.evnero.bosscompany.history.today
import co.evnero.bosscompany.history.tapped
import app.history.HistoryFragment

/**
 * A trip of the history opened on the location map: once the map has the device's place, the
 * screen loads the trip's log, shows how it ended and draws its route.
 */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    @get:Rule
    val standIn = StandInRule()

    /** The trip history's row [position] (the first by default), opened on the map (its controller, to close it too). */
    private fun openFromHistory(position: Int = 0): ActivityController<LocationActivity> {
        // Granted before the history opens, so the map can get the device's place, which the
        // screen needs before it loads the trip's log.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val history = standIn.tapped(HistoryFragment::class.java, R.id.tripIv, TripHistoryActivity::class.java)
        // row gives the bound view at that position; the click goes to its tripLl, not to the row
        // view itself.
        history.findViewById<RecyclerView>(R.id.tripRv).row(position).findViewById<android.view.View>(R.id.tripLl).performClick()
        // Returns the controller rather than the activity, so a test can also pause, stop and
        // destroy the screen.
        return standIn.nextActivity(history, LocationActivity::class.java)
    }

    @Test
    fun tripFromHistoryShowsHowItEnded() {
        val companyId = standIn.signIn()
        standIn.store("trips", companyId, "TripID" to "7", "EmployeeName" to "Ann", "TripStatusName" to "Cancel",
            "StartedOn" to "$today 08:00:00", "FinishedOn" to "$today 08:30:00", "Timezone" to "+7",
            "TransportationType" to "Mobil", "CompanyRemarks" to "Wrong route", "StartLatitude" to "-6.2", "StartLongitude" to "106.8")
        val activity = openFromHistory().get()

        assertEquals("Ann", activity.findViewById<TextView>(R.id.nameTripTv).text.toString())
        // The status is shown in capitals: "Cancel" becomes "CANCEL".
        assertEquals("CANCEL", activity.findViewById<TextView>(R.id.statusTripTv).text.toString())
        assertEquals("Wrong route", activity.findViewById<TextView>(R.id.remarkFinishTripTv).text.toString())
    }

    @Test
    fun aRejectedTripWithoutAFinishTimeShowsADash() {
        // A rejected trip stored with no FinishedOn.
        standIn.store("trips", standIn.signIn(), "TripID" to "7", "EmployeeName" to "Ann", "TripStatusName" to "Reject",
            "StartedOn" to "$today 08:00:00", "Timezone" to "+7")
        val activity = openFromHistory().get()

        assertEquals("REJECT", activity.findViewById<TextView>(R.id.statusTripTv).text.toString())
        // The missing finish time is shown as "-".
        assertEquals("-", activity.findViewById<TextView>(R.id.dateTimeFinishTripTv).text.toString())
    }

    @Test
    fun tripRouteIsDrawnAndItsLinesTellTheDistances() {
        val companyId = standIn.signIn()
        val start = LatLng(-6.2, 106.8)
        val finish = LatLng(-6.21, 106.82)
        // The logged route: the start, a midpoint, then the finish.
        val log = listOf(start, LatLng(-6.205, 106.81), finish)
        standIn.store("trips", companyId, "TripID" to "7", "EmployeeName" to "Ann", "TripStatusName" to "Finish",
            "StartedOn" to "$today 08:00:00", "FinishedOn" to "$today 08:30:00", "Timezone" to "+7", "TransportationType" to "Mobil",
            "StartLatitude" to "-6.2", "StartLongitude" to "106.8", "FinishLatitude" to "-6.21", "FinishLongitude" to "106.82",
            "DistanceKM" to "3.2", "DurationSecond" to "1800", "EstimateDistanceKM" to "2.5", "EstimateDurationSecond" to "1500",
            "Details" to log.map { mapOf("Lat" to it.latitude.toString(), "Lng" to it.longitude.toString()) })
        val activity = openFromHistory().get()

        val map = activity.map()
        assertEquals(listOf(start, finish), map.markers.map { it.position })
        // Two polylines: "Real" runs through every logged point, and "Est" goes straight from
        // start to finish.
        assertEquals(listOf("Real" to log, "Est" to listOf(start, finish)), map.polylines.map { it.tag to it.points })
        // Clicking a polyline shows a dialog whose first line gives its distance: DistanceKM 3.2
        // for the real route, EstimateDistanceKM 2.5 for the estimate.
        map.click(map.polylines[0])
        assertEquals(activity.getString(R.string.history_tripdistance) + " 3.2 Km", latestDialogMessage().lines().first())
        map.click(map.polylines[1])
        assertEquals(activity.getString(R.string.history_tripestdistance) + " 2.5 Km", latestDialogMessage().lines().first())
    }

    @Test
    fun aTripsRouteOpenedAgainIsDrawnOnce() {
        standIn.store("trips", standIn.loggedIn(), "TripID" to "7", "EmployeeName" to "Ann", "TripStatusName" to "Finish",
            "StartedOn" to "$today 08:00:00", "FinishedOn" to "$today 08:30:00", "Timezone" to "+7",
            "StartLatitude" to "-6.2", "StartLongitude" to "106.8", "FinishLatitude" to "-6.21", "FinishLongitude" to "106.82",
            "Details" to listOf("-6.2" to "106.8", "-6.21" to "106.82").map { mapOf("Lat" to it.first, "Lng" to it.second) })

        // Opens the same trip twice, counting markers, polygons and polylines, and destroys the
        // screen through its controller before the next opening.
        val drawn = List(2) {
            val map = openFromHistory()
            map.get().map().run { listOf(markers.size, polygons.size, polylines.size) }.also { map.pause().stop().destroy() }   // the user leaves the map
        }
        // Two markers (start and finish), one polygon and two polylines.
        assertEquals(listOf(2, 1, 2), drawn[0])
        // The second opening draws the same as the first, so nothing from the first opening is
        // drawn again.
        assertEquals(drawn[0], drawn[1])
    }

    @Test
    fun tripCancelledFromTheMapTellsTheHistoryToReload() {
        val companyId = standIn.signIn()
        standIn.store("trips", companyId, "TripID" to "7", "EmployeeName" to "Ann", "TripStatusName" to "On Trip",
            "StartedOn" to "$today 08:00:00", "Timezone" to "+7")
        val activity = openFromHistory().get()
        // The cancel menu item is visible for a trip whose status is "On Trip".
        assertEquals(true, activity.itemCancelTrip.isVisible)
        shadowOf(activity).clickMenuItem(R.id.itemCancelTrip)
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<TripRemarksDialog>().single()
        dialog.layoutView.findViewById<XEditText>(R.id.inputXet).setText("Wrong route")
        dialog.layoutView.findViewById<android.view.View>(R.id.saveBt).performClick()
        standIn.settle()

        assertEquals("3", standIn.server.db.find("trips", "TripID", "7")!!["TripStatusID"])
        // After the cancel succeeds the activity's result code is 2, which the history takes as
        // the signal to reload.
        assertEquals(2, shadowOf(activity).resultCode)
    }

    @Test
    fun aSecondTripOpensOnTheMapAndItsCancelWaitsForItsOwnReply() {
        val companyId = standIn.signIn()
        // Two on-trip trips, so row 0 and row 1 each open a different trip.
        for (id in listOf("7", "8")) standIn.store("trips", companyId, "TripID" to id, "EmployeeName" to "Ann", "TripStatusName" to "On Trip",
            "StartedOn" to "$today 08:00:00", "Timezone" to "+7")
        for (position in 0..1) {
            val activity = openFromHistory(position).get()
            shadowOf(activity).clickMenuItem(R.id.itemCancelTrip)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val dialog = activity.supportFragmentManager.fragments.filterIsInstance<TripRemarksDialog>().single()
            // Saved without entering any remark.
            dialog.layoutView.findViewById<android.view.View>(R.id.saveBt).performClick()
            // Right after save, before settling, the dialog is still showing: it waits for this
            // trip's own reply.
            assertEquals(true, dialog.dialog!!.isShowing)
            standIn.settle()
            // Once the reply arrives the result code is 2 for this opening too.
            assertEquals(2, shadowOf(activity).resultCode)
        }
        // Both trips are cancelled, so each cancel went to its own trip and not to the one opened
        // first.
        assertEquals(listOf("3", "3"), listOf("7", "8").map { standIn.server.db.find("trips", "TripID", it)!!["TripStatusID"] })
    }
}
