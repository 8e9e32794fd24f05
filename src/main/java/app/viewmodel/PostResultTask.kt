/*
 * Callback that hands one Resource of any type to the scope's resultLiveData.
 */
package app.viewmodel

import app.network.api.Resource

class PostResultTask(
    private val parentScope: ResultViewModelScope,
    private val result: Resource<*>
) : () -> Unit {

    override fun invoke() {
        parentScope.resultLiveData.value = result
    }
}
