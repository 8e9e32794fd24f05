/*
 * Sets KpiViewModel's memberLiveAlt to the result; no refresh or reload follows.
 */
package app.viewmodel

import app.network.api.Resource

class SetMUpdate(
    private val owner: KpiViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.memberLiveAlt.value = response
    }
}
