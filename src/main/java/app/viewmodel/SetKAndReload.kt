/*
 * Sets kpiLive on KpiViewModel, then calls reload and loadKpis in that order.
 */
package app.viewmodel

import app.network.api.Resource

class SetKAndReload(
    private val owner: KpiViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.kpiLive.value = response
        owner.reload()
        owner.loadKpis()
    }
}
