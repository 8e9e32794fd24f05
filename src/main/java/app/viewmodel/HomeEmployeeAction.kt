/*
 * Invoking it writes the response captured at construction into the owner's result property, with
 * no other effect.
 */
package app.viewmodel

import app.core.ui.ResultLiveData
import app.network.api.Resource

internal interface EmployeeOwner{
    val result: ResultLiveData<Resource<*>>
}

internal class HomeEmployeeAction (
    private val owner: EmployeeOwner,
    private val response: Resource<*>
): () -> Unit {
    override fun invoke() {
        owner.result.value = response
    }
}
