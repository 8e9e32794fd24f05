package app.miberen.ui

import android.os.RemoteException
import android.widget.CheckBox
import androidx.cardview.widget.CardView
import app.core.ui.ExportUtils
import app.network.api.util.dpToPx
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.miberen.MibeRenMapActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException

class MibeRenMapReadyCallback(val activity: MibeRenMapActivity) : j4.k.a.c.i.d {

    override fun c(map: j4.k.a.c.i.b) {
        activity.googleMap = map
        activity.googleMap.e().a(false)
        activity.googleMap.e().c(true)
        // Bottom map padding of 50dp
        val bottomPadding = dpToPx(50f, activity).toInt()
        try {
            activity.googleMap.a.Y(0, 0, 0, bottomPadding)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            activity.googleMap.h(true)
            activity.googleMap.e().b(true)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        val latitude = activity.mibeRenDetails.startLatitude?.toDouble()
        val longitude = activity.mibeRenDetails.startLongitude?.toDouble()


        // Init Start Point Marker
        val startLocation = LatLng(latitude!!, longitude!!)
        val options = j4.k.a.c.i.h.e()
        options.e(startLocation)
        options.f =
            activity.getString(R.string.started_trip_on) + " " + activity.mibeRenDetails.startedOn!!.substring(
                11,
                19
            )
        options.g = activity.mibeRenDetails.startRemarks
        options.h = j4.k.a.c.d.m.a.e(120f)
        activity.googleMap.a(options)

        //load user marker
        val resource = v4.a.i(activity.resources, R.drawable.user)
        resource.h(75, 75)
        activity.markerIcon = resource.n()
        activity.markerIcon =
            ExportUtils.createMarkerBitmap(
                activity,
                activity.markerIcon!!
            )
        if (activity.mibeRenDetails.iconName != null) {
            Thread(MibeRenMapIconLoader(activity)).start()
        }

        //move camera
        activity.googleMap.f(j4.k.a.c.d.m.a.o(startLocation, 15F))

        // Listen for live trip socket events
        activity.socket.apply {
            c("connect", activity.connectListener)
            c("coordLocation", activity.coordLocationListener)
            c("finishTrip", activity.finishTripListener)
            h()
        }

        //load polyline
        val coordinates: MutableList<LatLng> = mutableListOf()

        activity.branches.forEach { branchPath ->

            branchPath.details!!.forEach { coordinateClass ->
                val latitude = coordinateClass.latitude?.toDouble()
                val longitude = coordinateClass.longitude?.toDouble()
                coordinates.add(LatLng(latitude!!, longitude!!))
            }
            if (coordinates.isNotEmpty()) {
                val options = j4.k.a.c.i.h.h().apply {
                    e(coordinates)
                }
                val polyLine = activity.googleMap.b(options)
                polyLine.c(-2131248856)
                polyLine.d(16234792)
                polyLine.e(4f)
                polyLine.b(true)
                polyLine.f(branchPath.branchName)
            }
            coordinates.clear()
        }

        activity.googleMap.j(object : j4.k.a.c.i.b.d {

            override fun a(polyline: j4.k.a.c.i.h.g) {

                val builder = i4.b.c.j.a(activity)
                builder.k(R.string.branch_name)
                builder.a.g = polyline.a().toString()
                builder.i(R.string.close, null)

                builder.a.n = true

                builder.m()
            }
        })

        activity.findViewById<CardView>(R.id.hybridViewCv).setOnClickListener {
            activity.findViewById<CheckBox>(R.id.hybridViewCb).isChecked =
                !activity.findViewById<CheckBox>(R.id.hybridViewCb).isChecked
        }

        activity.findViewById<CheckBox>(R.id.hybridViewCb)
            .setOnCheckedChangeListener { _, isChecked ->

                if (isChecked) {
                    // Hybrid map type
                    activity.googleMap.g(4)
                } else {
                    // Normal map type
                    activity.googleMap.g(1)
                }

            }
    }
}
