package app.viewmodel

import app.network.api.Resource

/**
 * A function value that hands the captured resource to branchResult when it is invoked.
 */
class MutableResultAction(private val owner: BranchViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.branchResult.k(resource)
    }
}
