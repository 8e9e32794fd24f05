/*
 * When invoked, hands the captured result to receiver.branchesResult via k.
 */
package app.viewmodel

import app.network.api.Resource

class SetBranchAction(
    val receiver: TaskRepositoryImpl,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        receiver.branchesResult.k(result)
    }
}
