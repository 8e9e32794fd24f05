/*
 * Observes the branch request for the map screen and ignores null updates. An error message is
 * shown in a dismissible dialog. Otherwise the data becomes the activity's branch list, and the
 * map is asked to load.
 */
package app.miberen.ui

import android.content.Context

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.module.livetrip.MibeRenMapActivity

import com.google.android.gms.maps.MapView

import app.network.api.Resource

class MibeRenMapObserver(
    private val activity: MibeRenMapActivity
) : Observer<Resource<*>> {

    override fun onChanged(resource: Resource<*>?) {

        resource?.let {

            it.errorMessage?.let { errorMessage ->

                val context: Context = activity
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(errorMessage)
                builder.setCancelable(true)
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.create().show()

            } ?: run {

                @Suppress("UNCHECKED_CAST")
                activity.branches = ArrayList(resource.data!! as Collection<Branch>)

                // The callback is registered only after branches is set, so the list is already
                // populated by the time it runs.
                activity.findViewById<MapView>(R.id.mapView).getMapAsync(
                    MibeRenMapReadyCallback(activity)
                )

            }

        }


    }

}
