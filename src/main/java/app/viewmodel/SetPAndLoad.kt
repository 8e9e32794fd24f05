/*
 * Sets ProfileViewModel's profileLive to the result, then calls loadProfile.
 */
package app.viewmodel

import app.network.api.Resource

class SetPAndLoad(
    private val owner: ProfileViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.profileLive.value = response
        owner.loadProfile()
    }
}
