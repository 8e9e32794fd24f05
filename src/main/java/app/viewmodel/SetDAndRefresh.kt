/*
 * Sets dashboardLive on CashFlowViewModel, then calls refreshCashFlow after the assignment.
 */
package app.viewmodel

import app.network.api.Resource

class SetDAndRefresh(
    private val owner: CashFlowViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.dashboardLive.value = response
        owner.refreshCashFlow()
    }
}
