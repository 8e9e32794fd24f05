/*
 * When invoked, publishes the stored response to refreshResult first and then calls the
 * repository's refresh.
 */
package app.viewmodel

import app.network.api.Resource

class RefreshHomeAction(
    private val parent: RefreshRepositoryImpl,
    private val response: Resource<*>
) : () -> Unit {
    override fun invoke() {
        parent.refreshResult.value = response
        parent.refresh()
    }
}
