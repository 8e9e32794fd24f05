/*
 * When invoked, hands the captured result to receiver.messageResult via k.
 */
package app.viewmodel

import app.network.api.Resource

class SetMessageAction(val receiver: ClaimRepositoryImpl, val res: Resource<*>) : () -> Unit {
    @Override
    override operator fun invoke() {
        receiver.messageResult.k(res)
    }
}
