package app.viewmodel

import app.network.api.Resource

/**
 * A lambda function class that sets the received state on [PackageRepository.all_packages],
 * then refreshes the packages and purchases.
 *
 * @param it a state received from the data source
 */
class PostAndReload(
    val outer: PackageRepository.PurchaseListObserver,
    val it: Resource<*>
) : () -> Unit {
    override fun invoke() {
        outer.outer.all_packages.k(it)
        outer.outer.refreshPackages()
        outer.outer.refreshPurchases()
    }
}
