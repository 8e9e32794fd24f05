/*
 * Sets KpiViewModel's listLiveAlt to the result, then calls redraw.
 */
package app.viewmodel

import app.network.api.Resource

class SetLAndRedraw(
    private val owner: KpiViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.listLiveAlt.value = response
        owner.redraw()
    }
}
