/*
 * Shows one trip's details and follows the employee live on a map. The trip arrives as JSON under
 * the "mibeRenDetails" extra and fills the header views, while the view model's overview and role
 * LiveData are observed. A Socket.IO socket backs three listeners: connectListener registers the
 * trip as watched, coordLocationListener swaps the single marker for each new position, and
 * finishTripListener shows a dialog whose close button finishes the screen and removes the trip.
 * googleMap and markerIcon must be set before the first position arrives, and every MapView
 * lifecycle step is forwarded.
 */
package co.evnero.bosscompany.module.livetrip

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.network.api.convertDateTimeFormat
import app.miberen.ui.MibeRenMapObserver
import app.miberen.ui.MibeRenMapRoleObserver
import app.miberen.ui.TripRemarksDialog
import app.miberen.ui.MibeRenStatusListener
import app.trip.viewmodel2.TripOverviewViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.EmployeePosition
import co.evnero.bosscompany.data.response.FinishTrip
import co.evnero.bosscompany.data.response.MibeRenDetails
import co.evnero.bosscompany.helper.enums.TripStatus
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.android.synthetic.main.activity_live_trip_map.*
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.TripStatusClickListener

class MibeRenMapActivity : BaseActivity() {

    val viewModel: TripOverviewViewModel by viewModel()

    var branches = arrayListOf<Branch>()
    /**
     * Built when the activity is constructed; the bosscompany.trip.socket.url system property,
     * when set, overrides the fallback address, and creating the socket does not open a
     * connection.
     */
    val socket: Socket = IO.socket(System.getProperty("bosscompany.trip.socket.url") ?: "http://203.0.113.10:9003/")

    lateinit var googleMap: GoogleMap
    var markerIcon: Bitmap? = null
    /**
     * Holds the one marker on the map so that each new position can remove the previous one.
     */
    var currentMarker: Marker? = null

