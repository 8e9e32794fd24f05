/*
 * Lets the user pick a point on a map and returns it as string "latitude" and "longitude" extras
 * with RESULT_OK. onCreate reads the same two extras (empty when absent), requests fine location
 * permission and starts loading the map asynchronously. onMapReady then either centres on the
 * supplied coordinates with a marker or moves to the device's last known location. Each map tap
 * replaces the single marker, and tapping that marker finishes the activity with its coordinates.
 * A search menu item opens the Places autocomplete overlay with request code 2, and its result
 * only moves the camera.
 */
package co.evnero.bosscompany.module.invoice

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import app.network.api.showToastMessage
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.CameraUpdateFactory
import kotlinx.android.synthetic.main.activity_invoice_client_map.*

class InvoiceClientMapActivity : BaseActivity(), OnMapReadyCallback {
    // Last location from the fused provider; stays null until a lookup succeeds with a cached fix.
    private var currentLocation: Location? = null
    // Raw strings from the starting intent, set in onCreate before getMapAsync so onMapReady can
    // read them; both blank means no preset location.
    private lateinit var latitude: String
    private lateinit var longitude: String
    // Set only in onMapReady, so any path that reads it needs the map to be ready first.
    private lateinit var map: GoogleMap
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    // The one marker on the map; placeMarker removes the previous one, so at most one exists at a
    // time.
    private var marker: Marker? = null
    // Requests the last known location asynchronously. On success with a location it centres there
    // at zoom 15. On failure it centres at (0,0) and hides the my-location button. A
    // SecurityException from missing permission is only printed.
    private fun moveToCurrentLocation() {
        try {
            val locationResult = fusedLocationProviderClient.lastLocation
            locationResult.addOnCompleteListener(this) {task ->
                if (task.isSuccessful) {
                    // The task can succeed with a null result when the device has no cached fix;
                    // the let then skips and the camera stays where it was.
                    currentLocation = task.result
                    try {
                        currentLocation?.let {location->
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 15f))
                        }
                    } catch (npe: NullPointerException) {
                        npe.printStackTrace()
                    }
                } else {
                    Log.d("SOME ERROR", "Current location is null. Using defaults.")
                    Log.e("SOME ERROR", "Exception: %s", task.exception)
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(0.0,0.0), 15f))
                    map.uiSettings.isMyLocationButtonEnabled = false
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    // Drops a marker at latLng titled with the save prompt and opens its info window. It then
    // registers a marker-click listener that captures this latLng, replacing any listener set
    // earlier, so only the newest point can be returned.
    private fun placeMarker(latLng:LatLng) {
        marker?.remove()
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.title(getString(R.string.save_this_location))
        marker = map.addMarker(markerOptions)
        marker?.let {
            try {
                it.showInfoWindow()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        // Returns the chosen coordinates to the caller
        val markerClickListener = object : GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(clickedMarker: Marker): Boolean {
                val intent = Intent()
                // Sent back as strings under the same keys onCreate reads, e.g. 12.5 becomes
                // "12.5".
                intent.putExtra("latitude",latLng.latitude.toString())
                intent.putExtra("longitude",latLng.longitude.toString())
                setResult(RESULT_OK, intent)
                finish()
                // Returning true consumes the click, so the map's default marker behaviour does
                // not run after finish().
                return true
            }
        }
        try {
            map.setOnMarkerClickListener(markerClickListener)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    // Configures the map UI and chooses the starting view. It also installs the tap handler that
    // lets the user move the marker anywhere.
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        try {
            // Throws SecurityException while fine location is not yet granted; catching it lets
            // the rest of the setup still run, with the my-location layer left off.
            map.isMyLocationEnabled = true
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
        try {

            map.uiSettings.isMyLocationButtonEnabled = true
            map.uiSettings.isCompassEnabled = false
            map.uiSettings.isZoomControlsEnabled = true

            // The else branch parses both strings as doubles; e.g. "12.5" and "-3.1" centre there
            // at zoom 15 and place a marker on that point.
            if (latitude.isBlank() && longitude.isBlank()) {
                moveToCurrentLocation()
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude.toDouble(), longitude.toDouble()),15f))
                placeMarker(
                    LatLng(
                        latitude.toDouble(),longitude.toDouble()
                    )
                )
            }

            // Every tap moves the single marker to the tapped point, which also re-targets what a
            // marker click returns.
            map.setOnMapClickListener { latLng ->
                run {
                    marker?.remove()
                    placeMarker(LatLng(latLng.latitude, latLng.longitude))
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    // Request code 2 is the autocomplete search started from the menu. OK animates to the chosen
    // place, using the LAT_LNG field requested in onOptionsItemSelected. An error shows the status
    // message, or an empty toast if it has none. Cancel returns early, and other codes reach
    // super.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == 2){
            when(resultCode){
                RESULT_OK ->{
                    data?.let {data ->
                        val place = Autocomplete.getPlaceFromIntent(data)
                        // Only the camera moves; no marker is placed, so the user still taps to
                        // choose the point.
                        map.animateCamera(CameraUpdateFactory.newLatLng(place.latLng!!))
                    }
                }
                AutocompleteActivity.RESULT_ERROR ->{
                    data?.let {data ->
                        val status = Autocomplete.getStatusFromIntent(data)
                        showToastMessage(this, status.statusMessage ?: "")
                    }
                }
                RESULT_CANCELED ->{
                    return
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // The order matters: the extras and the location client are set before getMapAsync, and
    // mapView.onCreate must run before the map is requested.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_client_map)
        setSupportActionBar(toolbarTb)
        supportActionBar?.let {actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = getString(R.string.select_client_location)
        }
        // Request code 100 is matched in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                    this, arrayOf(ACCESS_FINE_LOCATION), 100
            )
        }

        // A missing extra becomes "", which onMapReady treats as no preset location.
        latitude = intent.getStringExtra("latitude") ?: ""
        longitude = intent.getStringExtra("longitude") ?: ""
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
        // Places must be initialized before onOptionsItemSelected builds the autocomplete intent;
        // the check avoids initializing it twice.
        if (!Places.isInitialized()) {
            Places.initialize(this, getString(R.string.google_maps_key))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu):Boolean{
        menuInflater.inflate(R.menu.menu_search_click,menu)
        return super.onCreateOptionsMenu(menu)
    }

    // This and the other lifecycle overrides forward to the MapView, which depends on these calls
    // to manage its map and resources.
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    // The search item launches the autocomplete overlay asking for ID, NAME and LAT_LNG. Every
    // item still falls through to super.
    override fun onOptionsItemSelected(item: MenuItem):Boolean{
        when(item.itemId){
            R.id.itemSearchClick ->{
                val fields = listOf(Place.Field.ID,Place.Field.NAME,Place.Field.LAT_LNG)
                val intent = Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.OVERLAY, fields)
                        .build(this)
                startActivityForResult(intent, 2)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    // When code 100 is granted, the camera jumps to the last known location. A denial or an empty
    // result leaves the map where it is.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when(requestCode){
            100 ->{
                if ((grantResults.isNotEmpty() &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    moveToCurrentLocation()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    // Up navigation finishes without calling setResult, so the caller receives RESULT_CANCELED and
    // no coordinates.
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
