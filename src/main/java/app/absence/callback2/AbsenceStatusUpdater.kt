/*
 * Status dialog listener. When the user confirms a remark, it attaches an edit observer, shows the
 * loading overlay and sends the activity's current absence fields, with the stored requestId and
 * the remark, to the view model's status update.
 */
package app.absence.callback2

import android.widget.RelativeLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.absence.AbsenceDetailActivity
import app.network.api.makeVisible
import app.ui.filter.StatusDialogListener

class AbsenceStatusUpdater(
    private val activity: AbsenceDetailActivity,
    private val requestId: String
): StatusDialogListener {

    override fun onStatusConfirmed(remark: String) {
        val viewModel = activity.listViewModel
        // The observer is registered before the request starts, so it is already attached when the
        // result arrives.
        viewModel.pendingAbsences.observe(
            activity,
            AbsenceEditObserver(activity)
        )
        val loadingLayout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingLayout.makeVisible()
        viewModel.updateAbsenceStatus(
            activity.absenceRequestNo, activity.absenceReasonNo,
            activity.fromDate, activity.toDate,
            activity.fromTime, activity.toTime,
            activity.description,
            activity.mediaID, activity.fullMediaPath,
            requestId, remark
        )
    }

}
