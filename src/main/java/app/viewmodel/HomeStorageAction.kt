/*
 * Invoking it copies the captured response into the LiveData returned by the owner's getResult,
 * with no other effect.
 */
package app.viewmodel

import app.core.ui.ResultLiveData
import app.network.api.Resource

internal interface StorageOwner{
    fun getResult (): ResultLiveData<Resource<*>>
}

internal class HomeStorageAction (
    private val owner: StorageOwner,
    private val response: Resource<*>
): () -> Unit {
    override fun invoke() {
        owner.getResult().value = response
    }
}
