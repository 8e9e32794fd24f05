package app.task.ui

import android.widget.RelativeLayout
import android.widget.TextView
import app.absence.callback.LoadingCallback
import app.network.api.gone
import app.network.api.visible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.task.TaskProgressActivity

class TaskProgressPresenter(
    private val activity: TaskProgressActivity,
    private val dialog: AddCardDialog
) : LoadingCallback {

    override fun onStart() {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).gone()
    }

    override fun onFinish() {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).visible()
    }

    override fun onError(assessmentName: String) {
        activity.findViewById<TextView>(R.id.titleDetailTv).text = assessmentName
        dialog.dismiss()
    }

}
