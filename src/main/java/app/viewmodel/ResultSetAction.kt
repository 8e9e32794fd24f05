package app.viewmodel

import app.network.api.Resource

/**
 * A function value that hands the captured resource to homeResult when it is invoked.
 */
class ResultSetAction(private val owner: HomeViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.homeResult.k(resource)
    }
}
