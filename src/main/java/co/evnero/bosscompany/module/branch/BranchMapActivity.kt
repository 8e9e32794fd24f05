/*
 * Shows a branch's area on a Google map, set up in one of three modes from the launching intent:
 * editable points from paired "lats"/"lngs" string lists, a read-only branch parsed from JSON, or
 * an empty map. Each mode fills latLngList and turns the save and clear buttons on or off, while
 * role permissions from local storage set how the edit and delete buttons are styled. Map
 * readiness, clicks, map-type toggles and seek-bar changes go to helper listener classes that are
 * each handed this activity. MapView lifecycle calls are forwarded by hand, and location
 * permission uses request code 100, leading either to requestCurrentLocation or to a dialog that
 * closes the screen.
 */
package co.evnero.bosscompany.module.branch

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import app.network.api.contextColor
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.showToastMessage
import app.network.api.styleDisabledToolbarButton
import app.core.ui.DialogListener
import app.core.ui.ResourceDialogListener
import app.ui.model.RolePermission
import app.shared.core.module.branch.BranchMapClickListener
import app.shared.core.module.branch.BranchMapObserver
import app.shared.core.module.branch.BranchMapReadyCallback
import app.shared.core.module.branch.MapTypeCheckedChangeListener
import app.shared.core.module.branch.RegionSizeSeekBarListener
import app.branch.viewmodel.BranchListHolder

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil

import com.orhanobut.logger.Logger as i

