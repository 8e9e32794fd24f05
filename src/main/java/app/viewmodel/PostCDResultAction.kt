/*
 * Callable that writes the given resource into SettingsViewModel's cardResult when run.
 */
package app.viewmodel

import app.network.api.Resource

class PostCDResultAction(private val owner: SettingsViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.cardResult.value = resource
    }
}
