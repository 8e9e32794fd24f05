/*
 * Sets ChartViewModel's taskLive to the given result and does nothing more.
 */
package app.viewmodel

import app.network.api.Resource

class SetTUpdate(
    private val owner: ChartViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.taskLive.value = response
    }
}
