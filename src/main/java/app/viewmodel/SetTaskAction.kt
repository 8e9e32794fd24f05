/*
 * When invoked, hands the captured result to receiver.taskResult via k.
 */
package app.viewmodel

import app.network.api.Resource

class SetTaskAction(
    val receiver: TaskRepositoryImpl,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        receiver.taskResult.k(result)
    }
}
