package app.viewmodel

import app.network.api.Resource

/**
 * A lambda function class that will set the received value on the enclosing repository.
 *
 * @param resource a value that returned from the data source.
 */
class PostValueResult(
    val outer: PackageRepository.ValueObserver,
    val resource: Resource<Int>
) : () -> Unit {
    override fun invoke() {
        outer.outer.valueResult.k(resource)
    }
}
