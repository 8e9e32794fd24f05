/*
 * Moves the map picker's camera to zoom 15 once the last-known-location request finishes. A point
 * the activity already has selected takes priority over the device location. On any failure,
 * whether the task failed or reading its result threw, the error is shown in a toast and the map's
 * my-location button is turned off.
 */
package app.crm.leadcompany.picker

import android.location.Location
import android.widget.Toast
import co.evnero.bosscompany.module.crm.leadcompany.manage.MapLeadCompanyActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.orhanobut.logger.Logger

class DeviceLocationListener(val activity: MapLeadCompanyActivity) :
        OnCompleteListener<Location> {
    override fun onComplete(task: Task<Location>) {
        if (task.isSuccessful) {
            try {
                val lastLocation = task.result
                // The device location is used only when nothing is selected yet, so an existing
                // selection centers the view instead.
                if (activity.selectedLatLng == null) {
                    // A null last location makes the cast throw, and the catch below handles it
                    // like any other failure.
                    activity.googleMap!!.moveCamera(CameraUpdateFactory
                            .newLatLngZoom(LatLng((lastLocation as Location).latitude, lastLocation.longitude),
                                    15f))
                } else {
                    activity.googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            activity.selectedLatLng!!,
                            15f))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(activity, e.localizedMessage, Toast.LENGTH_SHORT).show()

                activity.googleMap!!.uiSettings.isMyLocationButtonEnabled = false
                Logger.e(activity.TAG + " getDeviceLocation isSuccesFul catch "
                        + e.localizedMessage)
            }
        } else {
            task.exception?.printStackTrace()
            Toast.makeText(activity, task.exception?.localizedMessage, Toast.LENGTH_SHORT)
                    .show()
            activity.googleMap!!.uiSettings.isMyLocationButtonEnabled = false
        }
    }
}
