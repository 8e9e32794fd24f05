/*
 * Sets up the picker map once it is ready. The map is stored on the activity, the my-location
 * layer is enabled, and the fused location client is asked for the last location, whose result
 * DeviceLocationListener uses to move the camera. A card and a checkbox switch between hybrid and
 * normal map types, and an existing selection is drawn as a marker. Each map tap replaces all
 * markers with one at the tapped point, stores that point as the selection and shows the save
 * button.
 */
package app.crm.leadcompany.picker

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.cardview.widget.CardView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.leadcompany.manage.MapLeadCompanyActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.orhanobut.logger.Logger

class MapReadyListener(val activity: MapLeadCompanyActivity) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        // Stored first because every later step, and DeviceLocationListener, reads the map from
        // the activity.
        activity.googleMap = googleMap

        val uiSettings = activity.googleMap!!.uiSettings
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isCompassEnabled = true

        // enable my location layer and my location button
        try {
            activity.googleMap!!.isMyLocationEnabled = true
            activity.googleMap!!.uiSettings.isMyLocationButtonEnabled = true
        } catch (e: SecurityException) {
            e.printStackTrace()
            Logger.e(activity.TAG + " updateLocationUI " + e.localizedMessage)
        }

        // move the camera once the device location is known
        try {
            // Passing the activity ties the listener to its lifecycle, so the callback is removed
            // when the activity stops.
            activity.fusedLocationClient.lastLocation
                    .addOnCompleteListener(activity, DeviceLocationListener(activity))
        } catch (e: SecurityException) {
            e.printStackTrace()
            Logger.e(activity.TAG + " getDeviceLocation catch "
                    + e.localizedMessage)
        }

        // hybrid view
        activity.findViewById<CardView>(R.id.hybridViewCv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val checkbox = activity.findViewById<CheckBox>(R.id.hybridViewCb)
                checkbox!!.isChecked = !checkbox.isChecked
            }
        })

        activity.findViewById<CheckBox>(R.id.hybridViewCb).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    activity.googleMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
                } else {
                    activity.googleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                }
            }
        })

        if (activity.selectedLatLng != null) {
            activity.googleMap!!.addMarker(MarkerOptions().position(activity.selectedLatLng!!))
        }
        activity.googleMap!!.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng) {
                // Clearing first keeps at most one selection marker on the map.
                activity.googleMap!!.clear()
                val marker = LatLng(latLng.latitude, latLng.longitude)
                val m = MarkerOptions().position(marker)
                activity.googleMap!!.addMarker(m)

                activity.selectedLatLng = latLng

                activity.findViewById<FloatingActionButton>(R.id.saveFab).show()
            }
        })
    }
}
