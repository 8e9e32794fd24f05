/*
 * Shows one request passed in as Gson JSON under the "raldaRiaData" extra. It fills text views, an
 * attachment image and a map marker, and offers approve, reject and delete actions that a
 * RolePermission can hide. onCreate reads the role modules from the view model's repository,
 * parses the extras into raldaRia, and sets the views by requestStatusID. The map callback then
 * stores the GoogleMap and draws the same raldaRia through showLocationOnMap. Approve and reject
 * open a StatusDialog with an EditStatusListener; delete opens a confirm dialog; every lifecycle
 * callback is forwarded to mapView.
 */
package co.evnero.bosscompany.module.clockingrequest

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.network.api.contextColor
import app.network.api.convertDateTimeFormat
import app.network.api.formatDateLong
import app.network.api.getPresenter
import app.network.api.setGone
import com.orhanobut.logger.Logger
import clocking.request.view.RaldaRiaObserver
import app.core.ui.module.clockingrequest.EditStatusListener
import app.core.ui.module.clockingrequest.ValueObserver
import app.clocking.requests.viewmodel.RaldaRiaListViewModel
import app.ui.filter.StatusDialog
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.RaldaRia
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.location.LocationActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.stfalcon.imageviewer.StfalconImageViewer
import kotlinx.android.synthetic.main.activity_clocking_request_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ConfirmDialogClickListener
import java.util.Locale

class RaldaRiaDetailActivity : BaseActivity() {

