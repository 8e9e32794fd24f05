// Stand-in for the Maps SDK's LatLng and CameraPosition (play-services-maps needs Google Play
// services, which can't be had here). The fields keep the names and types that android-maps-utils
// (SphericalUtil, PolyUtil) and Gson read.
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

/** Where the camera looks, and how near. */
class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float)
