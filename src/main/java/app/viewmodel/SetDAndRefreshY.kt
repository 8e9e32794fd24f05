/*
 * Sets SettingsViewModel's dashboardLive to the result, then calls its refresh.
 */
package app.viewmodel

import app.network.api.Resource

class SetDAndRefreshY(
    private val owner: SettingsViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.dashboardLive.value = response
        owner.refresh()
    }
}
