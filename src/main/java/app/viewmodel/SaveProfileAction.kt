package app.viewmodel

import app.network.api.Resource

class SaveProfileAction(private val owner: ProfileResultObserver, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.profileViewModel.profileResult.k(resource)
        // A missing task id or detail becomes an empty string, so both repository calls always
        // run.
        val taskId = owner.profileViewModel.currentTaskId() ?: ""
        val description = owner.profileViewModel.detail ?: ""
        owner.taskRepository.deleteTask2(taskId, description)
        owner.taskRepository.assignTask(owner.profileViewModel.currentTaskId() ?: "", "", "")
    }
}
