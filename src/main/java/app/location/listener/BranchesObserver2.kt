/*
 * Receives the branch list for the location screen and hides the loading overlay. It then either
 * shows an error dialog or asks the MapView for its map, handing the branches to
 * BranchMapReadyCallback to draw.
 */
package app.location.listener

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.module.location.LocationViewActivity
import app.network.api.Resource
import app.network.api.setGone
import com.google.android.gms.maps.MapView

class BranchesObserver2<T>(private val activity: LocationViewActivity) : Observer<T> {
    override fun onChanged(value: T) {
        val response: Resource<List<Branch>>? = value as Resource<List<Branch>>?

        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        if (response != null) {
            if (response.getErrorMessage() != null) {
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(response.getErrorMessage() ?: activity.getString(R.string.dialog_noconnection))
                    setPositiveButton(
                        activity.getString(R.string.close),
                        null
                    )
                    setCancelable(true)
                }.show()
            } else {
                // A success without data still sets up the map, just with no polygons.
                val branches = response.data ?: listOf()

                // activity.map is set only when the callback runs, so code that reads it must wait
                // until the map is ready.
                activity.findViewById<MapView>(R.id.mapView).getMapAsync(
                    BranchMapReadyCallback(
                        activity,
                        branches
                    )
                )
            }
        }
    }
}
