/*
 * Function object that, when invoked, publishes the stored response to the repository's result
 * holder.
 */
package app.viewmodel

import app.network.api.Resource

class PostResultAction(
    private val parent: ResultRepositoryImpl,
    private val response: Resource<*>
) : () -> Unit {
    override fun invoke() {
        parent.result.value = response
    }
}
