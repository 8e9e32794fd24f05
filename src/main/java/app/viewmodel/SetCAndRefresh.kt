/*
 * Sets companyLive on SettingsViewModel to the result, then calls its refresh.
 */
package app.viewmodel

import app.network.api.Resource

class SetCAndRefresh(
    private val owner: SettingsViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.companyLive.value = response
        owner.refresh()
    }
}
