/*
 * Sets memberLive on KpiViewModel, then calls refresh followed by loadKpis.
 */
package app.viewmodel

import app.network.api.Resource

class SetMAndRefresh(
    private val owner: KpiViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.memberLive.value = response
        owner.refresh()
        owner.loadKpis()
    }
}
