/*
 * When invoked, hands the captured result to receiver.saveResult via k.
 */
package app.viewmodel

import app.network.api.Resource

class SetSaveAction(val receiver: InsertRepositoryImpl, val res: Resource<*>) : () -> Unit {
    @Override
    override operator fun invoke() {
        receiver.saveResult.k(res)
    }
}
