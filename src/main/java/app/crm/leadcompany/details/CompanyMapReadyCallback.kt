/*
 * Once the map is ready, places a single marker at the company's coordinates and centers the
 * camera there at zoom level 15, with scroll gestures enabled.
 */
package app.crm.leadcompany.details

import co.evnero.bosscompany.module.crm.leadcompany.LeadCompanyDetailsActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class CompanyMapReadyCallback(private val activity: LeadCompanyDetailsActivity) : OnMapReadyCallback {

    /**
     * Both latitude and longitude are asserted non-null before conversion to Double, so a company
     * without coordinates makes this callback throw.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // Add a marker in company location and move the camera
        val location = LatLng(
            activity.leadCompany.latitude!!.toDouble(),
            activity.leadCompany.longitude!!.toDouble()
        )
        googleMap.uiSettings.isScrollGesturesEnabled = true
        googleMap.addMarker(MarkerOptions().position(location))
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15f))
    }

}
