/*
 * Sets DashboardViewModel's profileLive to the given result, with no further calls.
 */
package app.viewmodel

import app.network.api.Resource

class SetI2Update(
    private val owner: DashboardViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.profileLive.value = response
    }
}
