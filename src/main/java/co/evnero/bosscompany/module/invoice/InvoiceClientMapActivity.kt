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
import app.core.main.ui.utils.AppUtils.Companion.showToastMessage
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import i4.i.b.a as ActivityCompat
import i4.i.c.a as ContextCompat
import j4.k.a.c.h.a as FusedLocationProviderClient
import j4.k.a.c.i.b as GoogleMap
import j4.k.a.c.i.d as OnMapReadyCallback
import j4.k.a.c.i.h.d as Marker
import j4.k.a.c.i.h.e as MarkerOptions
import j4.k.a.c.m.l as TaskExecutors
import kotlinx.android.synthetic.main.activity_invoice_client_map.*

class InvoiceClientMapActivity : BaseActivity(), OnMapReadyCallback {
    // Null until a location fix succeeds; it is only read inside the same success callback.
    private var currentLocation: Location? = null
    // Starting coordinates as strings from the launching intent; both blank means none were given.
    private lateinit var latitude: String
    private lateinit var longitude: String
    private lateinit var map: GoogleMap
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private var marker: Marker? = null
    // The SecurityException catch covers calls made before location permission is granted.
    // onRequestPermissionsResult calls this again once it is granted.
    private fun moveToCurrentLocation() {
        try {
            val locationResult = fusedLocationProviderClient.c()
            locationResult.d(
                TaskExecutors.a
            ) {task ->
                if (task.p()) {
                    currentLocation = task.l()
                    try {
                        currentLocation?.let {location->
                            map.f(j4.k.a.c.d.m.a.o(LatLng(location.latitude, location.longitude), 15f))
                        }
                    } catch (npe: NullPointerException) {
                        npe.printStackTrace()
                    }
                } else {
                    // When no location result is available, the view falls back to coordinates
                    // (0.0, 0.0) at zoom 15.
                    Log.d("SOME ERROR", "Current location is null. Using defaults.")
                    Log.e("SOME ERROR", "Exception: %s", task.k())
                    map.f(j4.k.a.c.d.m.a.o(LatLng(0.0,0.0), 15f))
                    map.e().b(false)
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    // The previous marker is removed first, so at most one marker is on the map at a time.
    private fun placeMarker(latLng:LatLng) {
        marker?.a()
        val markerOptions = MarkerOptions()
        markerOptions.e(latLng)
        markerOptions.f = getString(R.string.save_this_location)
        marker = map.a(markerOptions)
        marker?.let {
            try {
                it.a.q()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        // Returns the chosen coordinates to the caller
        val markerClickListener = object : GoogleMap.a {
            override fun a(clickedMarker: Marker) {
                val intent = Intent()
                // Sent as strings under the same keys onCreate reads, so a returned location can
                // be passed back in to reopen at it.
                intent.putExtra("latitude",latLng.e.toString())
                intent.putExtra("longitude",latLng.f.toString())
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        try {
            map.a.w0(j4.k.a.c.i.l(markerClickListener))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    // map is assigned first because every other method here uses this lateinit field.
    override fun c(googleMap: GoogleMap) {
        map = googleMap
        try {
            map.h(true)

            map.e().b(true)
            map.e().a(false)
            map.e().c(true)

            // The device location is used only when both extras are blank. Otherwise both are
            // parsed as doubles and a marker is placed there.
            if (latitude.isBlank() && longitude.isBlank()) {
                moveToCurrentLocation()
            } else {
                map.f(j4.k.a.c.d.m.a.o(LatLng(latitude.toDouble(), longitude.toDouble()),15f))
                placeMarker(
                    LatLng(
                        latitude.toDouble(),longitude.toDouble()
                    )
                )
            }

            // Tapping the map replaces the current marker with one at the tapped point.
            map.i{ latLng ->
                run {
                    marker?.a()
                    placeMarker(LatLng(latLng.e, latLng.f))
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 2 matches the autocomplete launch in onOptionsItemSelected.
        if(requestCode == 2){
            when(resultCode){
                RESULT_OK ->{
                    data?.let {data ->
                        val place = Autocomplete.getPlaceFromIntent(data)
                        // A picked place only changes the map view and places no marker. The user
                        // still taps to choose the saved point.
                        map.c(j4.k.a.c.d.m.a.n(place.latLng))
                    }
                }
                AutocompleteActivity.RESULT_ERROR ->{
                    data?.let {data ->
                        val status = Autocomplete.getStatusFromIntent(data)
                        // An empty text is shown when the status value is null.
                        showToastMessage(this, status.g ?: "")
                    }
                }
                RESULT_CANCELED ->{
                    // A cancel returns early and skips the super call below.
                    return
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_client_map)
        setSupportActionBar(toolbarTb)
        supportActionBar?.let {actionBar ->
            actionBar.n(true)
            actionBar.t(getString(R.string.select_client_location))
        }
        // Request code 100 matches the branch in onRequestPermissionsResult.
        if (ContextCompat.a(this, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
        ) {
            ActivityCompat.e(
                    this, arrayOf(ACCESS_FINE_LOCATION), 100
            )
        }

        // Missing extras become empty strings, so the blank check in the map callback applies.
        latitude = intent.getStringExtra("latitude") ?: ""
        longitude = intent.getStringExtra("longitude") ?: ""
        fusedLocationProviderClient = FusedLocationProviderClient(this)
        mapView.b(savedInstanceState)
        mapView.a(this)
        mapView.f()
        // Places is initialized only once per process, before the search menu item can launch
        // autocomplete.
        if (!Places.isInitialized()) {
            Places.initialize(this, getString(R.string.google_maps_key))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu):Boolean{
        menuInflater.inflate(R.menu.menu_search_click,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.c()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.d()
    }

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

    override fun onPause() {
        super.onPause()
        mapView.e()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when(requestCode){
            100 ->{
                // Only the first result is checked because a single permission is requested.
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
        mapView.f()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
