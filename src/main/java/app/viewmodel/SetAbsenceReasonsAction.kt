/*
 * Posts a resource as the task detail on a TaskViewModel, then calls assignTask and deleteTask2
 * with the view model's taskId and employeeNo, each replaced by "" when null.
 */
package app.viewmodel

import app.network.api.Resource
import app.network.api.TaskRepository
import co.evnero.bosscompany.data.response.Task

internal class SetAbsenceReasonsAction(
    private val taskRepository: TaskRepository,
    private val taskViewModel: TaskViewModel,
    private val resource: Resource<*>
) : () -> Unit {
    override fun invoke() {
        taskViewModel.taskDetailResult.postValue(
            resource as Resource<Task>
        )
        taskRepository.assignTask(taskViewModel.taskId ?: "", "", "")
        taskRepository.deleteTask2(taskViewModel.taskId ?: "", taskViewModel.employeeNo ?: "")
    }
}
