/*
 * Dialog callback for cancelling an absence. Confirming does nothing. Dismissing attaches a delete
 * observer, shows the loading overlay and asks the view model to cancel the current request.
 */
package app.absence.callback2

import android.widget.RelativeLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.absence.AbsenceDetailActivity
import app.network.api.makeVisible
import app.core.ui.DialogCallback

class AbsenceCancelListener(
    private val activity: AbsenceDetailActivity
) : DialogCallback {

    override fun onConfirmed() {

    }

    override fun onDismissed() {
        val viewModel = activity.listViewModel
        // A new observer is added on every dismissal, so repeated dismissals leave several
        // observers attached.
        viewModel.pendingAbsences.observe(
            activity,
            AbsenceDeleteObserver(activity)
        )
        val loadingLayout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingLayout.makeVisible()
        // A null request number is sent as an empty string.
        viewModel.cancelAbsence(activity.absence.absenceRequestNo ?: "")
    }

}
