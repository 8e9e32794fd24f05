/*
 * Sets HomeViewModel's dataLive to the given result, with no follow-up.
 */
package app.viewmodel

import app.network.api.Resource

class SetDUpdate(
    private val owner: HomeViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.dataLive.value = response
    }
}
