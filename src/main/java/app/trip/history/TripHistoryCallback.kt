/*
 * Receives the trip picked from the list, stores it on the activity, and then opens the location
 * screen. The trip is stored first so that it is already set when openLocationActivity runs.
 */
package app.trip.history

import co.evnero.bosscompany.data.response.TripHistory
import co.evnero.bosscompany.module.history.trip.TripHistoryActivity

import app.core.base.ui.history.trip.listener.TripHistoryListener

class TripHistoryCallback(private val activity: TripHistoryActivity) : TripHistoryListener {
    override fun onTripSelected(tripHistory: TripHistory) {
        activity.tripHistory = tripHistory
        activity.openLocationActivity()
    }
}
