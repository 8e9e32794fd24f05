/*
 * Callback for reporting that the user picked a single TripHistory entry.
 */
package app.core.base.ui.history.trip.listener

import co.evnero.bosscompany.data.response.TripHistory

interface TripHistoryListener {
    fun onTripSelected(tripHistory: TripHistory)
}
