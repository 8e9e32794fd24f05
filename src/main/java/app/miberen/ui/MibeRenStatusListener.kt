package app.miberen.ui

import app.core.ui.DialogListener
import app.core.ui.ResourceDialogListener
import app.trip.callback.TripStatusListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.TripStatus
import co.evnero.bosscompany.module.miberen.MibeRenMapActivity

class MibeRenStatusListener(val activity: MibeRenMapActivity) : TripStatusListener {

    override fun onTripStatusChanged(tripID: String, tripStatus: TripStatus) {

        val occObserver = object : DialogListener {

            override fun onClose() {
                activity.viewModel.apiService.getPositions(tripID)
                activity.finish()
            }
        }

        val context = activity
        val message =
            if (tripStatus == TripStatus.CANCEL) R.string.trip_has_been_cancelled else R.string.trip_has_been_aborted

        val builder = i4.b.c.j.a(context)
        builder.a.e = context.getString(R.string.success)
        builder.a.g = context.getString(message)
        builder.a.n = false
        builder.i(R.string.close, ResourceDialogListener(context, R.string.success, message, occObserver))
        builder.m()
    }

}
