/*
 * Reacts to a chosen trip by storing its details on the activity before calling openMap, so the
 * selection is already set when the map opens.
 */
package app.miberen.ui

import co.evnero.bosscompany.data.response.MibeRenDetails
import co.evnero.bosscompany.module.livetrip.MibeRenActivity

import app.trip.callback.TripDetailsListener

class MibeRenDetailsListener(
    private val mibeRenActivity: MibeRenActivity
) : TripDetailsListener {

    override fun onTripDetails(mibeRenDetails: MibeRenDetails) {
        mibeRenActivity.selectedTrip = mibeRenDetails
        mibeRenActivity.openMap()
    }

}
