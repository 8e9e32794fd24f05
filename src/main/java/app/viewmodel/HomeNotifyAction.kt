/*
 * When invoked, assigns the response captured at construction to the owner's notify result, doing
 * nothing else.
 */
package app.viewmodel

import app.core.ui.ResultLiveData
import app.network.api.Resource

internal interface NotifyOwner{
    fun getNotifyResult (): ResultLiveData<Resource<*>>
}

internal class HomeNotifyAction (
    private val owner: NotifyOwner,
    private val response: Resource<*>
): () -> Unit {
    override fun invoke() {
        owner.getNotifyResult().value = response
    }
}