    lateinit var mibeRenDetails: MibeRenDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_trip_map)
        setSupportActionBar(toolbarTb)

        supportActionBar!!.let {
            it.title = getString(R.string.trip_details)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // MibeRenActivity.openMap writes this extra with Gson, so the same class is read back
        // here.
        mibeRenDetails = Gson().fromJson(
            intent.getStringExtra("mibeRenDetails"),
            MibeRenDetails::class.java
        )

        LocationServices.getFusedLocationProviderClient(this)

        // This bundle is the one that mapView.onSaveInstanceState filled, and MapView needs this
        // onCreate before its other lifecycle calls.
        mapView.onCreate(savedInstanceState)
        try {
            // A failed initialization is only logged, and the screen goes on loading.
            MapsInitializer.initialize(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        employeeNameTv.text = mibeRenDetails.employeeName

        // The start branch row appears only when both the number and the name are present; a
        // number with a null name still hides it.
        if (mibeRenDetails.startBranchNo != null) {
            if (mibeRenDetails.startBranchName != null) {
                startBranchLl.visibility = View.VISIBLE
                startBranchTv.text = mibeRenDetails.startBranchName
            } else {
                startBranchLl.visibility = View.GONE
            }
        } else {
            startBranchLl.visibility = View.GONE
        }

        // Appends the zone after the formatted start time, so a timezone value of "+7" reads
        // "(GMT+7)"; a null startedOn throws here.
        a_dateTv.text = buildString {
            append(mibeRenDetails.startedOn!!.convertDateTimeFormat())
            append(" (GMT")
            append(mibeRenDetails.timezone)
            append(')')
        }
        remarksTv.text = mibeRenDetails.startRemarks ?: "-"
        vehicleTv.text = if (mibeRenDetails.tripTransportationID == "") {
            getString(R.string.by_car)
        } else {
            getString(R.string.by_motorcycle)
        }

        cancelTripBt.setOnClickListener(TripStatusClickListener(0, this))
        abortTripBt.setOnClickListener(TripStatusClickListener(1, this))

        viewModel.overviewLiveData.observe(this, MibeRenMapObserver(this))
        viewModel.roleLiveData.observe(this, MibeRenMapRoleObserver(this))
        viewModel.tripRepository.startTrip()

        // The stored role chooses between showing the cancel row and calling reloadHome; a missing
        // key returns null, which takes the reloadHome branch.
        val sharedPref = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
        val userRole = sharedPref.getString("userRole", null)
        if (userRole == "")
            cancelTripLl.visibility = View.VISIBLE
        else
            viewModel.tripRepository.reloadHome()
    }

    /**
     * Disconnecting and then removing the three handlers keeps late socket events from reaching
     * this destroyed activity's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()

        //remove listener
        socket.disconnect()
        socket.off(Socket.EVENT_CONNECT)
        socket.off("coordLocation")
        socket.off("finishTrip")
    }

    val connectListener = Emitter.Listener {
        Log.d("ON CONNECT", "CONNECTED")
        // Sends this trip's ID under registerWatcher whenever the connect event fires.
        socket.emit("registerWatcher", mibeRenDetails.tripID)
    }

    /**
     * Runs on the socket's thread, so it only parses the payload's coords object into an
     * EmployeePosition and posts the marker change to the UI thread.
     */
    val coordLocationListener = Emitter.Listener { args ->
        try {
            val value = args[0] as JSONObject

            val empCoords = Gson().fromJson(
                value.getJSONObject("coords").toString(),
                EmployeePosition::class.java
            )

            runOnUiThread {
                // Removing the old marker first keeps a single marker on the map, showing the
                // latest position.
                if (currentMarker != null) {
                    currentMarker!!.remove()
                }
                currentMarker = googleMap.addMarker(MarkerOptions().run {
                    position(LatLng(empCoords.lat!!.toDouble(), empCoords.lng!!.toDouble()))
                    title(getString(R.string.local_time))
                    // Keeps characters 11 to 18 of the time text, which is HH:mm:ss for a
                    // yyyy-MM-ddTHH:mm:ss timestamp; text shorter than 19 characters throws.
                    snippet(empCoords.time!!.substring(11, 19))
                    icon(BitmapDescriptorFactory.fromBitmap(markerIcon!!))
                })
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Parses the payload's data object into a FinishTrip, whose remarks and tripID feed the dialog
     * shown on the UI thread.
     */
    val finishTripListener = Emitter.Listener { args ->
        try {
            val value = args[0] as JSONObject

            val finishTrip = Gson().fromJson(
                value.getJSONObject("data").toString(),
                FinishTrip::class.java
            )

            runOnUiThread {
                AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.trip_finished))
                    val remarks = finishTrip.remarks
                    setMessage("${getString(R.string.remarks_label)} ${
                        if (remarks != null) {
                            if (remarks.contains(""))
                                "-"
                            else
                                remarks
                        } else {
                            "-"
                        }
                    }")
                    // Not cancelable, so the dialog only closes through its button, which finishes
                    // the screen and then asks the repository to remove the trip.
                    setCancelable(false)
                    setPositiveButton(R.string.close) { _: DialogInterface?, _: Int ->
                        finish()
                        viewModel.tripRepository.removeTrip(finishTrip.tripID!!)
                    }
                }.show()
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * This override and the ones below forward each lifecycle step to mapView, which MapView needs
     * in order to load, pause and release the map.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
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
        super.onResume()
        mapView.onResume()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        /**
         * Opens TripRemarksDialog with the trip ID as its argument and MibeRenStatusListener as
         * its listener; the status text serves only as the fragment tag.
         */
        @JvmStatic
        fun showStopTripDialog(activity: MibeRenMapActivity, status: TripStatus) {
            val tripRemarks = TripRemarksDialog().apply {
                listener = MibeRenStatusListener(activity)
                arguments = Bundle().apply {
                    putString("tripID", activity.mibeRenDetails.tripID)
                }
            }
            tripRemarks.show(activity.supportFragmentManager, status.toString())
        }
    }
}
