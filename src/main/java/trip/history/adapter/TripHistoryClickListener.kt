/*
 * Forwards a trip row click to the adapter's TripHistoryListener, passing the trip captured at
 * bind time.
 */
package trip.history.adapter

import android.view.View
import co.evnero.bosscompany.data.response.TripHistory

class TripHistoryClickListener(val adapter: TripHistoryAdapter, val history: TripHistory): View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onTripSelected(history)
    }
}
