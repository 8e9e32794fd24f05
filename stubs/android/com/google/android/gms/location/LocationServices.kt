// Stand-in for Play services' fused location (play-services-location answers only through Google Play
// services, which can't be had here): the device's last place is the newest last known fix of Android's
// own location providers, handed over as a finished task, or none when there is no fix yet. As on a
// device, asking without a location permission throws SecurityException. Members the app calls.
package com.google.android.gms.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}

class FusedLocationProviderClient internal constructor(private val context: Context) {
    val lastLocation: Task<Location>
        get() {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) throw SecurityException("the last location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION")
            val manager = context.getSystemService(LocationManager::class.java)
            return Tasks.forResult<Location>(manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
        }
}
