package app.viewmodel

import app.network.api.Resource

/**
 * A lambda function class that will set the packages state on [PackageRepository.packages].
 *
 * @param it the state returned from the data source.
 */
class PostPackageResult(
    val outer: PackageRepository.PackagesObserver,
    val it: Resource<*>
) : () -> Unit {
    override fun invoke() {
        outer.outer.packages.k(it)
    }
}
