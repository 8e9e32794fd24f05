/*
 * Posts a settings result of any type to the owner's settingsLive as a () -> Unit action.
 */
package app.viewmodel

import app.network.api.Resource

class SetAUpdate(
    private val owner: SettingsDataViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.settingsLive.value = response
    }
}
