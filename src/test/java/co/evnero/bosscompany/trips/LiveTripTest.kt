/*
 * Adds StandInRule helpers for the trip tests: opening the home trip menu, appending a position to
 * a trip's track, and polling until a condition holds. It uses them to check the live trip list,
 * MibeRenActivity, and the per-trip map, MibeRenMapActivity. A row tap opens the map; its cancel
 * button, a TripRemarksDialog and a save then cancel the trip on the server. The tests also cover
 * filtering, a retry after the server was down, reopening the map, a rotation during the
 * permission request, and following positions until cancel.
 */
package co.evnero.bosscompany.trips

import android.Manifest
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.miberen.ui.TripRemarksDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.crm.nextActivity
import co.evnero.bosscompany.history.today
import co.evnero.bosscompany.module.base.MainActivity
import org.robolectric.shadows.ShadowDialog
import co.evnero.bosscompany.history.store
import co.evnero.bosscompany.map
import co.evnero.bosscompany.tapRow
import com.google.android.gms.maps.model.LatLng
import co.evnero.bosscompany.module.livetrip.MibeRenActivity
import co.evnero.bosscompany.module.livetrip.MibeRenMapActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.loggedIn
import co.evnero.bosscompany.main

/** The main screen, as the app's start opens it for the company logged in, with the home tab's trip menu tapped. */
fun StandInRule.tripMenu(): Pair<MainActivity, Dialog> {
    // Fine location is granted before the main screen is built, so the trip screens reached from
    // it start with the permission allowed.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val main = main()
    // Draining nextStartedActivity until it returns null empties the queue of started intents, so
    // the next call returns what the menu starts; count() only forces the sequence to run.
    generateSequence { shadowOf(main).nextStartedActivity }.count()   // what the main screen opened first (the company profile) is left
    main.findViewById<View>(R.id.mibeRenLl).performClick()
    // Settling lets the menu dialog show, so getLatestDialog returns it.
    settle(2)
    return main to ShadowDialog.getLatestDialog()
}

/** One more position on the trip's track on the stand-in, as the employee's app reports it. */
fun StandInRule.position(tripID: String, lat: String, lng: String, time: String) {
    // The !! fails if no trip with this TripID was stored.
    val trip = server.db.find("trips", "TripID", tripID)!!
    // Details is a list of position maps; a missing Details counts as empty, and the new map goes
    // on the end, so the last element is the latest position, stamped with today's date.
    trip["Details"] = (trip["Details"] as List<*>? ?: listOf<Any>()) + mapOf("Lat" to lat, "Lng" to lng, "Time" to "$today $time")
}

/** Lets the app and the stand-in's sockets work until [done] holds (or about five seconds). */
fun StandInRule.until(done: () -> Boolean) = repeat(100) { if (!done()) settle(2) }

