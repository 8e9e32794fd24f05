package co.evnero.bosscompany.trips

import android.Manifest
import android.location.Location
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.location.listener.LastLocationListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.history.signIn
import co.evnero.bosscompany.history.store
import co.evnero.bosscompany.module.history.trip.TripHistoryActivity
import co.evnero.bosscompany.module.location.LocationActivity
import app.miberen.ui.TripRemarksDialog
import com.xw.repo.XEditText
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import co.evnero.bosscompany.history.today

/**
 * A trip of the history opened on the location map: once the map has the device's place (the map
 * itself can't render here), the screen loads the trip's log and shows how it ended.
 */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun tripFromHistoryShowsHowItEnded() {
        val companyId = standIn.signIn()
        standIn.store("trips", companyId, "TripID" to "7", "EmployeeName" to "Ann", "TripStatusName" to "Cancel",
            "StartedOn" to "$today 08:00:00", "FinishedOn" to "$today 08:30:00", "Timezone" to "+7",
            "TransportationType" to "Mobil", "CompanyRemarks" to "Wrong route", "StartLatitude" to "-6.2", "StartLongitude" to "106.8")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val history = Robolectric.buildActivity(TripHistoryActivity::class.java).setup().get()
        standIn.settle()
        val list = history.findViewById<RecyclerView>(R.id.tripRv)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.tripLl).performClick()

        val intent = shadowOf(history).nextStartedActivity
        val activity = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()
        LastLocationListener(activity).onComplete(Tasks.forResult(Location("gps")))
        standIn.settle()

        assertEquals("Ann", activity.findViewById<TextView>(R.id.nameTripTv).text.toString())
        assertEquals("CANCEL", activity.findViewById<TextView>(R.id.statusTripTv).text.toString())
        assertEquals("Wrong route", activity.findViewById<TextView>(R.id.remarkFinishTripTv).text.toString())
    }

    @Test
    fun tripCancelledFromTheMapTellsTheHistoryToReload() {
        val companyId = standIn.signIn()
        standIn.store("trips", companyId, "TripID" to "7", "EmployeeName" to "Ann", "TripStatusName" to "On Trip",
            "StartedOn" to "$today 08:00:00", "Timezone" to "+7")
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), LocationActivity::class.java)
            .putExtra("tripInfo", """{"TripID":"7","EmployeeName":"Ann"}""")
        val activity = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()
        LastLocationListener(activity).onComplete(Tasks.forResult(Location("gps")))
        standIn.settle()
        assertEquals(true, activity.itemCancelTrip.isVisible)
        shadowOf(activity).clickMenuItem(R.id.itemCancelTrip)
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<TripRemarksDialog>().single()
        dialog.layoutView.findViewById<XEditText>(R.id.inputXet).setText("Wrong route")
        dialog.layoutView.findViewById<android.view.View>(R.id.saveBt).performClick()
        standIn.settle()

        assertEquals("3", standIn.server.db.find("trips", "TripID", "7")!!["TripStatusID"])
        assertEquals(2, shadowOf(activity).resultCode)
    }
}
