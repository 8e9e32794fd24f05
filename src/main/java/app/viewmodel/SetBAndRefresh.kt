/*
 * Sets the owner's branchLive to the given result, then calls refresh, in that order.
 */
package app.viewmodel

import app.network.api.Resource

class SetBAndRefresh(
    private val owner: SettingsViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.branchLive.value = response
        owner.refresh()
    }
}
