/*
 * When invoked, hands the captured result to receiver.keyResult via k.
 */
package app.viewmodel

import app.network.api.Resource

class SetKeyAction(
    val receiver: CashFlowRepositoryImpl,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        receiver.keyResult.k(result)
    }
}
