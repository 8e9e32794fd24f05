/*
 * Shows a map screen for branch locations. On creation it initializes Places and the Maps SDK,
 * shows a loading overlay and asks the view model's repository to load branches, whose results
 * reach a BranchesObserver2 bound to this activity. The search menu item opens the Places
 * autocomplete overlay with request code 1, and onActivityResult either moves the camera to the
 * picked place or toasts the error status. requestLastLocation centers the map at zoom 15 on the
 * device position. Each lifecycle callback overridden here is forwarded to the MapView, which
 * needs them to render and release its resources.
 */
package co.evnero.bosscompany.module.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import app.location.listener.BranchesObserver2
import app.location.listener.LocationCheckedListener
import app.location.listener.LocationViewModel
import app.network.api.makeVisible
import app.network.api.showToastMessage
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import kotlinx.android.synthetic.main.activity_location_view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationViewActivity : BaseActivity() {
    /**
     * Resolved lazily through Koin on first access; its locations LiveData and repository drive
     * the branch loading started in onCreate.
     */
    private val viewModel: LocationViewModel by viewModel()

    // Moves the map to the last known position, falling back to the fused provider when none is cached.
    @SuppressLint("MissingPermission")
    fun requestLastLocation() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Returns silently when neither permission is granted and requests none itself, so a
        // caller must obtain one first; this check is also what keeps the suppressed lint warning
        // from turning into a SecurityException at runtime.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // An empty Criteria with enabledOnly false may pick a disabled provider; a null provider
        // or an empty cache both leave location null and send control to the fused client below.
        val provider = locationManager.getBestProvider(Criteria(), false)
        val location = provider?.let { locationManager.getLastKnownLocation(it) }
        if (location != null) {
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 15f))
        } else {
            val mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                // The callback runs on the main thread so the camera can be animated directly;
                // lastLocation can deliver null when no fix exists, and then the camera stays
                // where it is.
                mFusedLocationProviderClient.lastLocation.addOnSuccessListener(TaskExecutors.MAIN_THREAD, OnSuccessListener<Location> {
                    if (it != null) {
                        map?.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    it.latitude,
                                    it.longitude
                                ), 15f
                            )
                        )
                    }

                })
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the one passed to startActivityForResult for the autocomplete intent
        // in onOptionsItemSelected.
        if (requestCode == 1) {
            when (resultCode) {
                RESULT_OK -> if (data != null) {
                    val place = Autocomplete.getPlaceFromIntent(data)
                    // moveCamera jumps without animation and keeps the current zoom, unlike the
                    // zoom 15 used by requestLastLocation.
                    map?.moveCamera(CameraUpdateFactory.newLatLng(place.latLng))
                }
                AutocompleteActivity.RESULT_ERROR -> if (data != null) {
                    val status = Autocomplete.getStatusFromIntent(data)
                    // A null status message yields an empty toast text rather than a crash.
                    showToastMessage(status.statusMessage ?: "")
                }
                // A cancelled search returns before super; any other result code for request 1 and
                // every other request code fall through to super.
                RESULT_CANCELED -> return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Camera calls act on this map; as a lateinit property, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var map: GoogleMap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_view)
        // The MapView must get onCreate with the saved state right after the layout is inflated
        // and before any other map call.
        mapView.onCreate(savedInstanceState)
        // The guard keeps a recreated activity from initializing the Places SDK a second time.
        if (!Places.isInitialized()) {
            Places.initialize(this, getString(R.string.google_maps_key))
        }
        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = this@LocationViewActivity.getString(R.string.location)
            setDisplayHomeAsUpEnabled(true)
        }
        try {
            // A Play services failure is only logged and toasted; the activity keeps running, so
            // the map may not render.
            MapsInitializer.initialize(this)
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
            showToastMessage(e.localizedMessage ?: getString(R.string.you_dont_have_google_play_services_installed))
        }
        viewModel.locations.observe(this, BranchesObserver2(this))
        // The overlay is shown before the request starts; results arrive through the observer
        // registered just above.
        loadingRl.makeVisible()
        viewModel.locationRepository.loadBranches()
        hybridCb.setOnCheckedChangeListener(LocationCheckedListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search_click, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemSearchClick -> {
                // Only ID, name and coordinates are requested; LAT_LNG is the field
                // onActivityResult reads.
                val fields: List<Place.Field> =
                    listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)


                    // Start the autocomplete intent.

                val intent: Intent =
                    Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                        .build(this)
                startActivityForResult(intent, 1)
            }
        }
        // Every item, including the search item, still returns the superclass result.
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

    override fun onResume() {
        // Here the MapView is resumed before super, the reverse of the other forwarded callbacks.
        mapView.onResume()
        super.onResume()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
