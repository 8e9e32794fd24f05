/*
 * Sets up the live-trip map once GoogleMap is ready and stores the map on the activity so the
 * activity's other code can use it. It marks the trip's start point, prepares the user marker
 * bitmap and starts the socket listeners. It then draws each branch as a clickable polygon and
 * wires the hybrid-view toggle. Each step reads from activity.mibeRenDetails and
 * activity.branches, so both must be filled in before the map is requested.
 */
package app.miberen.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.CheckBox
import androidx.cardview.widget.CardView
import app.core.ui.ExportUtils
import app.network.api.dpToPx
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.livetrip.MibeRenMapActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions

class MibeRenMapReadyCallback(val activity: MibeRenMapActivity) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        // Every later step reaches the map through activity.googleMap, so this assignment must
        // happen first.
        activity.googleMap = map
        activity.googleMap.uiSettings.isMapToolbarEnabled = false
        activity.googleMap.uiSettings.isZoomControlsEnabled = true
        // Bottom map padding of 50dp
        val bottomPadding = dpToPx(50f, activity).toInt()
        activity.googleMap.setPadding(0, 0, 0, bottomPadding)
        // Enabling the my-location layer throws SecurityException when location permission is
        // missing; the exception is only printed and the rest of the setup still runs.
        try {
            activity.googleMap.isMyLocationEnabled = true
            activity.googleMap.uiSettings.isMyLocationButtonEnabled = true
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        // A null coordinate stays null here and then fails on the !! when startLocation is built.
        val latitude = activity.mibeRenDetails.startLatitude?.toDouble()
        val longitude = activity.mibeRenDetails.startLongitude?.toDouble()


        // Init Start Point Marker
        val startLocation = LatLng(latitude!!, longitude!!)
        val options = MarkerOptions()
        options.position(startLocation)
        // The title takes the 8 characters at indexes 11 through 18 of startedOn, so startedOn
        // must be at least 19 characters long.
        options.title(
            activity.getString(R.string.started_trip_on) + " " + activity.mibeRenDetails.startedOn!!.substring(
                11,
                19
            ))
        options.snippet(activity.mibeRenDetails.startRemarks)
        options.icon(BitmapDescriptorFactory.defaultMarker(120f))
        activity.googleMap.addMarker(options)

        //load user marker
        activity.markerIcon = Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(activity.resources, R.drawable.user), 75, 75, true)
        // The 75×75 scaled user drawable is passed through createMarkerBitmap, and its result
        // replaces it in activity.markerIcon.
        activity.markerIcon =
            ExportUtils.createMarkerBitmap(
                activity,
                activity.markerIcon!!
            )
        // MibeRenMapIconLoader runs on its own thread only when iconName is set; otherwise
        // markerIcon keeps the bitmap built above.
        if (activity.mibeRenDetails.iconName != null) {
            Thread(MibeRenMapIconLoader(activity)).start()
        }

        //move camera
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startLocation, 15F))

        // Listen for live trip socket events
        activity.socket.apply {
            // The handlers are registered before connect() so that the "connect" event cannot fire
            // before its listener is in place.
            on("connect", activity.connectListener)
            on("coordLocation", activity.coordLocationListener)
            on("finishTrip", activity.finishTripListener)
            connect()
        }

        //load polyline
        val coordinates: MutableList<LatLng> = mutableListOf()

        // Each branch becomes one polygon. The shared coordinates list is cleared after each
        // branch so points never carry over into the next polygon.
        activity.branches.forEach { branchPath ->

            branchPath.details!!.forEach { coordinateClass ->
                val latitude = coordinateClass.latitude?.toDouble()
                val longitude = coordinateClass.longitude?.toDouble()
                coordinates.add(LatLng(latitude!!, longitude!!))
            }
            // A branch with an empty details list adds no polygon, but a null details list throws
            // on the !! above.
            if (coordinates.isNotEmpty()) {
                val options = PolygonOptions().apply {
                    addAll(coordinates)
                }
                val polyLine = activity.googleMap.addPolygon(options)
                polyLine.fillColor = -2131248856
                polyLine.strokeColor = -542424
                polyLine.strokeWidth = 4f
                polyLine.isClickable = true
                // The tag holds the branch name, and the click listener below reads it back.
                polyLine.tag = branchPath.branchName
            }
            coordinates.clear()
        }

        // This one listener serves every polygon; which branch was tapped is told only by its tag.
        activity.googleMap.setOnPolygonClickListener(object : GoogleMap.OnPolygonClickListener {

            override fun onPolygonClick(polyline: Polygon) {

                val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
                builder.setTitle(R.string.branch_name)
                // When branchName was null, toString() on the null tag shows the text "null".
                builder.setMessage(polyline.tag.toString())
                builder.setPositiveButton(R.string.close, null)

                builder.setCancelable(true)

                builder.show()
            }
        })

        // A tap on the card only flips the checkbox; the map type itself is changed in the
        // checkbox listener below.
        activity.findViewById<CardView>(R.id.hybridViewCv).setOnClickListener {
            activity.findViewById<CheckBox>(R.id.hybridViewCb).isChecked =
                !activity.findViewById<CheckBox>(R.id.hybridViewCb).isChecked
        }

        activity.findViewById<CheckBox>(R.id.hybridViewCb)
            .setOnCheckedChangeListener { _, isChecked ->

                if (isChecked) {
                    // Hybrid map type
                    activity.googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                } else {
                    // Normal map type
                    activity.googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                }

            }
    }
}
