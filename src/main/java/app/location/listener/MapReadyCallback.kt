/*
 * Finishes map setup once the map loads. It stores the map on the activity, sets the UI controls,
 * asks for the last location, draws each branch as a clickable polygon whose tap shows the branch
 * name, and wires the hybrid-view toggle. activity.branches must already be filled, as
 * BranchesObserver does.
 */
package app.location.listener

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.location.LocationActivity
import androidx.cardview.widget.CardView
import android.widget.CheckBox
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.PolygonOptions
import androidx.appcompat.app.AlertDialog

class MapReadyCallback(val activity: LocationActivity) : OnMapReadyCallback {
  override fun onMapReady(map: GoogleMap) {
    activity.googleMap = map
    activity.googleMap.uiSettings.isMapToolbarEnabled = false
    activity.googleMap.uiSettings.isZoomControlsEnabled = true

    try {
      // Without location permission this throws SecurityException, which is only logged, so the
      // map still loads.
      activity.googleMap.isMyLocationEnabled = true
      activity.googleMap.uiSettings.isMyLocationButtonEnabled = true
    } catch (se: SecurityException) {
      se.printStackTrace()
    }

    try {
      val initializer = activity.fusedLocationProviderClient.lastLocation
      // The listener is tied to the activity, so it is removed when the activity stops.
      initializer.addOnCompleteListener(activity, LastLocationListener(activity))
    } catch (se: SecurityException) {
      se.printStackTrace()
    }

    val position = ArrayList<LatLng>()

    activity.branches.forEach { branch ->
      branch.details?.forEach {
        // A missing coordinate falls back to 0.0, which places that corner at latitude or
        // longitude zero.
        val lat = it.latitude?.toDouble() ?: 0.0
        val lng = it.longitude?.toDouble() ?: 0.0

        position.add(LatLng(lat, lng))
      }

      if (position.isNotEmpty()) {
        activity.googleMap.addPolygon(PolygonOptions().apply { addAll(position) })
          .apply {
            fillColor = -2131248856
            strokeColor = -542424
            strokeWidth = 4f
            isClickable = true
            // The polygon click listener below reads this tag back to show the branch name.
            tag = branch.branchName
          }
      }

      // The list is reused across branches, so clearing it keeps each polygon to its own points; a
      // branch with no details adds no polygon.
      position.clear()
    }

    activity.googleMap.setOnPolygonClickListener { polygon ->
      val alert = AlertDialog.Builder(activity)
      alert.setTitle(R.string.branch_name)
      alert.setMessage("${polygon.tag}")
      alert.setPositiveButton(R.string.close, null)
      alert.setCancelable(true)
      alert.show()
    }

    // Tapping the card flips the checkbox, and the checkbox's change listener then switches the
    // map type.
    activity.run {
      (findCachedViewById(R.id.hybridViewCv) as CardView).setOnClickListener {
        (findCachedViewById(R.id.hybridViewCb) as CheckBox).isChecked = !(findCachedViewById(R.id.hybridViewCb) as CheckBox).isChecked
      }
      (findCachedViewById(R.id.hybridViewCb) as CheckBox).setOnCheckedChangeListener { _, checked ->
        // Map type 4 is hybrid, 1 is normal
        if (checked) {
          googleMap.mapType = 4
        } else {
          googleMap.mapType = 1
        }
      }
    }
  }
}
