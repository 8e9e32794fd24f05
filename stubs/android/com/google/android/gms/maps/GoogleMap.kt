// Stand-in for the Maps SDK's GoogleMap (play-services-maps needs Google Play services, which can't
// be had here): draws nothing, but keeps the markers, areas and lines added to it and where its
// camera is, and hands a tap (click) on the map, a marker, an area or a line to the listener the app
// set. Members the app calls, and the stand-in's own lists and click for a test to read and tap.
package com.google.android.gms.maps

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

class GoogleMap internal constructor(private val context: Context) {
    val uiSettings = UiSettings()
    var mapType = MAP_TYPE_NORMAL
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    val markers = mutableListOf<Marker>()
    val polygons = mutableListOf<Polygon>()
    val polylines = mutableListOf<Polyline>()
    private var mapClick: OnMapClickListener? = null
    private var markerClick: OnMarkerClickListener? = null
    private var polygonClick: OnPolygonClickListener? = null
    private var polylineClick: OnPolylineClickListener? = null

    /** The device's place on the map needs the location permission, as on a device. */
    var isMyLocationEnabled = false
        set(enabled) {
            if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) throw SecurityException("my location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION")
            field = enabled
        }

    fun addMarker(options: MarkerOptions) = Marker(this, options).also { markers += it }
    fun addPolygon(options: PolygonOptions) = Polygon(options).also { polygons += it }
    fun addPolyline(options: PolylineOptions) = Polyline(options).also { polylines += it }

    fun clear() {
        markers.clear()
        polygons.clear()
        polylines.clear()
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = CameraPosition(update.target, update.zoom ?: cameraPosition.zoom)
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {}

    fun setOnMapClickListener(listener: OnMapClickListener?) { mapClick = listener }
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClick = listener }
    fun setOnPolygonClickListener(listener: OnPolygonClickListener?) { polygonClick = listener }
    fun setOnPolylineClickListener(listener: OnPolylineClickListener?) { polylineClick = listener }

    /** Stand-in: a tap on the map at [point]. */
    fun click(point: LatLng) { mapClick?.onMapClick(point) }

    /** Stand-in: a tap on a marker; unless the listener takes it, its info window opens and the camera goes to it. */
    fun click(marker: Marker) {
        if (markerClick?.onMarkerClick(marker) == true) return
        marker.showInfoWindow()
        moveCamera(CameraUpdateFactory.newLatLng(marker.position))
    }

    /** Stand-in: a tap on an area or a line reaches the listener when it was made clickable. */
    fun click(polygon: Polygon) { if (polygon.isClickable) polygonClick?.onPolygonClick(polygon) }
    fun click(polyline: Polyline) { if (polyline.isClickable) polylineClick?.onPolylineClick(polyline) }

    fun interface OnMapClickListener { fun onMapClick(latLng: LatLng) }
    fun interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }
    fun interface OnPolygonClickListener { fun onPolygonClick(polygon: Polygon) }
    fun interface OnPolylineClickListener { fun onPolylineClick(polyline: Polyline) }

    companion object {
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_HYBRID = 4
    }
}

/** The map's controls (none is drawn here). */
class UiSettings {
    var isMapToolbarEnabled = true
    var isZoomControlsEnabled = false
    var isMyLocationButtonEnabled = true
    var isCompassEnabled = true
    var isScrollGesturesEnabled = true
}

/** Where to put the camera: a place, and a zoom or none to keep the one it has. */
class CameraUpdate internal constructor(val target: LatLng, val zoom: Float?)

object CameraUpdateFactory {
    fun newLatLng(latLng: LatLng) = CameraUpdate(latLng, null)
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}
