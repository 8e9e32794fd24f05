/*
 * When invoked, hands the captured result to receiver.insertResult via k.
 */
package app.viewmodel

import app.network.api.Resource

class SetInsertAction(val receiver: ClaimRepositoryImpl, val res: Resource<*>) : () -> Unit {
    @Override
    override operator fun invoke() {
        receiver.insertResult.k(res)
    }
}
