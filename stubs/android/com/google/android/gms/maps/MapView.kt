// Stand-in for the Maps SDK's MapView (play-services-maps needs Google Play services, which can't
// be had here): shows no tiles; getMapAsync hands the callback this view's GoogleMap stand-in on the
// main thread. The lifecycle calls the app forwards have nothing to do.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Stand-in: the map this view shows, for a test to read and tap. */
    val googleMap = GoogleMap(context)

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(googleMap) }
    }

    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}
    fun onLowMemory() {}
    fun onSaveInstanceState(outState: Bundle) {}
}

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

/** Stand-in: there is no map renderer to load. */
object MapsInitializer {
    fun initialize(context: Context) = 0
}
