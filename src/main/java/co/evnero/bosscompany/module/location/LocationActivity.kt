/*
 * Shows a place on a Google map together with the details that belong to it. onCreate starts the
 * map view, observes the view model's branch and trip streams with BranchesObserver and
 * TripDetailObserver, and starts the trip repository; those observers then call back into the
 * public methods here. mark drops a marker and zooms to it, describe builds the four-line caption,
 * and show loads a photo or hides its view. Each lifecycle call is forwarded to the MapView from
 * the matching activity method. The cancel and abort menu items open TripRemarksDialog and, once
 * the status changes, set the result and reload the trip.
 */
package co.evnero.bosscompany.module.location

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.location.listener.BranchesObserver
import app.location.listener.ClockingImageClickListener
import app.location.listener.RaldaRiaImageClickListener
import app.location.listener.TripDetailObserver
import app.location.listener.TripViewModel
import app.miberen.ui.TripRemarksDialog
import app.network.api.formatDateLong
import app.network.api.getPresenterFromActivity
import app.trip.callback.TripStatusListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.ClockingHistory
import co.evnero.bosscompany.data.response.RaldaRia
import co.evnero.bosscompany.data.response.TripHistory
import co.evnero.bosscompany.helper.enums.TripStatus
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.activity_location.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One clocking, trip or clocking request on the map, over the company's branches: the screens
 * hand it over as JSON in the extras clockingInfo, tripInfo, raldaRiaInfo or raldaRiaHistory.
 * A trip shows its route; a trip cancelled or aborted here answers its opener with result 2.
 */
class LocationActivity : BaseActivity() {
    val viewModel: TripViewModel by viewModel()
    lateinit var googleMap: GoogleMap
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    var branches: MutableList<Branch> = ArrayList()
    var clockingHistory: ClockingHistory? = null
    var tripHistory: TripHistory? = null
    var raldaRia: RaldaRia? = null
    /**
     * What showRaldaRia draws; that method does nothing while this is null.
     */
    var selectedRaldaRia: RaldaRia? = null
    lateinit var itemCancelTrip: MenuItem
    lateinit var itemAbortTrip: MenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location)
        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.location)
            setDisplayHomeAsUpEnabled(true)
        }
        mapView.onCreate(savedInstanceState)
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        viewModel.tripSummary.observe(this, BranchesObserver(this))
        viewModel.tripList.observe(this, TripDetailObserver(this))
        viewModel.tripRepository.startTrip()
    }

    /**
     * A plain findViewById lookup with a nullable result.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    /** The clocking's place, and who clocked what and when. */
    fun showClockingHistory(history: ClockingHistory) {
        mark(history.latitude, history.longitude, history.logTypeName, history.address)
        clockingCv.visibility = View.VISIBLE
        clockingTv.text = describe(history.employeeName, history.logTypeName, history.logDate, history.timezone, history.remarks)
        show(history.fullIconPath, clockingIv)
        clockingIv.setOnClickListener(ClockingImageClickListener(this, history))
    }

    /** Loads the trip's log; TripDetailObserver shows it and draws its route. */
    fun fetchTrip(tripID: String) {
        // The API token comes from the app's private preferences, and a missing token is sent as
        // an empty string.
        val apiKey = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("token", null)
        viewModel.tripRepository.fetchTrip(apiKey.orEmpty(), tripID)
    }

    fun showRequestOnMap(request: RaldaRia) {
        // The request's remarks become the marker snippet.
        mark(request.latitude, request.longitude, request.logTypeName, request.remarks)
    }

    /** The clocking request picked in its history, with its photo. */
    fun showRaldaRia() {
        val request = selectedRaldaRia ?: return
        showRequestOnMap(request)
        raldaRiaCv.visibility = View.VISIBLE
        raldaRiaTv.text = describe(request.employeeName, request.logTypeName, request.dateTime, request.timeZone, request.remarks)
        show(request.fullMediaPath, raldaRiaIv)
        raldaRiaIv.setOnClickListener(RaldaRiaImageClickListener(this))
    }

    private fun mark(latitude: String?, longitude: String?, title: String?, snippet: String?) {
        // A missing or unparseable coordinate becomes 0.0, so a marker is still placed instead of
        // the call failing.
        val position = LatLng(latitude?.toDoubleOrNull() ?: 0.0, longitude?.toDoubleOrNull() ?: 0.0)
        googleMap.addMarker(MarkerOptions().position(position).title(title).snippet(snippet))
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f))
    }

    private fun describe(name: String?, logType: String?, dateTime: String?, timezone: String?, remarks: String?): String {
        val date = dateTime.orEmpty()
        // Values shorter than 16 characters are shown as they are. Otherwise, for the form
        // yyyy-MM-dd HH:mm:ss, the first ten characters go through formatDateLong and characters
        // 11 to 15 give the time, as in 08:15 (GMT+7) for timezone "+7".
        val shown = if (date.length < 16) date else "${formatDateLong(date.substring(0, 10))}, ${date.substring(11, 16)} (GMT$timezone)"
        // The four lines are name, log type, date, and remarks, or "-" when remarks are blank. A
        // null name or type prints as "null".
        return "$name\n$logType\n$shown\n${if (remarks.isNullOrBlank()) "-" else remarks}"
    }

    private fun show(path: String?, view: ImageView) {
        // A blank path hides the image view and loads nothing.
        view.visibility = if (path.isNullOrBlank()) View.GONE else View.VISIBLE
        if (!path.isNullOrBlank()) getPresenterFromActivity(this).load(path).into(view)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_location, menu)
        // Kept so the items can be reached after the menu is built; reading them before
        // onCreateOptionsMenu runs throws.
        itemCancelTrip = menu.findItem(R.id.itemCancelTrip)
        itemAbortTrip = menu.findItem(R.id.itemAbortTrip)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item, such as home, returns straight out of the when to the default handling.
        val status = when (item.itemId) {
            R.id.itemCancelTrip -> TripStatus.CANCEL
            R.id.itemAbortTrip -> TripStatus.ABORT
            else -> return super.onOptionsItemSelected(item)
        }
        // The chosen status travels only as the dialog's fragment tag. The trip ID comes from
        // tripHistory and may be null.
        TripRemarksDialog().apply {
            listener = object : TripStatusListener {
                override fun onTripStatusChanged(tripNo: String, tripStatus: TripStatus) {
                    // Result 2 tells the opener the trip changed, and the trip is then fetched
                    // again to redraw it.
                    setResult(2)
                    fetchTrip(tripNo)
                }
            }
            arguments = Bundle().apply { putString("tripID", tripHistory?.tripID) }
        }.show(supportFragmentManager, status.toString())
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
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
        // Pause and destroy reach the map before the activity's own teardown; the other calls
        // reach it after super.
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }
}
