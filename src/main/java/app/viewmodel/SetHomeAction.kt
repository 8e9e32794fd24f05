/*
 * When invoked, hands the captured result to receiver.homeResult via k.
 */
package app.viewmodel

import app.network.api.Resource

class SetHomeAction(
    val receiver: StatusRepositoryImpl,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        receiver.homeResult.k(result)
    }
}
