package co.evnero.bosscompany.trips

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.miberen.ui.TripRemarksDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.history.signIn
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

/** Live trips: the list of the company's trips under way, and a trip cancelled from its map screen. */
@RunWith(RobolectricTestRunner::class)
class LiveTripTest {
    @get:Rule
    val standIn = StandInRule()

    private fun storeTrips(companyId: String) {
        standIn.store("trips", companyId, "TripID" to "7", "EmployeeName" to "Ann", "StartedOn" to "2024-05-02 08:00:00",
            "StartLatitude" to "-6.2", "StartLongitude" to "106.8", "TimeZone" to "+7", "TripTransportationID" to "1")
        standIn.store("trips", companyId, "TripID" to "8", "EmployeeName" to "Bob", "StartedOn" to "2024-05-01 08:00:00",
            "FinishedOn" to "2024-05-01 09:00:00", "TimeZone" to "+7")
    }

    @Test
    fun listsTripsUnderWay() {
        storeTrips(standIn.signIn())

        val activity = Robolectric.buildActivity(MibeRenActivity::class.java).setup().get()
        standIn.settle()

        val list = activity.findViewById<RecyclerView>(R.id.mibeRenRv)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ann", item.findViewById<TextView>(R.id.employeeNameTv).text.toString())
        assertEquals(activity.getString(R.string.by_motorcycle), item.findViewById<TextView>(R.id.vehicleTv).text.toString())
    }

    @Test
    fun cancelsTripWithRemarks() {
        val companyId = standIn.signIn()
        storeTrips(companyId)
        RuntimeEnvironment.getApplication().getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", 0)
            .edit().putString("userRole", "").commit()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val list = Robolectric.buildActivity(MibeRenActivity::class.java).setup().get()
        standIn.settle()
        list.findViewById<RecyclerView>(R.id.mibeRenRv).tapRow(0)
        val activity = Robolectric.buildActivity(MibeRenMapActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        standIn.settle()
        assertEquals(listOf(LatLng(-6.2, 106.8)), activity.map().markers.map { it.position })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cancelTripLl).visibility)

        activity.findViewById<View>(R.id.cancelTripBt).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<TripRemarksDialog>().single()
        dialog.layoutView.findViewById<XEditText>(R.id.inputXet).setText(" Wrong route ")
        dialog.layoutView.findViewById<View>(R.id.saveBt).performClick()
        standIn.settle()

        val trip = standIn.server.db.find("trips", "TripID", "7")!!
        assertEquals("3", trip["TripStatusID"])
        assertEquals("Wrong route", trip["CompanyRemarks"])
    }
}
