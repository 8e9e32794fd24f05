/*
 * Opens the add-card bottom sheet from the task detail screen. The task's assessment number goes
 * into the dialog arguments, and the callback is wired with both the activity and the dialog.
 */
package app.task.ui

import android.os.Bundle
import android.view.View
import co.evnero.bosscompany.module.task.TaskDetailActivity
import com.orhanobut.logger.Logger

class AddCardClickListener(private val activity: TaskDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        Logger.d("${activity.tag} call addDialog()")

        val task = activity.task
        val dialog = AddCardDialog().apply {
            val bundle = Bundle()
            bundle.putString(
                "ASSESSMENT_NO",
                task.assessmentNo
            )
            this.arguments = bundle
        }

        // Set before show, because the dialog's save button calls this listener without checking
        // it.
        dialog.listener = AssessmentDialogCallback(activity, dialog)
        dialog.show(
            activity.supportFragmentManager, null
        )
    }
}
