/*
 * Moves the activity's map camera to a last-known location at zoom level 15 without animation. A
 * null location leaves the camera where it is.
 */
package app.location.listener

import android.location.Location
import co.evnero.bosscompany.module.location.LocationViewActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener

class LocationSuccessListener<TResult>(private val activity: LocationViewActivity) :
    OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        if (location != null) {
            activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                LatLng(location.latitude, location.longitude), 15f))
        }
    }
}