/** Live trips: the list of the company's trips under way, and a trip cancelled from its map screen. */
@RunWith(RobolectricTestRunner::class)
class LiveTripTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Trip 7 has no FinishedOn and TripTransportationID "1"; trip 8 is finished, so the live list
     * should show only trip 7.
     */
    private fun storeTrips(companyId: String) {
        standIn.store("trips", companyId, "TripID" to "7", "EmployeeName" to "Ann", "StartedOn" to "2024-05-02 08:00:00",
            "StartLatitude" to "-6.2", "StartLongitude" to "106.8", "TimeZone" to "+7", "TripTransportationID" to "1")
        standIn.store("trips", companyId, "TripID" to "8", "EmployeeName" to "Bob", "StartedOn" to "2024-05-01 08:00:00",
            "FinishedOn" to "2024-05-01 09:00:00", "TimeZone" to "+7")
    }

    /** The list of live trips, opened from the home tab's trip menu. */
    private fun liveTrips(): MibeRenActivity {
        val (main, menu) = standIn.tripMenu()
        // opened runs the mibeRenLl click in the block and returns the MibeRenActivity it started.
        return standIn.opened(main, MibeRenActivity::class.java) { menu.findViewById<View>(R.id.mibeRenLl).performClick() }
    }

    @Test
    fun listsTripsUnderWay() {
        storeTrips(standIn.loggedIn())

        val activity = liveTrips()

        val list = activity.findViewById<RecyclerView>(R.id.mibeRenRv)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // One row: Bob's finished trip 8 is left out.
        assertEquals(1, list.adapter!!.itemCount)
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ann", item.findViewById<TextView>(R.id.employeeNameTv).text.toString())
        // Transportation ID "1" is shown as the by_motorcycle string.
        assertEquals(activity.getString(R.string.by_motorcycle), item.findViewById<TextView>(R.id.vehicleTv).text.toString())
    }

    @Test
    fun cancelsTripWithRemarks() {
        storeTrips(standIn.loggedIn())
        val list = liveTrips()
        list.findViewById<RecyclerView>(R.id.mibeRenRv).tapRow(0)
        // The map is built from the intent that the row tap started.
        val activity = Robolectric.buildActivity(MibeRenMapActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        standIn.settle()
        // A single marker at trip 7's start point (-6.2, 106.8).
        assertEquals(listOf(LatLng(-6.2, 106.8)), activity.map().markers.map { it.position })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cancelTripLl).visibility)

        activity.findViewById<View>(R.id.cancelTripBt).performClick()
        // Idling lets the remarks dialog fragment be added before the fragments are searched.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<TripRemarksDialog>().single()
        dialog.layoutView.findViewById<XEditText>(R.id.inputXet).setText(" Wrong route ")
        dialog.layoutView.findViewById<View>(R.id.saveBt).performClick()
        standIn.settle()

        val trip = standIn.server.db.find("trips", "TripID", "7")!!
        // After the cancel, the trip's TripStatusID is "3".
        assertEquals("3", trip["TripStatusID"])
        assertEquals("Wrong route", trip["CompanyRemarks"])
    }

    @Test
    fun aCancelSavedAgainAfterTheNetworkFailedIsAnsweredOnce() {
        storeTrips(standIn.loggedIn())
        val list = liveTrips()
        val activity = standIn.opened(list, MibeRenMapActivity::class.java) { list.findViewById<RecyclerView>(R.id.mibeRenRv).tapRow(0) }
        activity.findViewById<View>(R.id.cancelTripBt).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val save = activity.supportFragmentManager.fragments.filterIsInstance<TripRemarksDialog>().single().layoutView.findViewById<View>(R.id.saveBt)
        // The port is kept so the server can restart at the same URL the app already uses.
        val port = java.net.URI(standIn.server.url()).port
        standIn.server.stop()   // the device is offline at the first save
        // This first save reaches no server and is expected to end in one request_error dialog.
        save.performClick()
        standIn.settle()
        standIn.server.start(port)
        // The same dialog's save is pressed again once the server is back.
        save.performClick()
        standIn.settle()

        // A dialog without alertTitle yields the string "null" here, which matches neither title.
        val titles = ShadowDialog.getShownDialogs().map { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString() }
        // Exactly one error and exactly one success dialog; a second success would mean the failed
        // first request was answered as well.
        assertEquals(listOf(1, 1), listOf(R.string.request_error, R.string.success).map { title -> titles.count { it == activity.getString(title) } })
    }

    @Test
    fun aTripsMapOpenedAgainMarksItsStartOnce() {
        storeTrips(standIn.loggedIn())
        val list = liveTrips()

        // Opens the map from the list twice; each opening should show one marker at the start, not
        // one per earlier opening.
        val marked = List(2) { standIn.opened(list, MibeRenMapActivity::class.java) { list.findViewById<RecyclerView>(R.id.mibeRenRv).tapRow(0) }.map().markers.map { it.position } }
        assertEquals(List(2) { listOf(LatLng(-6.2, 106.8)) }, marked)
    }

    @Test
    fun aTripTappedBeforeARotationOpensItsMapWhenLocationIsAllowed() {
        storeTrips(standIn.loggedIn())
        val (main, menu) = standIn.tripMenu()
        menu.findViewById<View>(R.id.mibeRenLl).performClick()
        val controller = standIn.nextActivity(main, MibeRenActivity::class.java)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Denying fine location makes the row tap ask for the permission rather than open the map.
        app.denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        controller.get().findViewById<RecyclerView>(R.id.mibeRenRv).tapRow(0)   // the location permission is asked
        // recreate destroys the activity and builds a new one; controller.get() then returns the
        // new instance.
        controller.get().recreate()   // the device turns while the permission dialog is open
        standIn.settle()
        val list = controller.get()
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The grant is delivered to the recreated list with request code 2; the map is still
        // expected to open for the row tapped before the rotation.
        list.onRequestPermissionsResult(2, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))

        val activity = standIn.nextActivity(list, MibeRenMapActivity::class.java).get()
        assertEquals(listOf(LatLng(-6.2, 106.8)), activity.map().markers.map { it.position })
    }

    @Test
    fun followsATripFromHomeUntilItIsCancelled() {
        // The trip starts today and has no FinishedOn, so it is live; one track position at 08:10
        // follows.
        standIn.store("trips", standIn.loggedIn(), "TripID" to "7", "EmployeeName" to "Ann", "StartedOn" to "$today 08:00:00", "TimeZone" to "+7",
            "StartLatitude" to "-6.2", "StartLongitude" to "106.8")
        standIn.position("7", "-6.21", "106.81", "08:10:00")
        val (main, menu) = standIn.tripMenu()
        menu.findViewById<View>(R.id.mibeRenLl).performClick()
        val list = standIn.nextActivity(main, MibeRenActivity::class.java).get()
        list.findViewById<RecyclerView>(R.id.mibeRenRv).tapRow(0)
        val controller = standIn.nextActivity(list, MibeRenMapActivity::class.java)
        val activity = controller.get()
        // currentMarker stays null until the trip's latest position has reached the map.
        standIn.until { activity.currentMarker != null }
        assertEquals(LatLng(-6.21, 106.81), activity.currentMarker!!.position)

        standIn.position("7", "-6.22", "106.82", "08:20:00")
        // Waits for the 08:20 position to move the current marker away from the 08:10 point.
        standIn.until { activity.currentMarker!!.position != LatLng(-6.21, 106.81) }
        assertEquals(LatLng(-6.22, 106.82), activity.currentMarker!!.position)
        // The snippet is the time part of the latest position.
        assertEquals("08:20:00", activity.currentMarker!!.snippet)
        // Two markers: the trip's start and its current position.
        assertEquals(2, activity.map().markers.size)

        activity.findViewById<View>(R.id.cancelTripBt).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<TripRemarksDialog>().single()
        dialog.layoutView.findViewById<XEditText>(R.id.inputXet).setText("Wrong route")
        dialog.layoutView.findViewById<View>(R.id.saveBt).performClick()
        // The cancel's reply says so, and the trip socket tells the watchers that the trip has ended.
        val dialogs = { ShadowDialog.getShownDialogs().filter { it.isShowing }.associateBy { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString() } }
        val (success, ended) = activity.getString(R.string.success) to activity.getString(R.string.trip_finished)
        // Waits until both the cancel's success dialog and the trip_finished dialog are showing,
        // each looked up by its title.
        standIn.until { dialogs().keys.containsAll(listOf(success, ended)) }
        assertEquals(activity.getString(R.string.trip_has_been_cancelled), dialogs()[success]!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(true, ended in dialogs())
        (dialogs()[success] as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the positive button's handler run before isFinishing is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Confirming the success dialog finishes the map screen.
        assertEquals(true, activity.isFinishing)
        // The controller takes the activity through pause, stop and destroy, after which its
        // socket is expected to disconnect.
        controller.pause().stop().destroy()
        standIn.until { !activity.socket.connected() }
        assertEquals(false, activity.socket.connected())
        // Back on the list, the cancelled trip is gone and the empty image shows.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.emptyImageCl).visibility)
    }
}
