/*
 * Connects LoadingCallback events to TaskDetailActivity. onStart and onFinish switch the
 * activity's loadingRl overlay through setGone and makeVisible. onError asks the view model to
 * delete the current assessment and then dismisses the AddCardDialog.
 */
package app.task.ui

import android.widget.RelativeLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.task.TaskDetailActivity
import app.absence.callback.LoadingCallback
import app.network.api.setGone
import app.network.api.makeVisible
import com.orhanobut.logger.Logger

class AssessmentDialogCallback(
    private val activity: TaskDetailActivity,
    private val presenter: AddCardDialog
) : LoadingCallback {

    override fun onStart() {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
    }

    override fun onFinish() {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
    }

    override fun onError(assessmentName: String) {
        Logger.d("${activity.tag} call closeDialog()")
        // A null assessment number becomes an empty string, so deleteAssessment is still called.
        activity.viewModel.deleteAssessment(activity.assessment.assessmentNo ?: "")
        presenter.dismiss()
    }
}
