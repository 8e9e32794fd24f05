/*
 * Holds one response and, when invoked as a function, sets it as the value of the owner's result
 * LiveData.
 */
package app.viewmodel

import app.core.ui.ResultLiveData
import app.network.api.Resource

internal interface SetValueOwner{
    fun getResult (): ResultLiveData<Resource<*>>
}

internal class HomeSetValueAction (
    private val owner: SetValueOwner,
    private val response: Resource<*>
): () -> Unit {
    override fun invoke() {
        owner.getResult().value = response
    }
}
