/*
 * Tells the user that a trip was cancelled or aborted and then closes the live-trip screen.
 * Pressing close in the dialog removes the trip from the trip repository first, then finishes the
 * activity.
 */
package app.miberen.ui

import app.core.ui.DialogListener
import app.trip.callback.TripStatusListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.TripStatus
import co.evnero.bosscompany.module.livetrip.MibeRenMapActivity

class MibeRenStatusListener(val activity: MibeRenMapActivity) : TripStatusListener {

    override fun onTripStatusChanged(tripID: String, tripStatus: TripStatus) {

        val occObserver = object : DialogListener {

            override fun onClose() {
                activity.viewModel.tripRepository.removeTrip(tripID)
                activity.finish()
            }
        }

        val context = activity
        // Any status other than CANCEL gets the aborted message.
        val message =
            if (tripStatus == TripStatus.CANCEL) R.string.trip_has_been_cancelled else R.string.trip_has_been_aborted

        val builder = androidx.appcompat.app.AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.success))
        builder.setMessage(context.getString(message))
        // The dialog cannot be cancelled, so its close button is the only way out, and removeTrip
        // and finish() always run.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.close) { _, _ -> occObserver.onClose() }
        builder.show()
    }

}
