// Stand-in for the Maps SDK's areas and lines (play-services-maps needs Google Play services, which
// can't be had here): they keep their points and the look and tag the app gives them. Members the
// app calls.
package com.google.android.gms.maps.model

import android.os.RemoteException

class PolygonOptions {
    internal val points = mutableListOf<LatLng>()
    internal var strokeWidth = 10f

    fun addAll(points: Iterable<LatLng>) = apply { this.points += points }
    fun strokeWidth(width: Float) = apply { strokeWidth = width }
}

class Polygon internal constructor(options: PolygonOptions) {
    val points = options.points.toList()
    var strokeWidth = options.strokeWidth
    var strokeColor = 0xFF000000.toInt()
    var fillColor = 0
    var isClickable = false
    var tag: Any? = null
}

class PolylineOptions {
    internal val points = mutableListOf<LatLng>()
    internal var clickable = false
    internal var color = 0xFF000000.toInt()
    internal var width = 10f
    internal var startCap: Cap = Cap()
    internal var endCap: Cap = Cap()

    fun addAll(points: Iterable<LatLng>) = apply { this.points += points }
    fun clickable(clickable: Boolean) = apply { this.clickable = clickable }
    fun color(color: Int) = apply { this.color = color }
    fun width(width: Float) = apply { this.width = width }
    fun startCap(cap: Cap) = apply { startCap = cap }
    fun endCap(cap: Cap) = apply { endCap = cap }
}

class Polyline internal constructor(options: PolylineOptions) {
    val points = options.points.toList()
    val isClickable = options.clickable
    val color = options.color
    var width = options.width
    var startCap = options.startCap
    var endCap = options.endCap
    var tag: Any? = null
}

/** How a line's ends are drawn: square (the default) or round. */
open class Cap
class RoundCap : Cap()

/** A failed call to the map's process, unchecked. */
class RuntimeRemoteException(cause: RemoteException) : RuntimeException(cause)
