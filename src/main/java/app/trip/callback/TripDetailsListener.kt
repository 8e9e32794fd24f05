package app.trip.callback

import co.evnero.bosscompany.data.response.MibeRenDetails

/**
 * Receives one MibeRenDetails snapshot for the implementer to display.
 */
interface TripDetailsListener {
    fun onTripDetails(details: MibeRenDetails)
}
