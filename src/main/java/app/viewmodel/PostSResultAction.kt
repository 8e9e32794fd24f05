/*
 * Callable that writes the given resource into SettingsViewModel's settingsResult when run.
 */
package app.viewmodel

import app.network.api.Resource

class PostSResultAction(private val owner: SettingsViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.settingsResult.value = resource
    }
}
