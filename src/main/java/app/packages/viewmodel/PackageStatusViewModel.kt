package app.packages.viewmodel

import app.viewmodel.PurchaseStore
import i4.q.w

class PackageStatusViewModel(
    private val packagesRepository: PurchaseStore
) : w() {

    /**
     * Each is read from the repository once on first access, then cached.
     */
    val packageList by lazy { packagesRepository.getAllPurchases }
    val packageDetails by lazy { packagesRepository.activationResult }
    val packageStatus by lazy { packagesRepository.connection }
}
