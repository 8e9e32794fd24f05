package app.location.listener

import android.location.Location
import android.widget.Toast
import co.evnero.bosscompany.data.response.ClockingHistory
import co.evnero.bosscompany.data.response.RaldaRia
import co.evnero.bosscompany.data.response.TripHistory
import co.evnero.bosscompany.module.location.LocationActivity
import com.google.android.gms.maps.model.LatLng

/**
 * When the last-location task finishes, this either restores the item passed in the intent extras
 * or centres the map on the device.
 */
class LastLocationListener(val activity: LocationActivity) : j4.k.a.c.m.e<Location> {
  override fun onComplete(task: j4.k.a.c.m.j<Location>) {
    if (task.p()) {
      val intent = activity.intent
      val extras = intent.extras

      try {
        if (extras != null) {
          // Each extra is parsed into its own type. Any field left null is skipped below, so one
          // intent can show several items.
          activity.clockingHistory = j4.k.c.j().b(extras.getString("clockingInfo"), ClockingHistory::class.java)
          activity.tripHistory = j4.k.c.j().b(extras.getString("tripInfo"), TripHistory::class.java)
          activity.raldaRia = j4.k.c.j().b(extras.getString("raldaRiaInfo"), RaldaRia::class.java)
          activity.selectedRaldaRia = j4.k.c.j().b(extras.getString("raldaRiaHistory"), RaldaRia::class.java)

          if (activity.clockingHistory != null) activity.showClockingHistory(activity.clockingHistory!!)
          if (activity.tripHistory != null) activity.fetchTrip(activity.tripHistory?.tripID.orEmpty())
          if (activity.raldaRia != null) activity.showRequestOnMap(activity.raldaRia!!)
          if (activity.selectedRaldaRia != null) activity.showRaldaRia()
        } else {
          // Only reached when the intent has no extras. A null result fails this cast and lands in
          // the catch below. Zoom level is 15.
          val location = task.l() as Location
          activity.googleMap.f(j4.k.a.c.d.m.a.o(LatLng(location.latitude, location.longitude), 15f))
        }
      } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(activity, e.localizedMessage, Toast.LENGTH_SHORT).show()
        activity.googleMap.e().b(false)
      }
    } else {
      task.k()?.printStackTrace()
      Toast.makeText(activity, task.k()?.localizedMessage, Toast.LENGTH_SHORT).show()
      activity.googleMap.e().b(false)
    }
  }
}
