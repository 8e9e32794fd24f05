/*
 * Receives the edited task from AddTaskFragment's submit and writes it back into
 * TaskDetailActivity. The activity's fields are updated first. The views are then filled from
 * those fields, the additional employees are redrawn, and reloadTaskDetails runs last.
 */
package app.task.ui

import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TaskAdditionalEmployee
import co.evnero.bosscompany.module.task.TaskDetailActivity
import app.task.ui.AddTaskFragment.TaskSubmitListener
import app.network.api.formatDateLong

class TaskDetailsBinder(private val activity: TaskDetailActivity) : TaskSubmitListener {

    override fun onSubmit(
        title: String,
        remark: String,
        name: String,
        employeeNo: String,
        startDate: String,
        finishDate: String,
        additionalEmployeeList: List<TaskAdditionalEmployee>
    ) {
        activity.apply {
            titleTask = title
            // An empty remark is stored and displayed as "-".
            remarkTask = if (remark.isEmpty()) "-" else remark
            employeeNameTask = name
            this.startDateTask = startDate
            this.finishDateTask = finishDate
            this.employeeNo = employeeNo
            // Clearing and then adding keeps the same list instance, so anything holding that list
            // sees the new employees.
            this.additionalEmployees.clear()
            this.additionalEmployees.addAll(additionalEmployeeList)

            findViewById<TextView>(R.id.titleTv).text = titleTask
            findViewById<TextView>(R.id.remarkTv).text = remarkTask
            findViewById<TextView>(R.id.a_nameTv).text = employeeNameTask
            // The fields keep the raw date strings, and only the displayed text goes through
            // formatDateLong.
            findViewById<TextView>(R.id.startDateTv).text = startDateTask.formatDateLong()
            findViewById<TextView>(R.id.finishDateTv).text = finishDateTask.formatDateLong()

            showAdditionalEmployees(additionalEmployees)

            reloadTaskDetails(supportFragmentManager)
        }
    }


}
