/*
 * Callable that puts the given resource into ToolsViewModel's toolsResult when run.
 */
package app.viewmodel

import app.network.api.Resource

class PostCHResultAction(private val owner: ToolsViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.toolsResult.value = resource
    }
}