import kotlinx.android.synthetic.main.activity_branch_map.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class BranchMapActivity : BaseActivity() {
	
	companion object {
		const val INITIAL_STATE = 0
	}
	
	lateinit var googleMap: GoogleMap
	lateinit var fusedLocationProviderClient: FusedLocationProviderClient
	var currentLocation: Location? = null
	/**
	 * drawRegionPolygon reads this, so it must be assigned before that call or Kotlin throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var centerLatLng: LatLng
	
	var isReady = false
	var branch: Branch? = null
	lateinit var rolePermission: RolePermission
	val viewModel: BranchListHolder by viewModel()
	
	var latLngList: ArrayList<LatLng> = arrayListOf()
	/**
	 * Paired with lngs by index: lats[i] and lngs[i] make one point.
	 */
	var lats: ArrayList<String> = arrayListOf()
	var lngs: ArrayList<String> = arrayListOf()
	var shouldCenter: Boolean = true
	var regionSize: Int = 50
	/**
	 * Evaluated once at construction: 50 * 2 + 10.0 = 110.0 metres, the distance passed to
	 * computeOffset. Changing regionSize later does not update this field by itself.
	 */
	var regionRadius: Double = regionSize * 2 + 10.0
	
	@SuppressLint("InflateParams")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		setContentView(R.layout.activity_branch_map)
		setSupportActionBar(toolbarTb as Toolbar)
		supportActionBar?.apply {
			setTitle(getString(R.string.branch_area))
			setDisplayHomeAsUpEnabled(true)
			setHomeAsUpIndicator(R.drawable.ic_close)
		}
		
		// The request is asynchronous, so onCreate keeps running; the answer arrives in
		// onRequestPermissionsResult under code 100.
		if (ActivityCompat.checkSelfPermission(
				this, Manifest.permission.ACCESS_FINE_LOCATION
			) != PackageManager.PERMISSION_GRANTED
		) {
			ActivityCompat.requestPermissions(
				this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 100
			)
		}
		
		// Looks up the role module whose moduleID is "1". Missing home data, role data or module
		// gives null, which falls back to granting all four permissions.
		val roleModule = viewModel.localStorage.getHomeData()?.roleData?.companyRoleModules?.firstOrNull {
			it.moduleID == "1"
		}
		
		// Each flag is true only when its field is exactly "1"; for example update "0" makes
		// canUpdate false, and the edit button is styled as disabled below.
		rolePermission = if (roleModule != null) {
			RolePermission(
				roleModule.insert == "1",
				roleModule.view == "1",
				roleModule.update == "1",
				roleModule.delete == "1",
			)
		} else {
			RolePermission(true, true, true, true)
		}
		
		viewModel.branchList.observe(this, BranchMapObserver(this))
		
		
		if (intent?.getStringArrayListExtra("lats") != null && intent?.getStringArrayListExtra("lngs") != null) {
			lats = intent?.getStringArrayListExtra("lats") ?: arrayListOf()
			lngs = intent?.getStringArrayListExtra("lngs") ?: arrayListOf()
			
			for ((index, latString) in lats.withIndex()) {
				latLngList.add(
					LatLng(
						latString.toDouble(), lngs[index].toDouble()
					)
				)
			}
			
			
			Log.e("lat lang", Gson().toJson(intent?.getStringArrayListExtra("lngs")))
			
			
			enableActionButtons()
		} else {
			// Read-only branch view: hides the save and clear buttons and the mode selector, shows
			// the details card, and pushes the my-location card down by margin16.
			if (intent?.getStringExtra("branch") != null) {
				branch = Gson().fromJson(intent?.getStringExtra("branch"), Branch::class.java)
				
				saveFab.hide()
				clearFab.hide()
				
				selectModeCv.setGone()
				branchDetailsCv.makeVisible()
				(myLocationCv.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
					0, resources.getDimension(R.dimen.margin16).toInt(), 0, 0
				)
				
				branchNameTv.text = branch?.branchName
				addressTv.text = branch?.address
				// A number is shown only when it is non-blank and not "0"; otherwise "-". Phone
				// and device ID below follow the same rule.
				telephoneTv.text = if (branch?.telephone.isNullOrBlank().not()) {
					when (branch?.telephone != "0") {
						true -> branch?.telephone
						else -> "-"
					}
				} else {
					"-"
				}
				
				phoneTv.text = if (branch?.phone.isNullOrBlank().not()) {
					when (branch?.phone != "0") {
						true -> branch?.phone
						else -> "-"
					}
				} else {
					"-"
				}
				
				deviceIDTv.text = when (branch?.deviceID.isNullOrBlank().not()) {
					true -> when (branch?.deviceID != "0") {
						true -> branch?.deviceID
						else -> "-"
					}
					else -> "-"
				}
				
				// A null latitude or longitude becomes 0.0 rather than skipping the point.
				branch?.details?.forEach {
					latLngList.add(
						LatLng(
							(it.latitude?.toDouble() ?: 0.0), (it.longitude?.toDouble() ?: 0.0)
						)
					)
				}
				disableActionButtons()
			} else {
				// With no usable extras, the map starts empty and the buttons stay disabled.
				disableActionButtons()
			}
		}
		
		// This only changes the style. The click listener is still attached to both buttons below.
		if (!rolePermission.canUpdate) {
			editBt.styleDisabledToolbarButton()
		}
		if (!rolePermission.canDelete) {
			deleteBt.styleDisabledToolbarButton()
		}
		
		selectModeCv.setOnClickListener(BranchMapClickListener(this))
		myLocationCv.setOnClickListener(BranchMapClickListener(this))
		clearFab.setOnClickListener(BranchMapClickListener(this))
		saveFab.setOnClickListener(BranchMapClickListener(this))
		deleteBt.setOnClickListener(BranchMapClickListener(this))
		editBt.setOnClickListener(BranchMapClickListener(this))
		
		fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
		
		// MapView must receive the activity's onCreate bundle itself; the lifecycle overrides
		// further down forward the remaining callbacks.
		mapView.apply {
			onCreate(savedInstanceState)
		}
		
		// Places must be initialized before the Autocomplete intent in onOptionsItemSelected is
		// built; the check keeps it to one initialization per process.
		if (!Places.isInitialized()) {
			Places.initialize(this, getString(R.string.google_maps_key))
		}
		
		// A failure here is only logged, so getMapAsync still runs afterwards.
		try {
			MapsInitializer.initialize(this)
		} catch (e: Exception) {
			e.printStackTrace()
			i.e("Error BranchMapActivity MapsInitializer.initialize ${e.message}")
		}
		
		// googleMap is lateinit and is read by drawRegionPolygon, onActivityResult and
		// requestCurrentLocation, so those work only once it has been assigned.
		mapView.getMapAsync(BranchMapReadyCallback(this))
		hybridCheckBoxView.setOnCheckedChangeListener(MapTypeCheckedChangeListener(this))
		regionSizeSb.progress = regionSize
		regionSizeSb.setOnSeekBarChangeListener(RegionSizeSeekBarListener(this))
	}
	
	/**
	 * Appends eight vertices to latLngList, at headings 22.5, 67.5, … 337.5 degrees, each
	 * regionRadius metres from centerLatLng. Points already in the list stay at its front, so they
	 * become part of the drawn polygon too.
	 */
	fun drawRegionPolygon() {
		// One vertex every 45 degrees around the center, starting at 22.5
		var angle = 22.5
		while (angle < 360) {
			
			val rECos = SphericalUtil.computeOffset(
				centerLatLng, regionRadius, angle
			)
			angle += 45
			latLngList.add(rECos)
		}
		
		googleMap.addPolygon(PolygonOptions().addAll(latLngList)).let {
			it.strokeColor = 0xFFF7B928.toInt()
			it.fillColor = -2131248856
			// Stroke width is in screen pixels.
			it.strokeWidth = 4f
		}
	}
	
	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		menuInflater.inflate(R.menu.menu_search_click, menu)
		return super.onCreateOptionsMenu(menu)
	}
	
	override fun onSupportNavigateUp(): Boolean {
		onBackPressed()
		return true
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			// Opens the Places autocomplete overlay under request code 2, asking for ID, name and
			// coordinates.
			R.id.itemSearchClick -> {
				val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
				val intent = Autocomplete.IntentBuilder(
					AutocompleteActivityMode.OVERLAY, fields
				).build(this)
				startActivityForResult(intent, 2)
			}
		}
		return super.onOptionsItemSelected(item)
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		when (requestCode) {
			// Code 1 with RESULT_OK closes this screen without a transition animation.
			1 -> {
				when (resultCode) {
					RESULT_OK -> {
						finish()
						overridePendingTransition(0, 0)
					}
				}
			}
			2 -> {
				when (resultCode) {
					RESULT_OK -> {
						if (data != null) {
							// LAT_LNG was among the requested fields; the !! throws if the place
							// still has no coordinates.
							val place = Autocomplete.getPlaceFromIntent(data)
							googleMap.animateCamera(
								CameraUpdateFactory.newLatLng(place.latLng!!)
							)
						}
					}
					AutocompleteActivity.RESULT_ERROR -> {
						if (data != null) {
							val status = Autocomplete.getStatusFromIntent(data)
							showToastMessage(status.statusMessage ?: "")
						}
					}
					// Returns early, so super.onActivityResult is skipped for a cancelled search.
					RESULT_CANCELED -> {
						return
					}
				}
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data)
	}
	
	fun requestCurrentLocation() {
		try {
			// lastLocation can succeed with a null result, and then the camera is not moved. A
			// failed task instead centres on (0,0) at zoom 15 and hides the my-location button.
			fusedLocationProviderClient.lastLocation.addOnCompleteListener {
				if (it.isSuccessful) {
					currentLocation = it.result
					try {
						if (null != currentLocation) googleMap.moveCamera(
							CameraUpdateFactory.newLatLngZoom(
								LatLng(
									currentLocation!!.latitude, currentLocation!!.longitude
								), 15f
							)
						)
					} catch (e: NullPointerException) {
						e.printStackTrace()
						i.e("BranchMapActivity ERROR ${e.message}", "")
					}
					
				} else {
					i.e("BranchMapActivity SOME ERROR", "Current location is null. Using defaults.")
					i.e("BranchMapActivity SOME ERROR ${it.exception}", "Exception: %s", it.exception)
					googleMap.moveCamera(
						CameraUpdateFactory.newLatLngZoom(
							LatLng(0.0, 0.0), 15f
						)
					)
					googleMap.uiSettings.isMyLocationButtonEnabled = false
				}
			}
		} catch (e: SecurityException) {
			e.printStackTrace()
		}
	}
	
	/**
	 * Colour and enabled state change together, so a grey button is always disabled and a coloured
	 * one enabled. disableActionButtons is the exact reverse.
	 */
	fun enableActionButtons() {
		saveFab.backgroundTintList = ColorStateList.valueOf(contextColor(R.color.colorPrimary))
		clearFab.backgroundTintList = ColorStateList.valueOf(contextColor(R.color.colorWhite))
		clearFab.drawable.mutate().setTint(contextColor(R.color.colorPrimary))
		saveFab.isEnabled = true
		clearFab.isEnabled = true
	}
	
	fun disableActionButtons() {
		saveFab.backgroundTintList = ColorStateList.valueOf(contextColor(R.color.colorGray))
		clearFab.backgroundTintList = ColorStateList.valueOf(contextColor(R.color.colorGray))
		clearFab.drawable.mutate().setTint(contextColor(R.color.colorWhite))
		saveFab.isEnabled = false
		clearFab.isEnabled = false
	}
	
	/**
	 * MapView needs each lifecycle event forwarded by hand, or its map stops rendering and
	 * updating.
	 */
	override fun onStart() {
		super.onStart()
		mapView.onStart()
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		mapView.onSaveInstanceState(outState)
	}
	
	override fun onResume() {
		super.onResume()
		mapView.onResume()
	}
	
	override fun onPause() {
		super.onPause()
		mapView.onPause()
	}
	
	override fun onStop() {
		super.onStop()
		mapView.onStop()
	}
	
	override fun onLowMemory() {
		super.onLowMemory()
		mapView.onLowMemory()
	}
	
	override fun onDestroy() {
		super.onDestroy()
		mapView.onDestroy()
	}
	
	override fun onRequestPermissionsResult(
		requestCode: Int, permissions: Array<out String>, grantResults: IntArray
	) {
		i.d("BranchMapActivity onRequestPermissionsResult() " + requestCode)
		// Only the first result is checked. Any other request code or a denial shows a dialog that
		// cannot be cancelled; its only button uses ResourceDialogListener, built around a
		// listener whose onConfirm finishes the activity.
		if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			requestCurrentLocation()
		} else {
			val dialogListener = object : DialogListener {
				override fun onConfirm() {
					finish()
				}
			}
			AlertDialog.Builder(this).apply {
				setTitle(getString(R.string.access_denied))
				setMessage(getString(R.string.location_permission_is_required))
				setCancelable(false)
				setPositiveButton(
					getString(R.string.close), ResourceDialogListener(
						this@BranchMapActivity, R.string.access_denied, R.string.location_permission_is_required, dialogListener
					)
				)
			}.create().show()
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}
}
