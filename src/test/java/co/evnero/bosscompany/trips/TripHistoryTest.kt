/*
 * Robolectric tests of the trip history screen. Each test signs in through StandInRule and stores
 * trip rows for the returned company id. It then opens TripHistoryActivity by tapping tripIv on
 * HistoryFragment. Finally it checks either the rows bound in the tripRv list or the HTML that the
 * PDF export loads into a WebView, measuring and laying out the list by hand before reading any
 * view holder.
 */
package co.evnero.bosscompany.trips

import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.history.export
import co.evnero.bosscompany.history.signIn
import co.evnero.bosscompany.history.store
import co.evnero.bosscompany.module.history.trip.TripHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import co.evnero.bosscompany.history.today
import co.evnero.bosscompany.history.tapped
import app.history.HistoryFragment

/** Trip history: today's trips of the company, with their status, distance and duration. */
@RunWith(RobolectricTestRunner::class)
class TripHistoryTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun listsTodaysTrips() {
        val companyId = standIn.signIn()
        standIn.store("trips", companyId, "TripID" to "7", "EmployeeName" to "Ann", "TripStatusName" to "Finish",
            "StartedOn" to "$today 08:00:00", "FinishedOn" to "$today 09:02:05", "Timezone" to "+7",
            "TransportationType" to "Mobil", "DistanceKM" to "12.5", "DurationSecond" to "3725", "StartBranchName" to "HQ")
        // Bob's trip starts on a fixed past date instead of today, so the expected item count of 1
        // below means only Ann's trip is listed.
        standIn.store("trips", companyId, "TripID" to "8", "EmployeeName" to "Bob", "TripStatusName" to "Cancel",
            "StartedOn" to "2021-03-01 08:00:00", "Timezone" to "+7", "TransportationType" to "Motor")

        val activity = standIn.tapped(HistoryFragment::class.java, R.id.tripIv, TripHistoryActivity::class.java)

        val list = activity.findViewById<RecyclerView>(R.id.tripRv)
        // A RecyclerView binds no view holders until it has a size, so without this measure and
        // layout findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        assertEquals(1, list.adapter!!.itemCount)
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ann", item.findViewById<TextView>(R.id.a_nameTv).text.toString())
        // The stored status "Finish" is expected in capitals.
        assertEquals("FINISH", item.findViewById<TextView>(R.id.statusTv).text.toString())
        assertEquals("12.5 KM", item.findViewById<TextView>(R.id.travelDistanceTv).text.toString())
        // DurationSecond 3725 is 1 h 2 min 5 s, shown as 01:02:05, which also matches the span
        // from 08:00:00 to 09:02:05.
        assertEquals("01:02:05", item.findViewById<TextView>(R.id.travelDurationTv).text.toString())
    }

    @Test
    fun pdfReportKeepsAHashInARemark() {
        val companyId = standIn.signIn()
        standIn.store("trips", companyId, "TripID" to "7", "EmployeeName" to "Ann", "TripStatusName" to "Finish",
            "StartedOn" to "$today 08:00:00", "Timezone" to "+7", "TransportationType" to "Mobil", "StartRemarks" to "Gate #2")
        val activity = standIn.tapped(HistoryFragment::class.java, R.id.tripIv, TripHistoryActivity::class.java)

        standIn.export(activity, R.id.savePdfTv)

        val layout = activity.findViewById<ViewGroup>(R.id.layoutHistoryRl)
        // After the export, the WebView is taken as the last child of layoutHistoryRl, and
        // lastLoadData holds the HTML it was given.
        val data = shadowOf(layout.getChildAt(layout.childCount - 1) as WebView).lastLoadData.data
        // The WebView reads the data as a URL, so a raw '#' ends the page there.
        assertTrue(Uri.decode(data.substringBefore('#')).contains("<td class=\"name-col\">Gate #2</td>"))
    }

    @Test
    fun listsATripWithoutAStatus() {
        // Only the name, start time and timezone are stored, with no status, transport, distance
        // or duration, and the row must still be listed with its name.
        standIn.store("trips", standIn.signIn(), "TripID" to "7", "EmployeeName" to "Ann", "StartedOn" to "$today 08:00:00", "Timezone" to "+7")

        val list = standIn.tapped(HistoryFragment::class.java, R.id.tripIv, TripHistoryActivity::class.java).findViewById<RecyclerView>(R.id.tripRv)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        assertEquals("Ann", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.a_nameTv).text.toString())
    }
}
