/*
 * Callable that puts a repository resource into ToolsViewModel's versionResult when run.
 */
package app.viewmodel

import app.network.api.Resource

class PostA4ResultAction(private val owner: ToolsViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.versionResult.value = resource
    }
}
