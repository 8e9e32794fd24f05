package app.viewmodel

import app.network.api.Resource

/**
 * A function value that hands the captured resource to claimResult when it is invoked.
 */
class EnqueueResultAction(private val owner: ClaimViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.claimResult.k(resource)
    }
}
