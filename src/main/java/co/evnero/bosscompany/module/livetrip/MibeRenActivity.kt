/*
 * Lists trips from TripMetricsViewModel and opens one of them on a map. onCreate observes
 * tripsLiveData through MibeRenObserver, shows the loading overlay and asks the repository to
 * fetch, and pull to refresh goes through MibeRenRefreshListener. openMap sends selectedTrip as
 * JSON to MibeRenMapActivity when fine location is granted; otherwise it requests the permission
 * with code 2, and onRequestPermissionsResult calls openMap again after a grant. selectedTrip
 * survives recreation through the saved state bundle, so the map can still open when the
 * permission answer reaches a new instance.
 */
package co.evnero.bosscompany.module.livetrip

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.network.api.makeVisible
import app.miberen.ui.MibeRenAdapter
import app.miberen.ui.MibeRenObserver
import app.miberen.ui.MibeRenRefreshListener
import app.trip.viewmodel2.TripMetricsViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.MibeRenDetails
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_live_trip.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class MibeRenActivity : BaseActivity() {

    val viewModel: TripMetricsViewModel by viewModel()

    var tripRenderer: MibeRenAdapter? = null
    /**
     * Must be assigned before openMap runs, since reading an unassigned lateinit property throws.
     */
    lateinit var selectedTrip: MibeRenDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_trip)
        setSupportActionBar(toolbarTb)
        // the trip tapped before a rotation or process death, for the map that a permission answer opens
        savedInstanceState?.getString("mibeRenDetails")?.let { selectedTrip = Gson().fromJson(it, MibeRenDetails::class.java) }

        supportActionBar!!.let {
            it.title = getString(R.string.live_trip)
            it.setDisplayHomeAsUpEnabled(true)
        }

        viewModel.tripsLiveData.observe(this, MibeRenObserver(this))
        // The overlay is shown here, before the fetch starts, and nothing in this class hides it
        // again.
        loadingRl.makeVisible()
        viewModel.tripRepository.fetchTrips()

        mibeRenRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        mibeRenRefreshSrl.setOnRefreshListener(MibeRenRefreshListener(this))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            2 -> {
                // An empty result array means the request was interrupted, so it is handled like a
                // denial and only explains why the map cannot open.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder(this).apply {
                        setTitle(R.string.access_denied)
                        setMessage(R.string.location_permission_is_required)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.show()
                } else {
                    openMap()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized guard is needed because reading an unassigned lateinit property would
        // throw when no trip has been picked yet.
        if (::selectedTrip.isInitialized) outState.putString("mibeRenDetails", Gson().toJson(selectedTrip))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        // Returns true directly after finishing, without asking the base class.
        return true
    }

    fun openMap() {
        val permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            MibeRenMapActivity::class.java.also {
                val intent = Intent(this, it)
                val gson = Gson()
                val jsonData = gson.toJson(selectedTrip)
                intent.putExtra("mibeRenDetails", jsonData)
                startActivity(intent)
            }
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                2
            )
        }
    }
}
