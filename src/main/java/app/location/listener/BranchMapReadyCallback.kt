/*
 * Sets up the location screen's map once it is ready and draws the supplied branches on it as
 * clickable polygons. It stores the GoogleMap on the activity, where other listeners read it,
 * adjusts the UI controls, enables the my-location layer when permission allows and asks the
 * activity for the last location. Tapping a polygon shows the branch name that the polygon carries
 * as its tag.
 */
package app.location.listener

import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.module.location.LocationViewActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import java.util.ArrayList

class BranchMapReadyCallback(private val activity: LocationViewActivity,
                             private val branches: List<Branch>) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        activity.map = googleMap

        activity.map.uiSettings.isMapToolbarEnabled = false
        activity.map.uiSettings.isZoomControlsEnabled = true

        // Enabling the my-location layer throws SecurityException without location permission. The
        // exception is only printed, and setup carries on.
        try {
            activity.map.isMyLocationEnabled = true
            activity.map.uiSettings.isMyLocationButtonEnabled = true

            activity.requestLastLocation()
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        activity.requestLastLocation()

        // one polygon per branch, built from the coordinates of its details
        val latLngs = ArrayList<LatLng>()
        // latLngs is reused for every branch and cleared at the end of each pass, so one branch's
        // points never carry into the next. A branch with no details adds no polygon, and a
        // missing latitude or longitude becomes 0.0.
        branches.forEach { branch ->
            branch.details?.forEach { detail ->
                val latLng = LatLng(
                    detail.latitude?.toDouble() ?: 0.0,
                    detail.longitude?.toDouble() ?: 0.0
                )
                latLngs.add(latLng)
            }
            if (latLngs.isNotEmpty()) {
                val polygonOptions = PolygonOptions()
                polygonOptions.addAll(latLngs)
                activity.map.addPolygon(polygonOptions).also { polygon ->
                    polygon.fillColor = -2131248856
                    polygon.strokeColor = -542424
                    polygon.strokeWidth = 4f
                    polygon.isClickable = true
                    // The click listener below prints this tag, so a null branchName shows as the
                    // text null.
                    polygon.tag = branch.branchName
                }
            }
            latLngs.clear()
        }

        activity.map.setOnPolygonClickListener(object : GoogleMap.OnPolygonClickListener {
            override fun onPolygonClick(polygon: Polygon) {
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.branch_name))
                    setMessage("${polygon.tag}")
                    setPositiveButton(activity.getString(R.string.close), null)
                    setCancelable(true)
                }.show()
            }

        })
    }

}
