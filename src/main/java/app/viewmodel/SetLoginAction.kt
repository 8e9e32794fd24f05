/*
 * When invoked, hands the captured result to receiver.loginResult via k.
 */
package app.viewmodel

import app.network.api.Resource

class SetLoginAction(
    val receiver: LoginRepositoryImpl,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        receiver.loginResult.k(result)
    }
}
