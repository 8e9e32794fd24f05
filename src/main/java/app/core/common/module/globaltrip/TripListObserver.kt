/*
 * On each trip list without an error, stores the trips and rebuilds the marker list. Once the map
 * is ready, it clears the map and draws the areas from activity.branches, which TripDetailObserver
 * fills; branches not yet loaded are simply not drawn. It then adds every marker, centres the
 * camera on the first one and connects the socket.
 */
package app.core.common.module.globaltrip

import app.network.api.showDialogError
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.Observer
import app.core.ui.ExportUtils
import app.network.api.Resource
import app.network.api.errorMessage
import app.ui.model.MapMarker
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.MibeRen
import co.evnero.bosscompany.module.globaltrip.GlobalTripActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import kotlinx.android.synthetic.main.activity_global_trip.*

/**
 * The trips under way: one marker a trip at its start (or at the latest position reported for it), the branches' areas,
 * and the live socket that moves the markers and reports finished trips, once the map is ready.
 */
class TripListObserver(private val activity: GlobalTripActivity) : Observer<Resource<MibeRen>> {
    override fun onChanged(resource: Resource<MibeRen>?) {
        resource ?: return
        resource.errorMessage?.let {
            showDialogError(activity, it)
            return
        }
        activity.mibeRenDetails = resource.data!!.data ?: listOf()
        // Built again on every update, but only markers created in this pass get it; reused
        // markers keep their own icon.
        val icon = ExportUtils.createMarkerBitmap(activity,
            Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.resources, R.drawable.user), 75, 75, true))
        // A marker is kept when its title equals a trip ID, so a trip keeps its MapMarker object,
        // with whatever position it holds, across reloads. Trips with no start coordinates get no
        // marker, and markers of trips no longer listed are dropped.
        activity.markers = ArrayList(activity.mibeRenDetails.filter { it.startLatitude != null && it.startLongitude != null }.map {
            activity.markers.find { m -> m.title == it.tripID } ?: MapMarker(null, it.tripID, it.startLatitude!!.toDouble(), it.startLongitude!!.toDouble(), it.employeeName, it.startedOn, icon)
        })
        activity.mapView.getMapAsync { map ->
            activity.googleMap = map
            // Clearing first stops polygons and markers from stacking over repeated updates; each
            // MapMarker's map handle is then replaced below.
            map.clear()
            activity.branches.forEach { branch ->
                val points = branch.details.orEmpty().map { LatLng(it.latitude!!.toDouble(), it.longitude!!.toDouble()) }
                if (points.isNotEmpty()) map.addPolygon(PolygonOptions().addAll(points).strokeWidth(4f))
            }
            activity.markers.forEach { m ->
                m.marker = map.addMarker(MarkerOptions().position(LatLng(m.latitude!!, m.longitude!!))
                    .title("${m.address} ${activity.getString(R.string.at)} ${m.note!!.substring(11, 19)}")
                    .icon(BitmapDescriptorFactory.fromBitmap(m.icon!!)))
            }
            // Zoom 12 on the first marker; with no markers the camera stays where it is.
            activity.markers.firstOrNull()?.let {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude!!, it.longitude!!), 12f))
            }
            // The three handlers are registered only when none is on "coordLocation", so repeated
            // updates don't register them twice; connect is still called every time.
            if (!activity.socket.hasListeners("coordLocation")) {
                activity.socket.on("connect", activity.onConnectListener)
                activity.socket.on("coordLocation", activity.onLocationListener)
                activity.socket.on("finishTrip", activity.onFinishTripListener)
            }
            activity.socket.connect()
        }
    }
}
