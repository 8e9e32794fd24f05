/*
 * Sets HomeViewModel's companyLive to the given result and does nothing more.
 */
package app.viewmodel

import app.network.api.Resource

class SetCUpdate(
    private val owner: HomeViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.companyLive.value = response
    }
}
