/*
 * Callback for a trip, named by its number, reaching a new TripStatus.
 */
package app.trip.callback

import co.evnero.bosscompany.helper.enums.TripStatus

interface TripStatusListener {
    fun onTripStatusChanged(tripNo: String, tripStatus: TripStatus)
}
