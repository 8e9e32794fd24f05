/*
 * When invoked, hands the captured result to receiver.deleteResult via k.
 */
package app.viewmodel

import app.network.api.Resource

class SetDeleteAction(
    val receiver: ClaimRepositoryImpl,
    val result: Resource<*>
) : Function0<Unit> {
    override operator fun invoke() {
        receiver.deleteResult.k(result)
    }
}
