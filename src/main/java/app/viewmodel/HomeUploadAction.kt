/*
 * Invoking it sets the owner's result LiveData to the response passed in at construction, nothing
 * more.
 */
package app.viewmodel

import app.core.ui.ResultLiveData
import app.network.api.Resource

internal interface UploadOwner{
    fun getResult (): ResultLiveData<Resource<*>>
}

internal class HomeUploadAction (
    private val owner: UploadOwner,
    private val response: Resource<*>
): () -> Unit {
    override fun invoke() {
        owner.getResult().value = response
    }
}
