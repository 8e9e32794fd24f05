/*
 * Sets CashFlowViewModel's featureLive to the result, then calls refreshCashFlow.
 */
package app.viewmodel

import app.network.api.Resource

class SetFAndRefresh(
    private val owner: CashFlowViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.featureLive.value = response
        owner.refreshCashFlow()
    }
}
