/*
 * Sets ChartViewModel's chartLive to the given result and does nothing more.
 */
package app.viewmodel

import app.network.api.Resource

class SetRUpdate(
    private val owner: ChartViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.chartLive.value = response
    }
}
