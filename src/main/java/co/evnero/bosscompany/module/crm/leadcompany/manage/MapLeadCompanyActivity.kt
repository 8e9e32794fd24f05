/*
 * Lets the user pick a map location. It hosts a MapView, opens the Places autocomplete overlay
 * from the toolbar search item, and pans the map to the chosen place. An optional "latLng" extra
 * holding a Gson-encoded LatLng seeds selectedLatLng and shows the save button, while picking a
 * searched place clears that selection and hides the button again. Map readiness and the save
 * click go to MapReadyListener and LocationResultClickListener, which both receive this activity.
 * Each lifecycle callback is passed on to the MapView, which the Maps SDK requires for the view to
 * render and release its resources.
 */
package co.evnero.bosscompany.module.crm.leadcompany.manage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.network.api.showToastMessage
import app.crm.leadcompany.picker.LocationResultClickListener
import app.crm.leadcompany.picker.MapReadyListener

class MapLeadCompanyActivity : BaseActivity() {

    /**
     * This must be assigned before onActivityResult handles a place, or reading it throws
     * UninitializedPropertyAccessException; nothing in this class assigns it.
     */
    lateinit var googleMap: GoogleMap

    val TAG = "MapLeadCompanyActivity"

    lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Null means no location is currently selected. It is set from the launch extra and reset to
     * null after each autocomplete pick.
     */
    var selectedLatLng: LatLng? = null

    companion object {

        /**
         * This reads the lateinit field, so it throws the same way if called before the map has
         * been assigned.
         */
        fun getGoogleMap(mapLeadCompanyActivity: MapLeadCompanyActivity): GoogleMap {
            return mapLeadCompanyActivity.googleMap
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the one passed to startActivityForResult in
        // onOptionsItemSelected.
        if (requestCode == 1) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (data != null) {
                        val place = Autocomplete.getPlaceFromIntent(data)

                        // latLng is non-null here only because LAT_LNG is among the requested
                        // fields; the !! would throw if that field were dropped from the list.
                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(place.latLng!!))

                        // Only the camera moves here. The previous selection is dropped, so save
                        // stays hidden until a new point is chosen.
                        selectedLatLng = null

                        findViewById<FloatingActionButton>(R.id.saveFab).hide()
                    }
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    if (data != null) {
                        val status = Autocomplete.getStatusFromIntent(data)
                        // Falls back to an empty message when the status carries none.
                        showToastMessage(this@MapLeadCompanyActivity, status.statusMessage ?: "")
                    }
                }
                Activity.RESULT_CANCELED -> {
                    // A cancelled search returns early, so the super call below is skipped.
                    return
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_lead_company)

        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar?.let {
            it.title = getString(R.string.select_location)
            it.setDisplayHomeAsUpEnabled(true)
        }

        intent?.let {
            // Expects JSON that Gson maps onto LatLng's fields, for example
            // {"latitude":1.5,"longitude":2.5}.
            if (intent.getStringExtra("latLng") != null) {
                val gson = Gson()

                selectedLatLng = gson.fromJson(intent.getStringExtra("latLng"), LatLng::class.java)

                findViewById<FloatingActionButton>(R.id.saveFab).show()
            }
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // The MapView must receive onCreate with the saved bundle before getMapAsync and the other
        // callbacks passed to it.
        findViewById<com.google.android.gms.maps.MapView>(R.id.mapView)
                .onCreate(savedInstanceState)

        // The guard avoids initializing the Places client a second time when the activity is
        // recreated.
        if (!Places.isInitialized()) {
            Places.initialize(this, getString(R.string.google_maps_key))
        }

        // A failure is only logged, and setup continues.
        try {
            MapsInitializer.initialize(this)
        } catch (e: Exception) {
            Logger.e(TAG + " MapsInitializer.initialize " + e.localizedMessage)
            e.printStackTrace()
        }

        findViewById<com.google.android.gms.maps.MapView>(R.id.mapView)
                .getMapAsync(MapReadyListener(this))

        findViewById<FloatingActionButton>(R.id.saveFab).setOnClickListener(
                LocationResultClickListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search_click, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<com.google.android.gms.maps.MapView>(R.id.mapView)
                .onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        findViewById<com.google.android.gms.maps.MapView>(R.id.mapView)
                .onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemSearchClick -> {

                val fields =
                        listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)

                // Start the autocomplete intent.
                val intent = Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.OVERLAY, fields
                )
                        .build(this)
                startActivityForResult(intent, 1)

            }
        }
        // Returns super's result even after the search item has been handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        findViewById<com.google.android.gms.maps.MapView>(R.id.mapView)
                .onStart()
    }

    override fun onStop() {
        super.onStop()
        findViewById<com.google.android.gms.maps.MapView>(R.id.mapView)
                .onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<com.google.android.gms.maps.MapView>(R.id.mapView)
                .onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        findViewById<com.google.android.gms.maps.MapView>(R.id.mapView)
                .onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<com.google.android.gms.maps.MapView>(R.id.mapView)
                .onResume()
    }

    /**
     * Up navigation finishes the activity without setting a result.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
