package app.shared.core.module.branch

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import co.evnero.bosscompany.module.branch.BranchMapActivity

/**
 * The map is there: the area already chosen (or the branch's) is drawn and shown; a tap on the map
 * of a screen that chooses an area puts a new area, of the chosen size, around the spot tapped.
 */
class BranchMapReadyCallback(private val activity: BranchMapActivity) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        activity.googleMap = googleMap
        activity.isReady = true
        if (activity.latLngList.isNotEmpty()) {
            googleMap.addPolygon(PolygonOptions().addAll(activity.latLngList)).let {
                it.strokeColor = 16234792 or -0x1000000
                it.fillColor = -2131248856
                it.strokeWidth = 4f
            }
            activity.centerLatLng = LatLng(
                activity.latLngList.map { it.latitude }.average(), activity.latLngList.map { it.longitude }.average()
            )
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(activity.centerLatLng, 17f))
        } else {
            activity.requestCurrentLocation()
        }
        if (activity.branch != null) return
        googleMap.setOnMapClickListener { latLng: LatLng ->
            googleMap.clear()
            activity.latLngList.clear()
            activity.centerLatLng = latLng
            activity.drawRegionPolygon()
            activity.enableActionButtons()
        }
    }
}
