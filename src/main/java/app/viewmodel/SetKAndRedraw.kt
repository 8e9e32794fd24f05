/*
 * Sets KpiViewModel's kpiLiveAlt to the result, then calls redraw.
 */
package app.viewmodel

import app.network.api.Resource

class SetKAndRedraw(
    private val owner: KpiViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.kpiLiveAlt.value = response
        owner.redraw()
    }
}
