package app.packages.viewmodel

import app.viewmodel.PurchaseStore
import i4.q.w

class ActivePackageViewModel(
    private val packagesRepository: PurchaseStore
) : w() {
    /**
     * Read from the repository once on first access, then cached.
     */
    val packageList by lazy { packagesRepository.promoCode }
}
