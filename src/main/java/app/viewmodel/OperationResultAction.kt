package app.viewmodel

import app.network.api.Resource

/**
 * A function value that hands the captured resource to operationResult when it is invoked.
 */
class OperationResultAction(private val owner: OperationViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.operationResult.k(resource)
    }
}
