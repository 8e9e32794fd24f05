/*
 * Acts as a LoadingCallback for TaskProgressActivity. It switches the visibility of the activity's
 * loadingRl view at the start and finish of loading. On an error it writes the given name into
 * titleDetailTv and dismisses the AddCardDialog.
 */
package app.task.ui

import android.widget.RelativeLayout
import android.widget.TextView
import app.absence.callback.LoadingCallback
import app.network.api.setGone
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.task.TaskProgressActivity

class TaskProgressPresenter(
    private val activity: TaskProgressActivity,
    private val dialog: AddCardDialog
) : LoadingCallback {

    override fun onStart() {
        // onStart sets loadingRl to gone and onFinish sets it visible.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
    }

    override fun onFinish() {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
    }

    override fun onError(assessmentName: String) {
        activity.findViewById<TextView>(R.id.titleDetailTv).text = assessmentName
        dialog.dismiss()
    }

}
