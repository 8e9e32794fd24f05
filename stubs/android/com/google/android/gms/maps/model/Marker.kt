// Stand-in for the Maps SDK's markers (play-services-maps needs Google Play services, which can't be
// had here): a marker keeps what it was made with and its info window's state; remove takes it off
// its map. Members the app calls.
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap

class MarkerOptions {
    internal var latLng = LatLng(0.0, 0.0)
    internal var title: String? = null
    internal var snippet: String? = null
    internal var icon: BitmapDescriptor? = null

    fun position(latLng: LatLng) = apply { this.latLng = latLng }
    fun title(title: String?) = apply { this.title = title }
    fun snippet(snippet: String?) = apply { this.snippet = snippet }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
}

class Marker internal constructor(private val map: GoogleMap, options: MarkerOptions) {
    val position = options.latLng
    val title = options.title
    val snippet = options.snippet
    var isInfoWindowShown = false
        private set

    fun showInfoWindow() { isInfoWindowShown = true }

    fun remove() { map.markers.remove(this) }
}

/** A marker's look: the default pin in a hue, or a picture. */
class BitmapDescriptor internal constructor(val hue: Float?, val bitmap: Bitmap?)

object BitmapDescriptorFactory {
    const val HUE_GREEN = 120f
    const val HUE_AZURE = 210f

    fun defaultMarker(hue: Float) = BitmapDescriptor(hue, null)
    fun fromBitmap(bitmap: Bitmap) = BitmapDescriptor(null, bitmap)
}
