/*
 * Sets listLive on KpiViewModel, then calls refresh followed by loadKpis.
 */
package app.viewmodel

import app.network.api.Resource

class SetLAndRefresh(
    private val owner: KpiViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.listLive.value = response
        owner.refresh()
        owner.loadKpis()
    }
}
