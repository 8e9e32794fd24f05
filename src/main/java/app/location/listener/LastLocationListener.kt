/*
 * Handles the device's last known location once the map is ready. When the launching intent
 * carries extras, their JSON payloads decide what the activity shows and the location is ignored;
 * with no extras, the camera centres on the location. A failed task or any exception while parsing
 * shows a toast and turns off the my-location button.
 */
package app.location.listener

import android.location.Location
import android.widget.Toast
import co.evnero.bosscompany.data.response.ClockingHistory
import co.evnero.bosscompany.data.response.RaldaRia
import co.evnero.bosscompany.data.response.TripHistory
import co.evnero.bosscompany.module.location.LocationActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson

class LastLocationListener(val activity: LocationActivity) : OnCompleteListener<Location> {
  override fun onComplete(task: Task<Location>) {
    if (task.isSuccessful) {
      val intent = activity.intent
      val extras = intent.extras

      try {
        if (extras != null) {
          // Gson returns null for a missing key, which leaves that field null so its display step
          // below is skipped.
          activity.clockingHistory = Gson().fromJson(extras.getString("clockingInfo"), ClockingHistory::class.java)
          activity.tripHistory = Gson().fromJson(extras.getString("tripInfo"), TripHistory::class.java)
          activity.raldaRia = Gson().fromJson(extras.getString("raldaRiaInfo"), RaldaRia::class.java)
          activity.selectedRaldaRia = Gson().fromJson(extras.getString("raldaRiaHistory"), RaldaRia::class.java)

          // Each payload that is present triggers its own view, so several can run in one pass, in
          // this order.
          if (activity.clockingHistory != null) activity.showClockingHistory(activity.clockingHistory!!)
          if (activity.tripHistory != null) activity.fetchTrip(activity.tripHistory?.tripID.orEmpty())
          if (activity.raldaRia != null) activity.showRequestOnMap(activity.raldaRia!!)
          if (activity.selectedRaldaRia != null) activity.showRaldaRia()
        } else {
          // A null last location fails this cast, and the catch below reports it.
          val location = task.result as Location
          // Zoom 15 frames a street-level view around the device.
          activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 15f))
        }
      } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(activity, e.localizedMessage, Toast.LENGTH_SHORT).show()
        activity.googleMap.uiSettings.isMyLocationButtonEnabled = false
      }
    } else {
      task.exception?.printStackTrace()
      Toast.makeText(activity, task.exception?.localizedMessage, Toast.LENGTH_SHORT).show()
      activity.googleMap.uiSettings.isMyLocationButtonEnabled = false
    }
  }
}
