/*
 * A deferred () -> Unit that, when invoked, assigns the response captured at construction to the
 * owner's result LiveData.
 */
package app.viewmodel

import app.core.ui.ResultLiveData
import app.network.api.Resource

internal interface DepartmentOwner {
    fun getResult (): ResultLiveData<Resource<*>>
}

internal class HomeDepartmentAction (
    private val owner: DepartmentOwner,
    private val response: Resource<*>
): () -> Unit {
    override fun invoke() {
        owner.getResult().value = response
    }
}
