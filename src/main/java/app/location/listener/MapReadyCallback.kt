package app.location.listener

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.location.LocationActivity
import androidx.cardview.widget.CardView
import android.widget.CheckBox
import com.google.android.gms.maps.model.LatLng

/**
 * Once the map is ready, this sets up location features, branch polygons, the polygon-click dialog
 * and the hybrid toggle.
 */
class MapReadyCallback(val activity: LocationActivity) : j4.k.a.c.i.d {
  override fun c(map: j4.k.a.c.i.b) {
    activity.googleMap = map
    activity.googleMap.e().a(false)
    activity.googleMap.e().c(true)

    // Location calls throw SecurityException without permission. The map still loads without them.
    try {
      activity.googleMap.h(true)
      activity.googleMap.e().b(true)
    } catch (se: SecurityException) {
      se.printStackTrace()
    }

    try {
      val initializer = activity.fusedLocationProviderClient.c()
      initializer.b(activity, LastLocationListener(activity))
    } catch (se: SecurityException) {
      se.printStackTrace()
    }

    // One list is reused for every branch and cleared after each, so each polygon holds only its
    // own branch's points.
    val position = ArrayList<LatLng>()

    activity.branches.forEach { branch ->
      branch.details?.forEach {
        // Missing coordinates become 0.0, and non-numeric strings throw NumberFormatException.
        val lat = it.latitude?.toDouble() ?: 0.0
        val lng = it.longitude?.toDouble() ?: 0.0

        position.add(LatLng(lat, lng))
      }

      // Branches with no detail points get no polygon.
      if (position.isNotEmpty()) {
        activity.googleMap.b(j4.k.a.c.i.h.h().apply { e(position) })
          .apply {
            c(-2131248856)
            d(16234792)
            e(4f)
            b(true)
            f(branch.branchName)
          }
      }

      position.clear()
    }

    activity.googleMap.j { polygon ->
      val alert = i4.b.c.j.a(activity)
      alert.k(R.string.branch_name)
      alert.a.g = "${polygon.a()}"
      alert.i(R.string.close, null)
      alert.a.n = true
      alert.m()
    }

    // Tapping the card flips the checkbox, and the checkbox listener then sets the map type.
    activity.run {
      (findCachedViewById(R.id.hybridViewCv) as CardView).setOnClickListener {
        (findCachedViewById(R.id.hybridViewCb) as CheckBox).isChecked = !(findCachedViewById(R.id.hybridViewCb) as CheckBox).isChecked
      }
      (findCachedViewById(R.id.hybridViewCb) as CheckBox).setOnCheckedChangeListener { _, checked ->
        // Map type 4 is hybrid, 1 is normal
        if (checked) {
          googleMap.g(4)
        } else {
          googleMap.g(1)
        }
      }
    }
  }
}
