/*
 * Invoking it publishes the captured StatusResponse to viewModel.submitResult, then calls
 * assignTask and then deleteTask2 on the owner's task repository.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponse

class PositionSubmitAction(val owner: SubmitResultObserver, val value: Resource<StatusResponse>) : Function0<Unit> {
    override fun invoke() {
        owner.viewModel.submitResult.value = value
        // A null taskId or extraId is sent as an empty string.
        owner.taskRepository.assignTask(owner.viewModel.taskId ?: "", "", "")
        owner.taskRepository.deleteTask2(owner.viewModel.taskId ?: "", extraId = owner.viewModel.extraId ?: "")
    }
}
