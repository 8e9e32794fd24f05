/*
 * Shows ongoing trips on a Google map and moves their markers as positions arrive over a socket.io
 * connection. Trip data comes from the view model's tripDetail and tripList, observed by
 * TripDetailObserver and TripListObserver. The socket listeners run off the main thread. They hand
 * map work to runOnUiThread and share the markers list, which they match by marker title against
 * trip IDs. The embedded MapView needs every activity lifecycle call forwarded to it, which the
 * overrides below do.
 */
package co.evnero.bosscompany.module.globaltrip

import android.os.Bundle
import android.util.Log
import app.core.ui.DialogListener
import app.ui.model.MapMarker
import app.network.api.showDialog
import app.core.common.module.globaltrip.TripDetailObserver
import app.core.common.module.globaltrip.TripListObserver
import app.trip.viewmodel.TripViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.EmployeePosition
import co.evnero.bosscompany.data.response.FinishTrip
import co.evnero.bosscompany.data.response.MibeRenDetails
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.activity_global_trip.*
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class GlobalTripActivity : BaseActivity() {
    val viewModel:TripViewModel by viewModel<TripViewModel>()
    lateinit var googleMap: GoogleMap
    lateinit var locationClient: FusedLocationProviderClient
    lateinit var mibeRenDetails:List<MibeRenDetails>
    var branches = arrayListOf<Branch>()
    var markers = arrayListOf<MapMarker>()
    /**
     * The server address comes from the "bosscompany.trip.socket.url" system property and falls
     * back to a fixed address when that is unset. IO.socket only builds the client; it does not
     * connect.
     */
    val socket:Socket = IO.socket(System.getProperty("bosscompany.trip.socket.url") ?: "http://203.0.113.10:9003/")
    lateinit var gson:Gson

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_trip)
        setSupportActionBar(toolbarTb)

        supportActionBar!!.run {
            title = getString(R.string.global_trip)
            setDisplayHomeAsUpEnabled(true)
        }

        gson = Gson()

        locationClient = LocationServices.getFusedLocationProviderClient(this)
        // mapView.onCreate must run before the other forwarded lifecycle calls.
        mapView.onCreate(savedInstanceState)

        // If map initialisation throws, the error is logged and setup continues.
        try{
            MapsInitializer.initialize(this)
        }
        catch(e:Exception){
            e.printStackTrace()
        }

        viewModel.tripDetail.observe(this,TripDetailObserver(this))
        viewModel.tripList.observe(this,TripListObserver(this))
        viewModel.getTrip()
    }

    /**
     * Asks to watch each trip by emitting "registerWatcher" with its trip ID. mibeRenDetails is
     * lateinit, so a connect event before it is assigned throws.
     */
    val onConnectListener = Emitter.Listener {
        Log.d("ON CONNECT","CONNECTED")
        for(d in mibeRenDetails){
            socket.emit("registerWatcher",d.tripID)
        }
    }

    /**
     * Expects the first argument to be a JSONObject with a "coords" object, which Gson maps to
     * EmployeePosition, and a "tripId" string. Any parse failure is logged and that update is
     * dropped.
     */
    val onLocationListener = Emitter.Listener {
        try {
            Log.d("updateLocation","OK")
            val data = it[0] as JSONObject
            val coords = data.getJSONObject("coords").toString()
            val employeePosition = gson.fromJson(coords,EmployeePosition::class.java)
            val tripID = data.getString("tripId")

            // Map markers must be changed on the main thread, so the update is posted there.
            runOnUiThread {
                updateMarker(employeePosition,tripID)
            }

        }
        catch(e:JSONException){
            e.printStackTrace()
        }
        catch(e:Exception){
            e.printStackTrace()
        }
    }

    // Replaces the trip's marker with one at the newly reported position
    fun updateMarker(loc:EmployeePosition,tripId:String){
        // Every marker whose title equals the trip ID has its old marker removed and a new one
        // added. Null lat or lng throws here, outside the try, and the throw reaches the
        // listener's catch.
        for(m in markers){
            if(m.title == tripId){
                if(m.marker != null) {
                    m.marker!!.remove()
                }
                m.latitude = loc.lat!!.toDouble()
                m.longitude = loc.lng!!.toDouble()
                try {
                    m.marker = googleMap.addMarker(
                        MarkerOptions().apply {
                            position(LatLng(m.latitude!!, m.longitude!!))
                            // substring(11,19) takes the 8 characters at indexes 11 to 18 of note.
                            // A shorter note throws, which the catch below logs.
                            title("${m.address} ${getString(R.string.at)} ${m.note!!.substring(11,19)}")
                            snippet("${getString(R.string.local_time)} ${loc.time!!.substring(11, 19)}")
                            icon(BitmapDescriptorFactory.fromBitmap(m.icon!!))
                        }
                    )
                }
                catch(e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Reads FinishTrip from the payload's "data" object. On the main thread, it shows a dialog for
     * each marker of that trip and calls finishTrip with the trip ID at once.
     */
    val onFinishTripListener = Emitter.Listener {
        try {
            val data = it[0] as JSONObject
            val finishTrip = gson.fromJson(data.getJSONObject("data").toString(),FinishTrip::class.java)
            runOnUiThread {
                for(m in markers){
                    if(m.title == finishTrip.tripID){
                        // Blank or null remarks are shown as "-". The marker is removed only when
                        // the dialog closes.
                        showDialog(this,"${m.address } ${getString(R.string.trip_finished)}","${getString(R.string.remarks_label)} ${if(finishTrip.remarks != null && !finishTrip.remarks.equals("")) finishTrip.remarks else "-"}",object : DialogListener {
                            override fun onClose() { m.marker?.remove() }
                        })
                        viewModel.finishTrip(m.title!!)
                    }
                }
            }
        }
        catch(e:JSONException){
            e.printStackTrace()
        }
        catch(e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Disconnects, then detaches the three event names used by this activity so the listeners stop
     * receiving events.
     */
    override fun onDestroy() {
        super.onDestroy()

        mapView.onDestroy()

        socket.disconnect()

        socket.off("connect")
        socket.off("coordLocation")
        socket.off("finishTrip")
    }

    /**
     * This and the following overrides only pass the matching lifecycle event on to mapView after
     * calling super.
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
}