    /**
     * Koin resolves this lazily on first access. Its repository supplies the role data and home
     * refresh, and its approvedRequests feeds RaldaRiaObserver.
     */
    val viewModel: RaldaRiaListViewModel by viewModel()
    /**
     * Assigned only when the intent carries extras; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var raldaRiaId: String
    private val branches = ArrayList<Branch>()
    /**
     * The parsed request that every view, the map marker and the attachment viewer read;
     * getRaldaRia exposes it.
     */
    private lateinit var raldaRia: RaldaRia
    private val gson = Gson()
    private var selectedRequest: RaldaRia? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var googleMap: GoogleMap
    val TAG = ""
    /**
     * Always assigned in onCreate before the options menu is built, so onCreateOptionsMenu can
     * read it.
     */
    private lateinit var rolePermission:RolePermission

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clocking_request_detail)

        val roleData: HomeData? = viewModel.repository.getHomeData()
        // getOrNull(0) keeps the first matching module, or null when none matches or any link in
        // the roleData chain is null.
        val rolePermissionModules =
            roleData?.roleData?.companyRoleModules?.filter { it.moduleID == "" }?.getOrNull(0)

        if (rolePermissionModules != null) {
            rolePermission= RolePermission(rolePermissionModules.insert=="", rolePermissionModules.view=="", rolePermissionModules.update=="", rolePermissionModules.delete=="")
        }else{
            // With no matching module, all four actions are allowed.
            rolePermission = RolePermission(true, true, true, true)
        }

        mapView.onCreate(savedInstanceState)
        // The callback stores the map before drawing, because showLocationOnMap reads it back
        // through getGoogleMap.
        mapView.getMapAsync { googleMap = it; showLocationOnMap(raldaRia) }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        try {
            // A failure here is only printed, and the rest of onCreate continues.
            MapsInitializer.initialize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setSupportActionBar(toolbarTb)

        // Show back button
        supportActionBar!!.run {
            title = getString(R.string.clocking_request_detail)
            setDisplayHomeAsUpEnabled(true)
        }

        val session = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour",
            Context.MODE_PRIVATE
        )
        // The !! throws NullPointerException when the preferences hold no "token" entry.
        val token = session.getString("token", null)!!

        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            // The same Gson instance later serializes for LocationActivity.
            raldaRia =  gson.fromJson(bundle.getString("raldaRiaData"), RaldaRia::class.java)
            raldaRiaId = raldaRia.raldaRiaID!!
            // Fail fast when a required field is missing (remarks and the attachment are optional)
            raldaRia.logTypeName!!
            raldaRia.dateTime!!
            raldaRia.remarks
            raldaRia.mediaID
            raldaRia.fullMediaPath
            raldaRia.requestStatusID!!
        }

        // Builds "<submitted_on> <converted createdOn> (GMT <timeZone>)"; the !! throws if
        // createdOn is null.
        submittedTv.text = getString(R.string.submitted_on) + " " + raldaRia.createdOn!!.convertDateTimeFormat() + " (GMT " + raldaRia.timeZone + ")"
        a_nameTv.text = raldaRia.employeeName

        // When the check passes, the offline label is added in brackets after the log type, as
        // "<logTypeName> (<offline>)".
        if (raldaRia.isOffline == "") {
            val log = "${raldaRia.logTypeName} (${resources.getString(R.string.offline)})"
            logTypeNameTv.text = log
        } else {
            logTypeNameTv.text = raldaRia.logTypeName
        }
        a_dateTv.text = raldaRia.dateTime!!.formatDateLong()
        // Characters 11 to 15 of a "yyyy-MM-ddTHH:mm:ss" string give "HH:mm". For example,
        // "T09:45:00" at index 10 yields "09:45". A string shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        var time = "${raldaRia.dateTime?.substring(11, 16)} (GMT ${raldaRia.timeZone})"
        timeTv.text = time

        // Null or blank text shows as "-". The same rule applies to the update remarks, updateBy
        // and updateOn below.
        if (raldaRia.remarks.isNullOrBlank()) {
            remarksTv.text = "-"
        } else {
            remarksTv.text = raldaRia.remarks!!
        }

        if (raldaRia.updateRemarks.isNullOrBlank()) {
            remarkTv.text = "-"
        } else {
            remarkTv.text = raldaRia.updateRemarks!!
        }

        if(raldaRia.fullMediaPath != "") {
            // getPresenter() loads the image from the media path into the thumbnail; tapping it
            // opens the full viewer.
            getPresenter().load(raldaRia.fullMediaPath).into(attachmentIv)
        }

        // Status "1" (pending) shows the approve/reject buttons. "2" and "3" hide them and show
        // the summary panel in green or red. Any other value leaves the layout's default
        // visibility.
        when (raldaRia.requestStatusID) {
            "1" -> {
                val status = (getString(R.string.pending).toUpperCase(Locale.ROOT))
                statusTv.text = status
                statusTv.setTextColor(contextColor(R.color.colorPrimary))
                buttonLy.visibility = View.VISIBLE
                statusLl.visibility = View.GONE
            }

            "2" -> {
                val status = (getString(R.string.approved).toUpperCase(Locale.ROOT))
                statusTv.text = status
                statusTv.setTextColor(contextColor(R.color.colorGreen))
                buttonLy.visibility = View.GONE
                statusLl.visibility = View.VISIBLE
                statusLl.setBackgroundColor(contextColor(R.color.colorBackgroundGreen))
                setByLabelTv.text = getString(R.string.approved_by)
                if (raldaRia.updateBy.isNullOrBlank()) {
                    setByTv.text = "-"
                } else {
                    setByTv.text = raldaRia.updateBy
                }
                setDateLabelTv.text = getString(R.string.approved_date)
                if (raldaRia.updateOn.isNullOrBlank()) {
                    setDateTv.text = "-"
                } else {
                    setDateTv.text = raldaRia.updateOn!!.formatDateLong()
                }
            }

            "3" -> {
                val status = (getString(R.string.rejected).toUpperCase(Locale.ROOT))
                statusTv.text = status
                statusTv.setTextColor(contextColor(R.color.colorRed))
                buttonLy.visibility = View.GONE
                statusLl.visibility = View.VISIBLE
                statusLl.setBackgroundColor(contextColor(R.color.colorBackgroundRed))
                setByLabelTv.text = getString(R.string.rejected_by)
                if (raldaRia.updateBy.isNullOrBlank()) {
                    setByTv.text = "-"
                } else {
                    setByTv.text = raldaRia.updateBy
                }
                setDateLabelTv.text = getString(R.string.rejected_date)
                if (raldaRia.updateOn.isNullOrBlank()) {
                    setDateTv.text = "-"
                } else {
                    setDateTv.text = raldaRia.updateOn!!.formatDateLong()
                }
            }

        }

        // Runs after the status branch, so even a pending request loses its buttons when update is
        // not permitted.
        if(!rolePermission.update){
            buttonLy.setGone()
        }

        rejectBt.setOnClickListener(clickListener)
        approveBt.setOnClickListener(clickListener)
        attachmentIv.setOnClickListener(clickListener)

        // The observer is attached only after the views are populated. The home refresh then
        // reloads the role data kept in the repository.
        viewModel.approvedRequests.value.observe(this, RaldaRiaObserver(this))
        viewModel.repository.refreshHome()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_delete, menu)

        // The !! assumes menu_delete defines itemDelete; the item is hidden, not removed, when
        // delete is not permitted.
        val item = menu?.findItem(R.id.itemDelete)!!
        if(!rolePermission.delete){
            item.setVisible(false)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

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

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.itemDelete) {
            // Both dialog buttons share this one observer.
            val observer = ValueObserver(this)

            // The first argument selects the action: 0 for the positive button, 1 for the negative one
            AlertDialog.Builder(this).apply {
                setTitle(getString(R.string.delete_request))
                setMessage(getString(R.string.this_action_cannot_be_undone))
                // The dialog can't be dismissed outside its buttons, so the user must choose yes
                // or no.
                setCancelable(false)
                setPositiveButton(
                    getString(R.string.yes),
                    ConfirmDialogClickListener(
                        0,
                        R.string.delete_request,
                        R.string.this_action_cannot_be_undone,
                        this@RaldaRiaDetailActivity,
                        observer
                    )
                )
                setNegativeButton(
                    getString(R.string.no),
                    ConfirmDialogClickListener(
                        1,
                        R.string.delete_request,
                        R.string.this_action_cannot_be_undone,
                        this@RaldaRiaDetailActivity,
                        observer
                    )
                )
            }.show()
        }

        // The superclass handles every other item, including home/up.
        return super.onOptionsItemSelected(item)
    }

    /**
     * A single listener shared by three views that dispatches on view id. Approve sends "2" and
     * reject "3", the same codes the status branch in onCreate reads.
     */
    private val clickListener = View.OnClickListener {

        when (it.id) {
            R.id.approveBt -> {
                editHandler(this@RaldaRiaDetailActivity, "2", getString(R.string.approve_request))
            }
            R.id.rejectBt -> {
                editHandler(this@RaldaRiaDetailActivity, "3", getString(R.string.reject_request))
            }
            R.id.attachmentIv -> {
                // The viewer opens only for a non-empty path and animates from the thumbnail. Each
                // image is loaded by the same presenter as the thumbnail.
                if (!raldaRia.fullMediaPath.isNullOrEmpty()) {
                    StfalconImageViewer.Builder(
                        this@RaldaRiaDetailActivity,
                        listOf(raldaRia.fullMediaPath)
                    ) { imageView, image ->
                        getPresenter().load(image).into(imageView)
                    }
                        .withTransitionFrom(attachmentIv)
                        .show()
                }
            }

        }

    }

    /**
     * The title becomes the fragment tag passed to show, and EditStatusListener receives the
     * target status code.
     */
    private fun editHandler(
        context:RaldaRiaDetailActivity,
        requestStatus: String,
        title: String
    ) {
        Logger.d("$TAG editHandler() status ${requestStatus} title $title")
        val dialog = StatusDialog()
        dialog.setStatusListener(EditStatusListener(context, requestStatus))

        dialog.show(
            supportFragmentManager, title
        )
    }

    /**
     * Returns the lateinit request, so it throws if onCreate found no extras.
     */
    fun getRaldaRia(): RaldaRia {
        return raldaRia
    }

    /**
     * Throws UninitializedPropertyAccessException if called before the getMapAsync callback has
     * stored the map.
     */
    fun getGoogleMap(): GoogleMap {
        return googleMap
    }

    /**
     * When fine location is already granted, it starts LocationActivity with selectedRequest
     * serialized under "raldaRiaInfo". Otherwise it only asks for the permission with request code
     * 100, and nothing is started on this call.
     */
    fun requestLocationPermission() {
        Logger.d("$TAG getLocationPermission() ")
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            val intent = Intent(this, LocationActivity::class.java)
            intent.putExtra("raldaRiaInfo", gson.toJson(selectedRequest))
            startActivity(intent)
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                100
            )
        }
    }

    /**
     * Parses the latitude and longitude strings; a null throws NullPointerException and
     * non-numeric text throws NumberFormatException. It adds a marker titled with the employee
     * name, then animates to it at zoom 15. Each call adds one more marker without clearing
     * earlier ones.
     */
    fun showLocationOnMap(raldaRia: RaldaRia) {

        val lat = raldaRia.latitude!!.toDouble()
        val lng = raldaRia.longitude!!.toDouble()

        val googleMap = getGoogleMap()
        val markerOptions = MarkerOptions()
            .position(LatLng(lat, lng))
            .title(raldaRia.employeeName)
            .snippet("${raldaRia.logTypeName} ${resources.getString(R.string.at)} ${getString(R.string.undefined)}")
        googleMap.addMarker(markerOptions)
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 15f))
    }

}
