/*
 * Renders one trip's details each time a Resource value arrives. An error shows a dialog;
 * otherwise the first TripHistory in the list fills the trip card's text views, colours the status
 * by its name and, when finish coordinates exist, draws start and finish markers and the logged
 * path on the activity's map. The views, the map, the menu items and the view model are all
 * reached through the LocationActivity passed in, so the observer must be notified only after that
 * activity has its layout, googleMap and menu items set. Drawing a path also attaches a
 * DirectionsObserver to the view model, once per observer. It then asks the trip repository for a
 * route between start and finish and installs a TripInfoListener for polyline clicks.
 */
package app.location.listener

import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.contextColor
import app.network.api.formatDateLong
import app.network.api.formatUnixTimeUtc
import app.network.api.makeVisible
import app.network.api.tintCompoundDrawables
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TripHistory
import co.evnero.bosscompany.module.location.LocationActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import java.util.Locale

/**
 * T is generic only so the class can stand where an Observer<T> is needed; onChanged casts each
 * value to Resource, so any T that is not a Resource throws ClassCastException, while a null value
 * is ignored.
 */
class TripDetailObserver<T>(val activity: LocationActivity): Observer<T>{
    /**
     * A per-instance flag that keeps the DirectionsObserver from being attached more than once,
     * however many times onChanged reaches the route request.
     */
    private var directionsObserved = false
    /**
     * Every call writes into the same views and the same map; the text fields are set again, but
     * the markers and polylines from earlier calls stay, since nothing here clears the map.
     */
    override fun onChanged(t: T) {
        val result = t as Resource<*>?

        result?.let {
            // An error message takes priority: when one is present the data is never read and only
            // the dialog appears.
            if (result.getErrorMessage() != null) {
                val message = result.getErrorMessage() ?: ""
                activity.let {
                    val alertDialogBuilder = AlertDialog.Builder(activity)
                    alertDialogBuilder.setTitle(activity.getString(R.string.request_error))
                    alertDialogBuilder.setMessage(message)
                    alertDialogBuilder.setCancelable(true)
                    // The null listener means the button only closes the dialog, which AlertDialog
                    // does by default; setCancelable(true) also lets the back key or an outside
                    // tap close it.
                    alertDialogBuilder.setPositiveButton(
                        activity.getString(R.string.close), null
                    )
                    alertDialogBuilder.create().show()
                }
            } else {

                (result.data as List<TripHistory>?)?.let { data ->
                    activity.findViewById<CardView>(R.id.historyTripCv).visibility =
                        View.VISIBLE
                    activity.findViewById<CardView>(R.id.historyTripCv).setBackgroundResource(R.drawable.sheet_dialog)
                    // Only the first TripHistory is read throughout, so the list must hold at
                    // least one entry, because data[0] on an empty list throws
                    // IndexOutOfBoundsException.
                    activity.findViewById<TextView>(R.id.nameTripTv).text = data[0].employeeName
                    // Uppercasing with Locale.ROOT gives the same label in every device language,
                    // for example avoiding the Turkish dotted capital I.
                    activity.findViewById<TextView>(R.id.statusTripTv).text = data[0].tripStatusName?.uppercase(
                        Locale.ROOT)

                    // Matching is exact and case-sensitive on the raw name, so a lower-case
                    // "finish" or a null status falls to the else branch.
                    when(data[0].tripStatusName){
                        "Reject" -> {
                            activity.findViewById<TextView>(R.id.statusTripTv).setTextColor(contextColor(activity, R.color.colorRed))
                            tintCompoundDrawables(activity.findViewById(R.id.statusTripTv), R.color.colorRed)

                            makeVisible(activity.findViewById<LinearLayout>(R.id.finishTripLayoutLl))
                            // Reject tints the layout through backgroundTintList, which keeps the
                            // background drawable's shape, whereas Cancel and Finish replace the
                            // background with a flat colour.
                            activity.findViewById<LinearLayout>(R.id.finishTripLayoutLl).backgroundTintList =
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(activity, R.color.colorBackgroundRed)
                                )

                            // Reject and Cancel show the company's remarks here, while Finish
                            // shows finishRemarks; null or blank remarks become "-".
                            activity.findViewById<TextView>(R.id.remarkFinishTripTv).text =
                                if (data[0].companyRemarks.isNullOrBlank()) "-" else data[0].companyRemarks

                            // date part and HH:mm part of the timestamp
                            val finishedOn = data[0].finishedOn ?: ""
                            // Both substrings need finishedOn to be at least 16 characters long. A
                            // shorter or missing timestamp is shown as "-" for a Reject, Cancel or
                            // Finish trip.
                            val dateTime = if (finishedOn.length >= 16) arrayOf(finishedOn.substring(0, 10), finishedOn.substring(11, 16)) else null
                            activity.findViewById<TextView>(R.id.dateTimeFinishTripTv).setTextColor(
                                ContextCompat.getColor(activity, R.color.colorRed))
                            // The date part goes through formatDateLong and the time is shown as
                            // cut. The timezone field is appended unchanged after GMT, so a value
                            // of +7 reads as (GMT+7).
                            activity.findViewById<TextView>(R.id.dateTimeFinishTripTv).text =
                                if (dateTime == null) "-" else "${activity.getString(R.string.on)} ${dateTime[0].formatDateLong()}, ${dateTime[1]} (GMT${data[0].timezone})"
                        }
                        "Cancel" -> {
                            // Cancel uses gray for both the status label and the finish block,
                            // where Reject uses red.
                            activity.findViewById<TextView>(R.id.statusTripTv)
                                .setTextColor(contextColor(activity, R.color.colorGray))
                            tintCompoundDrawables(
                                activity.findViewById(R.id.statusTripTv),
                                R.color.colorGray
                            )

                            makeVisible(activity.findViewById<LinearLayout>(R.id.finishTripLayoutLl))
                            activity.findViewById<LinearLayout>(R.id.finishTripLayoutLl)
                                .setBackgroundColor(
                                    ContextCompat.getColor(
                                        activity,
                                        R.color.colorBackgroundGray
                                    )
                                )

                            activity.findViewById<TextView>(R.id.remarkFinishTripTv).text =
                                if (data[0].companyRemarks.isNullOrBlank()) "-" else data[0].companyRemarks

                            val finishedOn = data[0].finishedOn ?: ""
                            val dateTime = if (finishedOn.length >= 16) arrayOf(finishedOn.substring(0, 10), finishedOn.substring(11, 16)) else null
                            activity.findViewById<TextView>(R.id.dateTimeFinishTripTv)
                                .setTextColor(
                                    ContextCompat.getColor(
                                        activity,
                                        R.color.colorGray
                                    )
                                )
                            activity.findViewById<TextView>(R.id.dateTimeFinishTripTv).text =
                                if (dateTime == null) "-" else "${activity.getString(R.string.on)} ${dateTime[0].formatDateLong()}, ${dateTime[1]} (GMT${data[0].timezone})"
                        }
                        "On Trip" -> {
                            // An ongoing trip has no finish block, so finishTripLayoutLl is not
                            // made visible here.
                            activity.findViewById<TextView>(R.id.statusTripTv)
                                .setTextColor(contextColor(activity, R.color.colorGreen))
                            tintCompoundDrawables(
                                activity.findViewById(R.id.statusTripTv),
                                R.color.colorGreen
                            )
                            // Only On Trip and Finish make the cancel and abort items visible;
                            // Reject, Cancel and any other status leave those items as they were.
                            activity.itemCancelTrip.isVisible = true
                            activity.itemAbortTrip.isVisible = true

                        }
                        "Finish" -> {
                            activity.findViewById<TextView>(R.id.statusTripTv)
                                .setTextColor(contextColor(activity, R.color.colorPrimary))
                            tintCompoundDrawables(
                                activity.findViewById(R.id.statusTripTv),
                                R.color.colorPrimary
                            )

                            makeVisible(activity.findViewById<LinearLayout>(R.id.finishTripLayoutLl))
                            activity.findViewById<LinearLayout>(R.id.finishTripLayoutLl)
                                .setBackgroundColor(
                                    ContextCompat.getColor(
                                        activity,
                                        R.color.colorPrimaryLight
                                    )
                                )

                            // Finish reads finishRemarks instead of companyRemarks.
                            activity.findViewById<TextView>(R.id.remarkFinishTripTv).text =
                                if (data[0].finishRemarks.isNullOrBlank()) "-" else data[0].finishRemarks

                            val finishedOn = data[0].finishedOn ?: ""
                            val dateTime = if (finishedOn.length >= 16) arrayOf(finishedOn.substring(0, 10), finishedOn.substring(11, 16)) else null
                            activity.findViewById<TextView>(R.id.dateTimeFinishTripTv)
                                .setTextColor(
                                    ContextCompat.getColor(
                                        activity,
                                        R.color.colorPrimary
                                    )
                                )
                            activity.findViewById<TextView>(R.id.dateTimeFinishTripTv).text =
                                if (dateTime == null) "-" else "${activity.getString(R.string.on)} ${dateTime[0].formatDateLong()}, ${dateTime[1]} (GMT${data[0].timezone})"

                            activity.itemCancelTrip.isVisible = true
                            activity.itemAbortTrip.isVisible = true
                        }
                        else -> {
                            // Any other status, null included, only gets a gray label; the finish
                            // block and the menu items are left untouched.
                            activity.findViewById<TextView>(R.id.statusTripTv)
                                .setTextColor(contextColor(activity, R.color.colorGray))
                            tintCompoundDrawables(
                                activity.findViewById(R.id.statusTripTv),
                                R.color.colorGray
                            )
                        }
                    }

                    val startedOn = data[0].startedOn ?: ""
                    // The same 16-character rule applies to startedOn, and this runs for every
                    // status, including unknown ones. A missing startedOn is shown as "-".
                    val dateTime = if (startedOn.length >= 16) arrayOf(startedOn.substring(0, 10), startedOn.substring(11, 16)) else null
                    // Unlike the finish time, the start time has no leading "on" text.
                    activity.findViewById<TextView>(R.id.dateTripTv).text =
                        if (dateTime == null) "-" else "${dateTime[0].formatDateLong()}, ${dateTime[1]} (GMT${data[0].timezone})"
                    // transportationType is inserted as it is, so a null value prints as the text
                    // null.
                    activity.findViewById<TextView>(R.id.vehicleTripTv).text =
                        "${activity.getString(R.string.travel_by)} ${data[0].transportationType}"
                    activity.findViewById<TextView>(R.id.remarkTripTv).text =
                        if (data[0].startRemarks.isNullOrBlank()) "-" else data[0].startRemarks
                    // Branch names are checked with isNullOrEmpty, so a name made only of spaces
                    // is shown as it is, while remarks and numbers use isNullOrBlank.
                    activity.findViewById<TextView>(R.id.startBranchTripTv).text =
                        if (data[0].startBranchName.isNullOrEmpty()) "-" else data[0].startBranchName
                    activity.findViewById<TextView>(R.id.finishBranchTripTv).text =
                        if (data[0].finishBranchName.isNullOrEmpty()) "-" else data[0].finishBranchName

                    activity.findViewById<TextView>(R.id.travelDistanceTripTv).text =
                        if (data[0].distanceKM.isNullOrBlank()) "-" else data[0].distanceKM + " KM"
                    // Durations are strings of seconds parsed with toLong: "3600" becomes 3600
                    // before formatUnixTimeUtc, and a non-integer string such as "3600.5" throws
                    // NumberFormatException.
                    activity.findViewById<TextView>(R.id.travelDurationTripTv).text =
                        if (data[0].durationSecond.isNullOrBlank()) "-" else data[0].durationSecond?.toLong()
                        ?.formatUnixTimeUtc()
                    activity.findViewById<TextView>(R.id.estimatedDistanceTripTv).text =
                        if (data[0].estimateDistanceKM.isNullOrBlank()) "-" else "${data[0].estimateDistanceKM?.toDouble()} KM"
                    activity.findViewById<TextView>(R.id.estimatedDurationTripTv).text =
                        if (data[0].estimateDurationSecond.isNullOrBlank()) "-" else data[0].estimateDurationSecond?.toLong()
                        ?.formatUnixTimeUtc()

                    // Missing start coordinates fall back to 0.0, which puts the camera and the
                    // start marker at latitude 0, longitude 0; a non-numeric string throws
                    // NumberFormatException.
                    val lat = data[0].startLatitude?.toDouble() ?: 0.0
                    val lon = data[0].startLongitude?.toDouble() ?: 0.0

                    // The map is drawn only when both finish coordinates are non-empty; otherwise
                    // there is no camera move, marker, path or route request.
                    if (!data[0].finishLatitude.isNullOrEmpty()) {

                        val latFinish = data[0].finishLatitude?.toDouble() ?: 0.0

                        if (!data[0].finishLongitude.isNullOrEmpty()) {

                            val lonFinish = data[0].finishLongitude?.toDouble() ?: 0.0

                            // The camera centres on the start point at zoom 15, not on the whole
                            // trip.
                            activity.googleMap.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(
                                        lat,
                                        lon
                                    ), 15f
                                )
                            )

                            // Green marks the start and azure the finish; each snippet shows the
                            // matching remarks, which may be null.
                            val markerOptions = MarkerOptions()
                            markerOptions.position(LatLng(lat, lon))
                            markerOptions.title(activity.resources.getString(R.string.start_trip))
                            markerOptions.snippet(data[0].startRemarks)
                            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                            activity.googleMap.addMarker(markerOptions)

                            val markerOptions1 = MarkerOptions()
                            markerOptions1.position(LatLng(latFinish, lonFinish))
                            markerOptions1.title(activity.resources.getString(R.string.finish_trip))
                            markerOptions1.snippet(data[0].finishRemarks)
                            markerOptions1.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                            activity.googleMap.addMarker(markerOptions1)

                            // Points come from details in list order, and a missing lat or lng
                            // becomes 0.0. The loop fills every slot, so requireNoNulls below does
                            // not throw.
                            val latLonLog = arrayOfNulls<LatLng>(data[0].details.size)
                            for (i in data[0].details.indices) {
                                val logLocation = data[0].details[i]
                                latLonLog[i] = LatLng(logLocation.lat?.toDouble() ?: 0.0, logLocation.lng?.toDouble() ?: 0.0)
                            }
                            // With no logged points, nothing more is drawn: there is no path, no
                            // route request and no polyline click listener.
                            if (latLonLog.isNotEmpty()) {
                                // The path is made clickable so the TripInfoListener set below can
                                // respond, and it carries the tag "Real" for listeners to read
                                // back.
                                activity.googleMap.addPolyline(
                                    PolylineOptions().clickable(true).color(
                                        contextColor(
                                            activity,
                                            R.color.colorPrimaryDark
                                        )
                                    ).width(4f).startCap(
                                        RoundCap()
                                    ).endCap(RoundCap())
                                        .addAll(latLonLog.requireNoNulls().asList())
                                ).tag = "Real"

                                // Origin and destination are passed as "lat,lon" text from
                                // Double's toString; a start of 1.5, 103.8 gives "1.5,103.8", and
                                // a missing coordinate appears as 0.0.
                                val ori = "$lat,$lon"
                                val dest = "$latFinish,$lonFinish"
                                // A single observer is added on the first call, tied to the
                                // activity's lifecycle, so it is removed when the activity is
                                // destroyed. It is registered before the request so the directions
                                // result has a receiver.
                                if (!directionsObserved) {
                                    activity.viewModel.tripDetail.observe(activity, DirectionsObserver(activity))
                                    directionsObserved = true
                                }
                                // The route is requested on every call that reaches this point,
                                // even after the observer is already attached.
                                activity.viewModel.tripRepository.requestTripRoute(ori, dest)
                                // GoogleMap holds one polyline click listener, so each call
                                // replaces the previous one with a listener that holds this
                                // observer and the current list.
                                activity.googleMap.setOnPolylineClickListener(TripInfoListener(this,data))
                            }
                        }
                    }
                }
            }
        }
    }
}
