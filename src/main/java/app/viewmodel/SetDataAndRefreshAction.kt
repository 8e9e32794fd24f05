/*
 * When invoked, hands the same result to dataResult and statusResult, then calls refresh only if
 * the result has no error message.
 */
package app.viewmodel

import app.network.api.Resource

class SetDataAndRefreshAction(
    val receiver: InsertRepositoryImpl,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        receiver.dataResult.k(result)
        receiver.statusResult.k(result)
        if (result.getErrorMessage() == null) {
            receiver.refresh()
        }
    }
}
