/*
 * Callback that, when invoked, passes its captured, possibly null response to
 * owner.outer.logPurchaseResult.k.
 */
package app.viewmodel

import app.network.api.Resource

class LogPurchaseAction(
    private val owner: LogPurchaseOwner,
    private val response: Resource<*>?
) : () -> Unit {
    override fun invoke() {
        owner.outer.logPurchaseResult.k(response)
    }
}
