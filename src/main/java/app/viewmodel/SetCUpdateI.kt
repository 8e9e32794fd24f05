/*
 * Sets companyLive on ProfileViewModel to the given result; no reload follows.
 */
package app.viewmodel

import app.network.api.Resource

class SetCUpdateI(
    private val owner: ProfileViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.companyLive.value = response
    }
}
