/*
 * When invoked, hands the captured result to receiver.loadingResult via k.
 */
package app.viewmodel

import app.network.api.Resource

class SetLoadingAction(
    val receiver: ClaimRepositoryImpl,
    val res: Resource<*>
) : () -> Unit {
    @Override
    override fun invoke() {
        receiver.loadingResult.k(res)
    }
}
