/*
 * Sets CashFlowViewModel's employeeLive to the result, then calls refreshCashFlow.
 */
package app.viewmodel

import app.network.api.Resource

class SetEAndRefresh(
    private val owner: CashFlowViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.employeeLive.value = response
        owner.refreshCashFlow()
    }
}
