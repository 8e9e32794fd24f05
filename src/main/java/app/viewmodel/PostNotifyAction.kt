/*
 * Function object that, when invoked, publishes the stored notify response to the repository's
 * notifyResult holder.
 */
package app.viewmodel

import app.network.api.Resource

class PostNotifyAction(
    private val parent: NotifyRepositoryImpl,
    private val response: Resource<*>
) : () -> Unit {
    override fun invoke() {
        parent.notifyResult.value = response
    }
}
