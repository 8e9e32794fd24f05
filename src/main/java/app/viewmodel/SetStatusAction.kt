/*
 * When invoked, hands the captured result to receiver.statusResult via k.
 */
package app.viewmodel

import app.network.api.Resource

class SetStatusAction(
    val receiver: StatusRepositoryImpl,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        receiver.statusResult.k(result)
    }
}
