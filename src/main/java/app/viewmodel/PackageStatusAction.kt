/*
 * Callback that passes its captured, possibly null response to owner.outer.statusResult.k when
 * invoked.
 */
package app.viewmodel

import app.network.api.Resource

class PackageStatusAction(
    private val owner: PackageStatusOwner,
    private val response: Resource<*>?
) : () -> Unit {
    override fun invoke() {
        owner.outer.statusResult.k(response)
    }
}
