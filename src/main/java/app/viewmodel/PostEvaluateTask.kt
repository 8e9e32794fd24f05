/*
 * Callback that, when run, publishes one evaluation Resource to the scope's evaluateLiveData.
 */
package app.viewmodel

import app.network.api.Resource

class PostEvaluateTask(
    private val parentScope: EvaluateViewModelScope,
    private val result: Resource<*>
) : () -> Unit {

    override fun invoke() {
        parentScope.evaluateLiveData.value = result
    }
}
