/*
 * Handles the edit, delete and close actions of the task-detail dialog for TaskDetailActivity.
 * Edit opens AddTaskFragment prefilled from the activity, with TaskDetailsBinder receiving the
 * submit. Delete and close each confirm through showDialog and do their work in the callback's
 * onDismissed, leaving onConfirmed empty. Close toggles the task. A closed task calls startTask
 * with "0" and no remark, while an open one first asks for a remark in InputDialog and sends "1".
 */
package app.task.ui

import android.os.Bundle
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.task.TaskDetailActivity
import com.google.gson.Gson
import app.core.ui.DialogCallback
import app.network.api.showDialog
import app.ui.filter.InputDialog
import app.ui.filter.InputDialogListener
import app.network.api.makeVisible
import android.widget.RelativeLayout

class TaskDetailActionHandler(private val activity: TaskDetailActivity) : TaskDetailDialog.Listener {

    override fun onEdit() {
        val taskDetailsBinder = TaskDetailsBinder(activity)
        val fragment = AddTaskFragment(taskDetailsBinder)

        // Every value is stored as a string, with the task object and the extra employees
        // serialized to JSON by Gson.
        val bundle = Bundle().apply {
            putString("TITLE", activity.titleTask)
            putString("REMARK", activity.remarkTask)
            putString("NAME", activity.employeeNameTask)
            putString("START_DATE", activity.startDateTask)
            putString("FINISH_DATE", activity.finishDateTask)
            putString("EMPLOYEE_NO", activity.employeeNo)
            putString("TASK_DETAIL", Gson().toJson(activity.task))

            // When the list is empty the additionalEmployee key is left out, rather than stored as
            // an empty JSON array.
            if (activity.additionalEmployees.isNotEmpty()) {
                putString("additionalEmployee", Gson().toJson(activity.additionalEmployees))
            }
        }

        fragment.arguments = bundle
        fragment.show(activity.supportFragmentManager, null)
    }

    override fun onDelete() {
        // Only onDismissed acts, so how showDialog routes its buttons to these two methods decides
        // when loadTask is called.
        val callback = object : DialogCallback {

            override fun onConfirmed() {}

            override fun onDismissed() {
                with(activity) {
                    findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                    // loadTask receives the assessment number, or "" when it is null.
                    viewModel.apiService.loadTask(assessment.assessmentNo ?: "")
                }
            }

        }
        activity.showDialog(R.string.delete_task, R.string.this_action_cannot_be_undone, callback)
    }

    override fun close() {
        // isClosed is read here, when the dialog is built, and again inside onDismissed, so the
        // texts and the chosen branch each follow its value at that moment.
        val title = if (activity.isClosed) {
            R.string.open_task
        } else {
            R.string.close_task
        }
        val message = if (activity.isClosed) {
            R.string.are_you_sure_you_want_to_open_task
        } else {
            R.string.are_you_sure_you_want_to_close_task
        }
        val callback = object : DialogCallback {

            override fun onDismissed() {
                with(activity) {
                    if (isClosed) {
                        reloadTaskDetails(supportFragmentManager)
                        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                        // reloadTaskDetails runs before the request, which sends flag "0" with an
                        // empty remark.
                        viewModel.apiService.startTask(assessment.assessmentNo ?: "", "0", "")
                    } else {
                        // The close request waits for the remark, and no request is sent unless
                        // InputDialog calls onInput.
                        val dialog = InputDialog()
                        dialog.setListener(object : InputDialogListener {
                            override fun onInput(value: String) {
                                reloadTaskDetails(supportFragmentManager)
                                findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                                viewModel.apiService.startTask(assessment.assessmentNo ?: "", "1", value)
                            }

                        })
                        // The localized remarks string serves as the fragment tag.
                        dialog.show(activity.supportFragmentManager, getString(R.string.remarks))
                    }
                }
            }

            override fun onConfirmed() {

            }
        }
        activity.showDialog(title, message, callback)
    }

}
