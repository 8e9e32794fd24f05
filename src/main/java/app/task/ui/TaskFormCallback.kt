/*
 * Implements AddTaskFragment's TaskSubmitListener, receiving a submitted task's title, remark,
 * assignee, dates and additional employees through onSubmit.
 */
package app.task.ui

import app.task.ui.AddTaskFragment.TaskSubmitListener
import co.evnero.bosscompany.data.response.TaskAdditionalEmployee

class TaskFormCallback : TaskSubmitListener {
    override fun onSubmit(
        title: String,
        remark: String,
        name: String,
        employeeNo: String,
        startDate: String,
        finishDate: String,
        additionalEmployeeList: List<TaskAdditionalEmployee>
    ) {
    }
}
