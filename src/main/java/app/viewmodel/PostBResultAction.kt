/*
 * Callable that writes a resource of any type into SettingsViewModel's bankResult.
 */
package app.viewmodel

import app.network.api.Resource

class PostBResultAction(private val owner: SettingsViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.bankResult.value = resource
    }
}
